package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * How the results of a quiz attempt are shown: RESULTS only the points, ANSWERS the answers with
 * their correctness, CORRECT_ONLY the answers only when right. No screen acts on NONE: it shows
 * the answers with their correctness as ANSWERS does, but for the place-of-picture page, which
 * shows the point without a verdict.
 */
enum class ResultMode {
    @SerializedName("nothing")
    NONE,

    @SerializedName("results")
    RESULTS,

    @SerializedName("answers")
    ANSWERS,

    @SerializedName("correct_only")
    CORRECT_ONLY
}
