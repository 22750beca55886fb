/*
 * An id and name pair plus a progress number; each field stays null when the server omits it.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class SimpleObjectWithProgress(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("progress")
    val progress: Int? = null
)
