/*
 * Gson model of one notification, whose getTypeString picks a label string resource from its meta
 * action and content type.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName
import com.dorralia.library.R

/**
 * status and showAll are var, so they can change after parsing; showAll defaults to false.
 */
data class NotificationModel (
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("meta")
    val meta: NotificationMeta?,
    @SerializedName("status")
    var status: ReadType?,
    var showAll: Boolean = false
){
    fun getTypeString(): Int {
        // A null meta or null action counts as OPEN_NOTIFICATIONS, which reaches the else branch
        // and returns R.string.message.
        return when(meta?.action ?: NotificationsType.OPEN_NOTIFICATIONS){
            NotificationsType.OPEN_NEWS -> {
                R.string.notification_news
            }
            NotificationsType.OPEN_PROGRAM_SESSION -> {
                R.string.program
            }
            NotificationsType.OPEN_COURSE_SECTION, NotificationsType.OPEN_COURSE_SESSION -> {
                R.string.course
            }
            // Tasks and quizzes share the course label with course sections and sessions.
            NotificationsType.OPEN_TASK -> {
                R.string.course
            }
            NotificationsType.OPEN_QUIZ -> {
                R.string.course
            }
            NotificationsType.OPEN_EDU_LAUNCHER_CONTENT -> {
                // Any content type other than TASK, including null, yields R.string.test.
                if (meta?.contentType == EduLauncherContentType.TASK)
                    R.string.task
                else
                    R.string.test
            }
            else -> { R.string.message }
        }
    }
}
