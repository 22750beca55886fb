package com.dorralia.library.models

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorralia.library.R
import com.google.gson.annotations.SerializedName

/**
 * A question of a course quiz attempt, with its options (questionData, each holding whether it
 * is correct) and the user's answer (quizAnswer).
 */
data class AttemptQuestion(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("question_type")
    val questionType: QuestionType? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("editorjs")
    val editorJs: Any? = null,
    @SerializedName("max_score")
    val maxScore: Int = 0,
    @SerializedName("images")
    private val _questionImages: List<QuestionImage>? = null,
    @SerializedName("question_data")
    private val _questionData: List<QuestionData>? = null,
    @SerializedName("quiz_answer")
    val quizAnswer: QuizAnswer? = null
) {
    val questionImages: List<QuestionImage>
        get() = _questionImages ?: emptyList()

    val questionData: List<QuestionData>
        get() = _questionData ?: emptyList()

    /** A question without an answer counts as skipped. */
    val skipped: Boolean
        get() = quizAnswer == null || quizAnswer.skipped == true

    /** The title with surrounding blanks removed. */
    val formattedTitle: String
        get() = title?.trim().orEmpty()

    /** Time spent on the answer as m:ss. */
    val time: String
        get() {
            val seconds = quizAnswer?.timeSpent?.toLong() ?: 0
            return String.format("%d:%02d", seconds / 60, seconds % 60)
        }

    fun questionTypeName(context: Context): String = context.getString(
        when (questionType) {
            QuestionType.SINGLE_CHOICE -> R.string.question_type_single_choice
            QuestionType.MULTIPLE_CHOICE -> R.string.question_type_multiple_choice
            QuestionType.TRUE_FALSE -> R.string.question_type_true_false
            QuestionType.SHORT_ANSWER -> R.string.question_type_short_answer
            QuestionType.OPEN_ANSWER -> R.string.question_type_open_answer
            QuestionType.NUMERIC -> R.string.question_type_numeric
            QuestionType.MATCH -> R.string.question_type_match
            QuestionType.POSITION -> R.string.question_type_position
            QuestionType.PLACE_OF_PICTURE -> R.string.question_type_place_of_picture
            null -> R.string.title_question
        }
    )

    /** Right, wrong, or not answered, in the matching colour. */
    fun resultMarkTextAndColor(context: Context, view: TextView) {
        val (text, color) = when {
            skipped -> R.string.result_skipped to R.color.dark_grey
            quizAnswer?.result?.success == true -> R.string.result_right to R.color.green
            else -> R.string.result_not_right to R.color.red
        }
        view.setText(text)
        view.setTextColor(ContextCompat.getColor(context, color))
    }

    fun resultPointsText(context: Context): String =
        context.getString(R.string.result_points, quizAnswer?.result?.score ?: 0, maxScore)
}

/**
 * An option of a quiz question: its key, its text and what makes it correct.
 */
data class QuestionData(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("correct")
    private val _correct: QuestionCorrect? = null
) {
    val correct: QuestionCorrect
        get() = _correct ?: QuestionCorrect()
}

/**
 * The correct answer of an option: 1 marks a correct single or multiple choice, numeric holds the
 * right number, position the right place (from 1), right the key matched to this option, and
 * placeOfPictureQuestion the areas of the picture that count as right.
 */
data class QuestionCorrect(
    @SerializedName("single_choice")
    val singleChoice: Long? = null,
    @SerializedName("multiple_choice")
    val multipleChoice: Long? = null,
    @SerializedName("numeric")
    val numeric: String? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("right")
    val right: String? = null,
    @SerializedName("place_of_picture_question")
    val placeOfPictureQuestion: List<PictureArea>? = null
)

data class PictureArea(
    @SerializedName("x") val x: Float = 0f,
    @SerializedName("y") val y: Float = 0f,
    @SerializedName("width") val width: Float = 0f,
    @SerializedName("height") val height: Float = 0f
)

/**
 * The user's answer to a quiz question; only the part of its question type is set.
 */
data class QuizAnswer(
    @SerializedName("single_choice")
    val singleChoice: SingleChoiceAnswer? = null,
    @SerializedName("multiple_choice")
    val multipleChoice: MultipleChoiceAnswer? = null,
    @SerializedName("true_false_question")
    val trueFalseQuestion: AnswerValue<String>? = null,
    @SerializedName("text_question")
    val textQuestion: AnswerValue<String>? = null,
    @SerializedName("numeric_question")
    val numericQuestion: AnswerValue<String>? = null,
    @SerializedName("position_question")
    val positionQuestion: AnswerValue<List<String>>? = null,
    @SerializedName("match_question")
    val matchQuestion: AnswerValue<List<MatchAnswer>>? = null,
    @SerializedName("place_of_picture_question")
    val placeOfPictureQuestion: AnswerValue<PicturePoint>? = null,
    @SerializedName("result")
    val result: QuizAnswerResult? = null,
    @SerializedName("comment")
    val comment: Any? = null,
    @SerializedName("time_spent")
    val timeSpent: Double? = null,
    @SerializedName("skipped")
    val skipped: Boolean? = null
)

data class SingleChoiceAnswer(@SerializedName("answer_data") val answerData: String? = null)

data class MultipleChoiceAnswer(@SerializedName("data") val data: List<String>? = null)

data class AnswerValue<T>(@SerializedName("question_data") val questionData: T? = null)

data class PicturePoint(@SerializedName("x") val x: Float = 0f, @SerializedName("y") val y: Float = 0f)

data class QuizAnswerResult(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("score") val score: Int = 0
)
