package com.google.android.play.core.review;

/** Stand-in for the Play in-app review token. Never handed out: no Play Store here. */
public final class ReviewInfo {
    ReviewInfo() {}
}
