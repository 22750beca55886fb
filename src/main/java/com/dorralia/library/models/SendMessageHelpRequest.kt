/*
 * Holds a help message's subject and text under matching Gson JSON names.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class SendMessageHelpRequest(
    @SerializedName("subject")
    var subject: String,
    @SerializedName("text")
    var text: String,
)
