package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Image of an answer option, found by the option key. Equality compares both fields, so result
 * screens can match pairs of images.
 */
data class QuestionImage(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("key")
    val key: String
)
