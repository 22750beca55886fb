package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * One row of a match answer: the left key and the right key chosen for it.
 */
data class MatchAnswer(
    @SerializedName("left")
    val left: String?,
    @SerializedName("right")
    val right: String?
)
