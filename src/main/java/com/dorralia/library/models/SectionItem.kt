package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * An item of a course section, e.g. a material shown in the course player. source holds the
 * address the player loaded it from.
 */
data class SectionItem(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: SectionType? = null,
    @SerializedName("material")
    val material: Material? = null,
    @SerializedName("source")
    var source: String? = null,
    var isDownloaded: Boolean = false
)
