/*
 * Holds one test attempt as read by Gson and turns it into the general Attempt model. Start and
 * completion times are kept as the raw strings and parsed again on each read. The attempt status
 * is mapped onto a SectionStatus.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName
import com.dorralia.library.utils.convertRFC3339StringTimeToLong

data class TestAttempt(
    @SerializedName("attempt")
    val attempt: Long?,
    @SerializedName("completed_at")
    private val _completedAt: String?,
    @SerializedName("deadline_at")
    val deadlineAt: String?,
    @SerializedName("effective")
    val effective: Boolean,
    @SerializedName("id")
    val id: Long,
    @SerializedName("questions")
    val questions: List<TestQuestion>?,
    @SerializedName("result_status")
    val resultStatus: AttemptResultStatus?,
    @SerializedName("score")
    val score: Long,
    @SerializedName("started_at")
    private val _startedAt: String?,
    @SerializedName("status")
    val status: AttemptStatus,
    @SerializedName("time_spent")
    val timeSpent: Long?,
) {
    /**
     * Computed from the private raw string on every access rather than stored.
     */
    val completedAt: Long?
        get() = _completedAt.convertRFC3339StringTimeToLong()
    val startedAt: Long?
        get() = _startedAt.convertRFC3339StringTimeToLong()

    /**
     * This when has no else branch, so any new AttemptStatus constant needs its own branch here.
     */
    private val sectionStatus: SectionStatus
        get() = when (status) {
            AttemptStatus.WAITING -> SectionStatus.NOT_STARTED
            AttemptStatus.ON_CHECKING -> SectionStatus.ON_CHECKING
            AttemptStatus.IN_PROGRESS -> SectionStatus.INCOMPLETE
            AttemptStatus.COMPLETED -> SectionStatus.PASSED
        }

    /**
     * resultMode and maxScore are always fixed, and questions are dropped. Times are divided by
     * 1000 with integer division, so 1500 becomes 1. A null timeSpent gives 0.0, and 42 gives
     * 42.0.
     */
    fun mapTestAttemptToAttempt(): Attempt {
        return Attempt(
            attempt = attempt,
            effective = effective,
            completedAt = completedAt?.div(1000),
            id = id,
            resultMode = ResultMode.RESULTS,
            score = score,
            maxScore = 100,
            startedAt = startedAt?.div(1000),
            status = sectionStatus,
            timeSpent = timeSpent?.toDouble() ?: 0.0,
            questions = emptyList()
        )
    }
}
