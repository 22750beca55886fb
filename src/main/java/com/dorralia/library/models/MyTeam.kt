/*
 * Gson model for an enabled flag and a URL; only enabled is mutable.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class MyTeam(
    @SerializedName("enabled")
    var enabled: Boolean,
    @SerializedName("url")
    val url: String
)
