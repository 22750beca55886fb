/*
 * A user as Gson reads it from the API: the id, plus a name, contacts and an avatar link, any of
 * which may be null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id")
    val id: Long,
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String? = null
)
