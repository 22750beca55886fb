package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Settings of an open task: whether its form goes through moderation and where that stands.
 */
data class TaskDetail(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("moderation")
    val moderation: Boolean? = null,
    @SerializedName("moderation_status")
    val moderationStatus: ModerationStatus? = null,
    @SerializedName("form_url")
    val formUrl: String? = null
)
