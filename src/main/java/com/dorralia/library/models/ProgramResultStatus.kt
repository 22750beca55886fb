/*
 * Program result states read by Gson from API strings; unlike AttemptResultStatus, it adds
 * ACTION_NEEDED and has no manual parser.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class ProgramResultStatus {
    @SerializedName("expire")
    ON_CHECKING,

    @SerializedName("waiting")
    WAITING,

    @SerializedName("action_needed")
    ACTION_NEEDED,

    @SerializedName("success")
    SUCCESS,

    @SerializedName("failing")
    FAILING
}
