/*
 * Gson payload attached to a notification: target ids, a content type, an action and an optional
 * URL.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * The Long ids are non-nullable, so an id missing from the JSON stays 0 rather than null; action
 * and contentType drive NotificationModel.getTypeString.
 */
data class NotificationMeta(
    @SerializedName("course_name")
    val courseName: String?,
    @SerializedName("course_session_id")
    val courseId: Long,
    @SerializedName("task_id")
    val taskId: Long,
    @SerializedName("quiz_id")
    val quizId: Long,
    @SerializedName("news_id")
    val newsId: Long,
    @SerializedName("program_id")
    val programId: Long,
    @SerializedName("webinar_id")
    val webinarId: Long,
    @SerializedName("id")
    val id: Long,
    @SerializedName("context_id")
    val contextId: Long,
    @SerializedName("content_id")
    val contentId: Long,
    @SerializedName("edu_launcher_session_id")
    val sessionId: Long,
    @SerializedName("content_type")
    val contentType: EduLauncherContentType?,
    @SerializedName("action")
    val action: NotificationsType?,
    @SerializedName("url")
    val url: String?
)
