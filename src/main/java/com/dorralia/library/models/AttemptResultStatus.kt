/*
 * Attempt result states read from API strings, either by Gson through the serialized names or by
 * hand through getStatus.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class AttemptResultStatus {
    @SerializedName("expire")
    ON_CHECKING,

    @SerializedName("waiting")
    WAITING,

    @SerializedName("success")
    SUCCESS,

    @SerializedName("failing")
    FAILING;

    companion object {
        /**
         * Any key not listed falls back to WAITING, and "failed" also yields FAILING.
         */
        fun getStatus(apiKey: String) = when(apiKey) {
            "success" -> SUCCESS
            "expire" -> ON_CHECKING
            "failed" -> FAILING
            "failing" -> FAILING
            else -> WAITING
        }
    }
}
