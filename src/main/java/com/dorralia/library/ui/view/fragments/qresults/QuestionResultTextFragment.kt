/*
 * Shows a text-style answer in a single field. Subclasses choose the answer and the right text
 * through answerText and rightText. After the base setup, setData clears cpContainer and, unless
 * checkCorrectsOnlyFalse holds, inflates the numeric item layout. It writes the answer, colours it
 * by the result, and puts the right text under a wrong answer. blockViews and the color setup
 * always follow.
 */
package com.dorralia.library.ui.view.fragments.qresults

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultNumericBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.ResultMode

/**
 * Result page of a text quiz question (and of a question of unknown type): the answer given,
 * green or red by its result unless only results are shown.
 */
open class QuestionResultTextFragment : QuestionResultItemFragment() {

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode

    protected open fun answerText(question: AttemptQuestion): String? =
        question.quizAnswer?.textQuestion?.questionData

    /**
     * There is no right text by default, so the right-answer views show only in a subclass that
     * overrides this.
     */
    protected open fun rightText(question: AttemptQuestion): String? = null

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let { question ->
                ItemQuestionResultNumericBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true).apply {
                    numeric.text = answerText(question)
                    // In RESULTS mode success is forced to null, which paints grey and hides the
                    // right answer. A missing result gives null as well.
                    val success = if (mode != ResultMode.RESULTS) question.quizAnswer?.result?.success else null
                    numeric.setBackgroundResource(
                        when (success) {
                            true -> R.color.green_light
                            false -> R.color.red_light
                            null -> R.color.grey_tag
                        }
                    )
                    val right = rightText(question)
                    // Both views show only for a wrong answer with a right text. Success false
                    // with a right text of "42" shows it; success null hides it.
                    val showRight = success == false && right != null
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
        fun getInstance(position: Int, mode: ResultMode) = QuestionResultTextFragment().apply {
            arguments = bundleOf("data" to position, "mode" to mode)
        }
    }
}
