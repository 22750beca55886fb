package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * A file attached to a grade comment.
 */
data class Document(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null
)
