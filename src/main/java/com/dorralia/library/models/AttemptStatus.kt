/*
 * Attempt states that Gson reads from the server's snake_case values, e.g. "in_progress" as
 * IN_PROGRESS.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class AttemptStatus {
    @SerializedName("waiting")
    WAITING,

    @SerializedName("on_checking")
    ON_CHECKING,

    @SerializedName("in_progress")
    IN_PROGRESS,

    @SerializedName("completed")
    COMPLETED
}
