package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/** Stand-in for the Play in-app review manager (only the members the app calls). */
public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
