package com.google.android.play.core.tasks;

/** Stand-in for the Play Core tasks listener (only the members the app calls). */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
