package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Read state of a notification.
 */
enum class ReadType {
    @SerializedName("read")
    READ,

    @SerializedName("unread")
    UNREAD
}
