package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play Core Task: an already finished task, either successful with a result or
 * failed with an exception. Listeners are called on the main thread.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    static <T> Task<T> success(T result) {
        return new Task<>(result, null);
    }

    static <T> Task<T> failure(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
