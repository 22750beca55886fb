package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * A social network the user can connect.
 */
data class SocialModel(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("connected")
    val connected: Boolean? = null
)
