package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * An uploaded file; viewUrl opens it.
 */
data class TestFile(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("view_url")
    val viewUrl: String? = null
)
