package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Тип показа ответов теста
 */
enum class ShowAnswerMode {

    /**
     * ничего не показывать
     */
    @SerializedName("nothing")
    NOTHING,

    /**
     * показывать ответы с признаком правильности
     */
    @SerializedName("results")
    ALL_WITH_INDICATION,

    /**
     * показывать ответы без признака правильности
     */
    @SerializedName("answers")
    ALL_WITHOUT_INDICATION,

    /**
     * показывать только правильные ответы
     */
    @SerializedName("correct_only")
    CORRECT_ONLY
}
