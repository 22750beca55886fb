package com.dorralia.library.models

import android.content.Context
import androidx.core.content.ContextCompat
import com.dorralia.library.R
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An attempt at a quiz or a test. Times are in seconds since the epoch, timeSpent in seconds,
 * score in points out of maxScore.
 */
data class Attempt(
    @SerializedName("attempt")
    val attempt: Long? = null,
    @SerializedName("effective")
    val effective: Boolean = false,
    @SerializedName("completed_at")
    val completedAt: Long? = null,
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("result_mode")
    val resultMode: ResultMode = ResultMode.NONE,
    @SerializedName("score")
    val score: Long = 0,
    @SerializedName("max_score")
    val maxScore: Long = 0,
    @SerializedName("started_at")
    val startedAt: Long? = null,
    @SerializedName("status")
    val status: SectionStatus = SectionStatus.NOT_STARTED,
    @SerializedName("time_spent")
    val timeSpent: Double = 0.0,
    @SerializedName("questions")
    val questions: List<AttemptQuestion> = emptyList()
) {
    /** Time spent as m:ss. */
    val timeSpentText: String
        get() {
            val seconds = timeSpent.toLong()
            return String.format("%d:%02d", seconds / 60, seconds % 60)
        }

    /** "Finished <date>" for a completed attempt, otherwise the attempt's state. */
    fun finishedText(context: Context): String = completedAt?.let {
        context.getString(R.string.attempt_finished, summaryFinishedText())
    } ?: context.getString(statusText())

    /** The completion time as dd.MM.yyyy HH:mm, empty when not completed. */
    fun summaryFinishedText(): String = completedAt?.let {
        SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(it * 1000))
    } ?: ""

    /** Points out of totalScore, or out of maxScore when totalScore is not known (negative). */
    fun resultPointsText(context: Context, totalScore: Int): String =
        context.getString(R.string.result_points, score.toInt(), if (totalScore >= 0) totalScore else maxScore.toInt())

    fun resultMarkText(context: Context): String = context.getString(statusText())

    fun resultMarkColor(context: Context): Int = ContextCompat.getColor(
        context, when (status) {
            SectionStatus.PASSED -> R.color.green
            SectionStatus.FAILED -> R.color.red
            else -> R.color.dark_grey
        }
    )

    private fun statusText(): Int = when (status) {
        SectionStatus.NOT_STARTED -> R.string.attempt_not_started
        SectionStatus.INCOMPLETE -> R.string.attempt_incomplete
        SectionStatus.ON_CHECKING -> R.string.attempt_on_checking
        SectionStatus.PASSED -> R.string.attempt_passed
        SectionStatus.FAILED -> R.string.attempt_failed
    }
}
