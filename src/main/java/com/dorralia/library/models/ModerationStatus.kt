package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Moderation of an open task form.
 */
enum class ModerationStatus {
    @SerializedName("pending")
    PENDING,

    @SerializedName("accepted")
    ACCEPTED,

    @SerializedName("rejected")
    REJECTED
}
