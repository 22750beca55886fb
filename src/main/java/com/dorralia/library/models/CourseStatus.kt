/*
 * Course states mapped from API strings; Gson accepts both "expired" and "expire" for ON_CHECKING.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class CourseStatus {
    @SerializedName("success")
    SUCCESS,

    @SerializedName("failed")
    FAILED,

    @SerializedName("action_needed")
    ACTION_NEEDED,

    @SerializedName("in_progress")
    IN_PROGRESS,

    @SerializedName(value = "expired", alternate = ["expire"])
    ON_CHECKING;

    /**
     * This is an instance method, so a caller needs some constant to invoke it; unknown keys give
     * IN_PROGRESS.
     */
    fun getStatus(apiKey: String) = when(apiKey) {
        "success" -> SUCCESS
        "expired" -> ON_CHECKING
        "expire" -> ON_CHECKING
        "failed" -> FAILED
        "failing" -> FAILED
        "action_needed" -> ACTION_NEEDED
        else -> IN_PROGRESS
    }

}
