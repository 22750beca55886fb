package com.dorralia.library.ui.view.fragments.qresults

import androidx.core.os.bundleOf
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.ResultMode

/** Result page of a numeric quiz question: the number given and, under a wrong one, the right number. */
class QuestionResultNumericFragment : QuestionResultTextFragment() {

    override fun answerText(question: AttemptQuestion): String? =
        question.quizAnswer?.numericQuestion?.questionData

    override fun rightText(question: AttemptQuestion): String? =
        question.questionData.firstOrNull()?.correct?.numeric

    companion object {
        fun getInstance(position: Int, mode: ResultMode) = QuestionResultNumericFragment().apply {
            arguments = bundleOf("data" to position, "mode" to mode)
        }
    }
}
