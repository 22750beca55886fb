package com.dorralia.library.models

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.convertRFC3339StringTimeToLong
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A task of a course, in a list or in detail. Times come as RFC 3339 strings and are read as
 * milliseconds.
 */
data class Task(
    @SerializedName("id")
    val id: Long,
    @SerializedName("context_id")
    val contextId: Long,
    @SerializedName("section_id")
    val sectionId: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("cover")
    val cover: TestFile? = null,
    @SerializedName("started_at")
    private val _startedAt: String? = null,
    @SerializedName("completed_at")
    private val _completedAt: String? = null,
    @SerializedName("deadline_at")
    private val _deadlineAt: String? = null,
    @SerializedName("with_cert")
    val withCert: Boolean? = null,
    @SerializedName("cert_url")
    var certUrl: String? = null,
    @SerializedName("allow_listener_leave")
    val allowListenerLeave: Boolean? = null,
    @SerializedName("authors")
    private val _customAuthors: List<User>? = null,
    @SerializedName("editorjs")
    val editorJS: Any? = null,
    @SerializedName("categories")
    val categories: List<SimpleObject>? = null,
    @SerializedName("competences")
    val competences: List<SimpleObject>? = null,
    @SerializedName("custom_contents_link")
    val customContentsLink: String? = null,
    @SerializedName("task_stats")
    val taskStats: List<TaskStat>? = null
) {
    val startedAt: Long?
        get() = _startedAt.convertRFC3339StringTimeToLong()
    val completedAt: Long?
        get() = _completedAt.convertRFC3339StringTimeToLong()
    val deadlineAt: Long?
        get() = _deadlineAt.convertRFC3339StringTimeToLong()

    /**
     * Gson leaves a missing list null, so the authors are read through this getter.
     */
    val customAuthors: List<User>
        get() = _customAuthors ?: emptyList()

    /**
     * The newest answer, i.e. the last one in taskStats.
     */
    val lastTaskStat: TaskStat?
        get() = taskStats?.lastOrNull()

    private val isOverdue: Boolean
        get() = completedAt == null && (deadlineAt ?: Long.MAX_VALUE) < System.currentTimeMillis()

    /**
     * Colour of the date chip: green when completed, red when the deadline has passed, grey
     * otherwise.
     */
    @get:ColorRes
    val dateTint: Int
        get() = when {
            completedAt != null -> R.color.green
            isOverdue -> R.color.red
            else -> R.color.dark_grey
        }

    /**
     * Writes the start date from calendar (and the deadline when there is one) into dateView.
     * isNeedBirthday adds the year. Without withIcon the chip's drawables are cleared. The status
     * view, when given, shows completed, overdue or in progress.
     */
    fun getDate(
        calendar: Calendar,
        dateView: TextView,
        withIcon: Boolean,
        statusView: TextView? = null,
        isNeedBirthday: Boolean = false
    ) {
        val format = SimpleDateFormat(if (isNeedBirthday) "dd.MM.yyyy" else "dd.MM", Locale.getDefault())
        val start = format.format(calendar.time)
        dateView.text = deadlineAt?.let { "$start – ${format.format(it)}" } ?: start
        if (!withIcon) {
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        statusView?.let {
            it.setText(
                when {
                    completedAt != null -> R.string.core_status_completed
                    isOverdue -> R.string.core_status_overdue
                    else -> R.string.core_status_in_progress
                }
            )
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Names the action of a regular task by its progress: start, continue, or view the answers.
     * The action stays available unless the deadline passed before any start.
     */
    fun showActionBtn(button: Button, startedAt: Long?, completedAt: Long?): Boolean {
        button.setText(
            when {
                completedAt != null -> R.string.core_task_view
                startedAt != null -> R.string.core_task_continue
                else -> R.string.core_task_start
            }
        )
        return !(startedAt == null && isOverdue)
    }

    /**
     * The action of an open task is to fill in its form; it is offered until the deadline.
     */
    fun showOpenActionBtn(button: Button): Boolean {
        button.setText(R.string.core_task_apply)
        return !isOverdue
    }
}

/**
 * One answer to a task with its points.
 */
data class TaskStat(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("score")
    val score: Long? = null,
    @SerializedName("max_score")
    val maxScore: String? = null,
    @SerializedName("passing_score")
    val passingScore: Long? = null,
    @SerializedName("created_at")
    private val _createdAt: String? = null
) {
    /**
     * Time of this answer as dd.MM.yyyy HH:mm, empty when unknown.
     */
    val lastAttemptTime: String
        get() = _createdAt.convertRFC3339StringTimeToLong()?.let {
            SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(it)
        } ?: ""

    /**
     * Points scored over the passing score, e.g. "7 / 5".
     */
    fun passingScoreText(): String = "${score ?: 0} / ${passingScore ?: 0}"
}
