package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * How the results of a quiz attempt are shown: NONE shows nothing, RESULTS only the points,
 * ANSWERS the answers with their correctness, CORRECT_ONLY the answers only when right.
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
