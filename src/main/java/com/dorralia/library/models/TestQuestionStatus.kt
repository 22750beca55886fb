/*
 * Answer statuses are read by Gson through each constant's JSON name; for example, in_checking
 * maps to ON_CHECKING.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Статус ответов во время сдачи теста
 */
enum class TestQuestionStatus {
    @SerializedName("waiting")
    WAITING,
    @SerializedName("in_checking")
    ON_CHECKING,
    @SerializedName("success")
    SUCCESS,
    @SerializedName("failing")
    FAILING
}
