package com.dorralia.library.ui.view.fragments.testresults

import androidx.core.os.bundleOf
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestion

/** Result page of a numeric test question: the number given and, under a wrong one, the right number. */
class TestResultNumericFragment : TestResultTextFragment() {

    override fun answerText(question: TestQuestion): String? = question.quizAnswer?.getNumericAnswer()

    override fun rightText(question: TestQuestion): String? = question.numericCorrectData?.firstOrNull()?.name

    companion object {
        fun getInstance(position: Int, mode: ShowAnswerMode) = TestResultNumericFragment().apply {
            arguments = bundleOf("data" to position, "mode" to mode)
        }
    }
}
