/*
 * Gson model holding three nullable strings read from "left", "left_key" and "correct".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Left(
    @SerializedName("left") val name: String?,
    @SerializedName("left_key") val key: String?,
    @SerializedName("correct") val correct: String?
)
