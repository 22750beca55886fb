package com.dorralia.library.models

import com.dorralia.library.utils.convertRFC3339StringTimeToLong
import com.google.gson.annotations.SerializedName

/**
 * A test (edu launcher quiz) with its conditions and the user's attempts. maxAttempts null means
 * no limit; timeLimit is in minutes, null for none.
 */
data class TestDetail(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("context_id")
    val contextId: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("cover")
    val cover: TestFile? = null,
    @SerializedName("editorjs")
    val editorJS: Any? = null,
    @SerializedName("authors")
    val authors: List<User>? = null,
    @SerializedName("categories")
    val categories: List<SimpleObject>? = null,
    @SerializedName("competences")
    val competences: List<SimpleObject>? = null,
    @SerializedName("custom_contents_link")
    val customContentsLink: String? = null,
    @SerializedName("questions_count")
    val questionsCount: Int = 0,
    @SerializedName("max_attempts")
    val maxAttempts: Int? = null,
    @SerializedName("time_limit")
    val timeLimit: Int? = null,
    @SerializedName("max_score")
    val maxScore: Int = 0,
    @SerializedName("passing_score")
    val passingScore: Int = 0,
    @SerializedName("show_answer_mode")
    val showAnswerMode: ShowAnswerMode? = null,
    @SerializedName("with_cert")
    val withCert: Boolean? = null,
    @SerializedName("cert_url")
    val certUrl: String? = null,
    @SerializedName("allow_listener_leave")
    val allowListenerLeave: Boolean? = null,
    @SerializedName("started_at")
    private val _startedAt: String? = null,
    @SerializedName("deadline_at")
    private val _deadlineAt: String? = null,
    @SerializedName("attempts")
    val attempts: List<TestAttempt>? = null
) {
    val startedAt: Long?
        get() = _startedAt.convertRFC3339StringTimeToLong()
    val deadlineAt: Long?
        get() = _deadlineAt.convertRFC3339StringTimeToLong()

    /** The attempt that counts: the effective one, or else the last one. */
    val effectiveAttempt: TestAttempt?
        get() = attempts?.find { it.effective } ?: attempts?.lastOrNull()

    /** The attempt in progress, which the player continues. */
    val attemptInProgress: TestAttempt?
        get() = attempts?.find { it.status == AttemptStatus.IN_PROGRESS }

    /** Whether the user may start a new attempt: the limit is not reached. */
    val canStartAttempt: Boolean
        get() = maxAttempts == null || (attempts?.size ?: 0) < maxAttempts
}
