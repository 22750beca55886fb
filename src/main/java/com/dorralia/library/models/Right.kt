package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Объект для таблицы сопоставления
 */
data class Right(
    @SerializedName("right")
    val name: String?,
    @SerializedName("right_key")
    val key: String?,
    @SerializedName("correct")
    val correct: String?
)
