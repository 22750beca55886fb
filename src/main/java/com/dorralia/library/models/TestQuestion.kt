package com.dorralia.library.models

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorralia.library.R
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * A question of a test (edu launcher quiz) with the user's answer. Its "data" and "correct_data"
 * have the shape of the question type, so they stay raw JSON and the typed getters below read
 * them: a list of options for choice, position and numeric questions, left and right columns for
 * match questions.
 */
data class TestQuestion(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("type")
    val type: TestQuestionType? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("hint")
    val hint: String? = null,
    @SerializedName("editorjs")
    val editorJS: Any? = null,
    @SerializedName("score")
    val score: Int = 0,
    @SerializedName("allow_attachment")
    val allowAttachment: Boolean? = false,
    @SerializedName("images")
    val questionImages: List<QuestionImageFile>? = null,
    @SerializedName("data")
    private val data: JsonElement? = null,
    @SerializedName("correct_data")
    private val correctData: JsonElement? = null,
    @SerializedName("answer")
    val quizAnswer: AnswerStat? = null,
    /**
     * The answer being given in the player, sent by TestQuestionsPresenter.saveTestAnswer. This
     * and the two below live only in the app, so Gson skips them (transient).
     */
    @Transient
    var answer: TimeTrackModel? = null,
    /** Files chosen in the player, uploaded before the answer is saved. */
    @Transient
    var filesPath: List<String>? = null,
    /** Time spent on the question before the current visit, in seconds. */
    @Transient
    var timeSpent: Long = 0
) {
    val singleChoiceData: List<TestQuestionOption>?
        get() = options(data, TestQuestionType.SINGLE_CHOICE, TestQuestionType.TRUE_FALSE)
    val multipleChoiceData: List<TestQuestionOption>?
        get() = options(data, TestQuestionType.MULTIPLE_CHOICE)
    val positionQuestionData: List<TestQuestionOption>?
        get() = options(data, TestQuestionType.POSITION)
    val numericData: List<TestQuestionOption>?
        get() = options(data, TestQuestionType.NUMERIC)
    val matchQuestionData: MatchQuestionData?
        get() = match(data)

    val singleChoiceCorrectData: List<TestQuestionOption>?
        get() = options(correctData, TestQuestionType.SINGLE_CHOICE, TestQuestionType.TRUE_FALSE)
    val multipleChoiceCorrectData: List<TestQuestionOption>?
        get() = options(correctData, TestQuestionType.MULTIPLE_CHOICE)
    val positionQuestionCorrectData: List<TestQuestionOption>?
        get() = options(correctData, TestQuestionType.POSITION)
    val numericCorrectData: List<TestQuestionOption>?
        get() = options(correctData, TestQuestionType.NUMERIC)
    val matchQuestionCorrectData: MatchQuestionData?
        get() = match(correctData)
    /** The expected text of a short answer. */
    val shortAnswerCorrectData: List<TestQuestionOption>?
        get() = options(correctData, TestQuestionType.SHORT_ANSWER)

    /** Time spent on the answer as m:ss. */
    val time: String
        get() {
            val seconds = quizAnswer?.timeSpent?.toLong() ?: 0
            return String.format("%d:%02d", seconds / 60, seconds % 60)
        }

    private fun options(json: JsonElement?, vararg types: TestQuestionType): List<TestQuestionOption>? {
        if (json == null || !json.isJsonArray || type !in types) return null
        return Gson().fromJson(json, object : TypeToken<List<TestQuestionOption>>() {}.type)
    }

    private fun match(json: JsonElement?): MatchQuestionData? {
        if (json == null || !json.isJsonObject || type != TestQuestionType.MATCH) return null
        return Gson().fromJson(json, MatchQuestionData::class.java)
    }

    /** The question type (with its hint, when there is one) in typeView and the title in titleView. */
    fun getTypeAndHintText(typeView: TextView, titleView: TextView) {
        val typeName = typeView.context.getString(typeNameRes())
        typeView.text = if (hint.isNullOrEmpty()) typeName else "$typeName. $hint"
        titleView.text = title
    }

    private fun typeNameRes(): Int = when (type) {
        TestQuestionType.SINGLE_CHOICE -> R.string.question_type_single_choice
        TestQuestionType.MULTIPLE_CHOICE -> R.string.question_type_multiple_choice
        TestQuestionType.TRUE_FALSE -> R.string.question_type_true_false
        TestQuestionType.SHORT_ANSWER -> R.string.question_type_short_answer
        TestQuestionType.OPEN_ANSWER -> R.string.question_type_open_answer
        TestQuestionType.NUMERIC -> R.string.question_type_numeric
        TestQuestionType.MATCH -> R.string.question_type_match
        TestQuestionType.POSITION -> R.string.question_type_position
        null -> R.string.title_question
    }

    /**
     * The mark of the answer: right, wrong, on checking, or not answered when the question was
     * skipped or has no answer.
     */
    fun resultMarkTextAndColor(context: Context, view: TextView) {
        val (text, color) = when {
            quizAnswer == null || quizAnswer.getSkipped() -> R.string.result_skipped to R.color.dark_grey
            quizAnswer.status == TestQuestionStatus.SUCCESS -> R.string.result_right to R.color.green
            quizAnswer.status == TestQuestionStatus.FAILING -> R.string.result_not_right to R.color.red
            quizAnswer.status == TestQuestionStatus.ON_CHECKING -> R.string.result_on_checking to R.color.dark_grey
            else -> R.string.result_skipped to R.color.dark_grey
        }
        view.setText(text)
        view.setTextColor(ContextCompat.getColor(context, color))
    }

    /** Points of the answer out of the question's score, e.g. "1 of 2 points". */
    fun resultPointsText(context: Context): String =
        context.getString(R.string.result_points, quizAnswer?.score ?: 0, score)

    fun resultMarkPoints(context: Context, view: TextView) {
        view.text = resultPointsText(context)
    }
}

/**
 * The image of a test answer option, found by the option key.
 */
data class QuestionImageFile(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("image")
    val image: TestFile? = null
)

/**
 * Columns of a match question; in correct data each left entry holds its right key in correct.
 */
data class MatchQuestionData(
    @SerializedName("left")
    val left: List<Left>? = null,
    @SerializedName("right")
    val right: List<Right>? = null
)

/**
 * The questions of a test attempt from the body {"questions": [...]}; null without a body.
 */
fun JsonObject?.jsonToListTestQuestions(): ArrayList<TestQuestion>? {
    val questions = this?.get("questions")?.takeIf { it.isJsonArray } ?: return null
    return Gson().fromJson(questions, object : TypeToken<ArrayList<TestQuestion>>() {}.type)
}
