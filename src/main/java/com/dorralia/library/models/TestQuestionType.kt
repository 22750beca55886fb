/*
 * Gson maps each constant to and from the lowercase string in its @SerializedName, both when
 * reading questions and when writing them.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Question types of a test (edu launcher quiz).
 */
enum class TestQuestionType {
    /**
     * A type string matching none of these reads as null, which TestQuestion shows under a generic
     * question title.
     */
    @SerializedName("single_choice")
    SINGLE_CHOICE,

    @SerializedName("multiple_choice")
    MULTIPLE_CHOICE,

    @SerializedName("true_false")
    TRUE_FALSE,

    @SerializedName("short_answer")
    SHORT_ANSWER,

    @SerializedName("open_answer")
    OPEN_ANSWER,

    @SerializedName("numeric")
    NUMERIC,

    @SerializedName("match")
    MATCH,

    @SerializedName("position")
    POSITION
}
