/*
 * Notification actions, each bound to a snake_case API string that Gson maps when reading
 * NotificationMeta.action.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * A string that matches no serialized name leaves action null after Gson parsing, and
 * getTypeString then treats it as OPEN_NOTIFICATIONS.
 */
enum class NotificationsType {
    @SerializedName("open_quiz")
    OPEN_QUIZ,
    @SerializedName("open_task")
    OPEN_TASK,
    @SerializedName("open_external_link")
    OPEN_EXTERNAL_LINK,
    @SerializedName("open_course_section")
    OPEN_COURSE_SECTION,
    @SerializedName("open_course_session")
    OPEN_COURSE_SESSION,
    @SerializedName("open_program_session")
    OPEN_PROGRAM_SESSION,
    @SerializedName("open_notifications")
    OPEN_NOTIFICATIONS,
    @SerializedName("open_news")
    OPEN_NEWS,
    @SerializedName("open_webinar")
    OPEN_WEBINAR,
    @SerializedName("open_edu_launcher_content")
    OPEN_EDU_LAUNCHER_CONTENT,
    @SerializedName("open_award_store")
    OPEN_AWARD_STORE,
    @SerializedName("open_chats")
    OPEN_CHATS
}
