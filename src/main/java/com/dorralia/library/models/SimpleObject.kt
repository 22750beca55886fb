/*
 * An id and name pair; Task uses it for its categories and competences.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class SimpleObject(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null
)
