package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Вариант ответа на вопрос теста или опрос
 */
data class TestQuestionOption(
    @SerializedName("id")
    val id: Long? = -1,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image")
    var image: TestFile? = null,
    @SerializedName("left")
    val left: ArrayList<Left>? = null,
    @SerializedName("right")
    val right: ArrayList<Right>? = null,
    @SerializedName("allow_attachment")
    val allowAttachment: Boolean? = false,
    @SerializedName("key")
    var key: String? = null,

    var isChecked: Boolean = false,
    @SerializedName("correct")
    val correct: Boolean? = false,
    /**
     * Минимальное значение
     */
    @SerializedName("min")
    val min: Long? = null,
    /**
     * Максимальное значение
     */
    @SerializedName("max")
    val max: Long? = null
)
