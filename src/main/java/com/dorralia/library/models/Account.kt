package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * The learning account (organisation) the user is signed in to.
 */
data class Account(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null
)
