/*
 * Draws one answer box into the cleared container. Its text comes from answerText and its expected
 * value from rightText; subclasses override these two hooks, which is how the numeric result page
 * reuses the same layout and colouring. Both the colour and the right-answer rows depend on the
 * answer status, which is ignored in ALL_WITHOUT_INDICATION mode.
 */
package com.dorralia.library.ui.view.fragments.testresults

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultNumericBinding
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionStatus
import com.dorralia.library.models.TestQuestionType

/**
 * Result page of a short or open answer: the text given, coloured by its status, and the expected
 * text under a wrong answer when answers are shown.
 */
open class TestResultTextFragment : TestResultItemFragment() {

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ShowAnswerMode
        get() = arguments?.getSerializable("mode") as ShowAnswerMode

    /**
     * Open and short answers are read through different getters, chosen by the question type.
     */
    protected open fun answerText(question: TestQuestion): String? =
        if (question.type == TestQuestionType.OPEN_ANSWER) question.quizAnswer?.getOpenAnswer()
        else question.quizAnswer?.getShortAnswer()

    /**
     * Only the first stored entry is shown, even when several exist.
     */
    protected open fun rightText(question: TestQuestion): String? =
        question.shortAnswerCorrectData?.firstOrNull()?.name

    override fun setData() {
        super.setData()
        // Cleared so that repeated setData calls do not stack boxes.
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let { question ->
                ItemQuestionResultNumericBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true).apply {
                    numeric.text = answerText(question)
                    // A null status, whether from this mode or from a missing answer, falls to the
                    // grey branch below.
                    val status = if (mode != ShowAnswerMode.ALL_WITHOUT_INDICATION) question.quizAnswer?.status else null
                    numeric.setBackgroundResource(
                        when (status) {
                            TestQuestionStatus.SUCCESS -> R.color.green_light
                            TestQuestionStatus.FAILING -> R.color.red_light
                            else -> R.color.grey_tag
                        }
                    )
                    val right = rightText(question)
                    // Both rows stay hidden when there is no expected text, so a wrong answer
                    // without such data shows only the red box.
                    val showRight = status == TestQuestionStatus.FAILING && right != null
                    rightAnswerTitle.isVisible = showRight
                    rightAnswerValue.isVisible = showRight
                    rightAnswerValue.text = right
                }
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    companion object {
        fun getInstance(position: Int, mode: ShowAnswerMode) = TestResultTextFragment().apply {
            arguments = bundleOf("data" to position, "mode" to mode)
        }
    }
}
