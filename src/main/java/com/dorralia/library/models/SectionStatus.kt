package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Progress state of a course section or of an attempt.
 */
enum class SectionStatus {
    @SerializedName("not_started")
    NOT_STARTED,

    @SerializedName("incomplete")
    INCOMPLETE,

    @SerializedName("on_checking")
    ON_CHECKING,

    @SerializedName("passed")
    PASSED,

    @SerializedName("failed")
    FAILED
}
