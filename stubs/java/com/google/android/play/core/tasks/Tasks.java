package com.google.android.play.core.tasks;

/** Stand-in helper making finished tasks for the review stand-in. */
public final class Tasks {
    private Tasks() {}

    public static <T> Task<T> forResult(T result) {
        return Task.success(result);
    }

    public static <T> Task<T> forException(Exception exception) {
        return Task.failure(exception);
    }
}
