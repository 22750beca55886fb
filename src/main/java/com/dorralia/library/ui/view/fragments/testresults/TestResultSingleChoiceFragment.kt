package com.dorralia.library.ui.view.fragments.testresults

import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultSingleChoiceBinding
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestionType

/**
 * Result page of a single choice or true/false test question: the options with the chosen one
 * checked, marked right or wrong, and the missed right option marked when answers are shown.
 */
class TestResultSingleChoiceFragment : TestResultItemFragment() {

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ShowAnswerMode
        get() = arguments?.getSerializable("mode") as ShowAnswerMode

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let { question ->
                val list = LinearLayout(baseActivity).apply { orientation = LinearLayout.VERTICAL }
                // True/false answers are sent as a boolean, matching the option keys "true" and "false".
                val answer = if (question.type == TestQuestionType.TRUE_FALSE) {
                    question.quizAnswer?.getTrueFalseAnswer()?.toString()
                } else question.quizAnswer?.getSingleChoiceAnswer()
                // Without indication no right keys are known, so only the chosen option is greyed.
                val rights = if (mode != ShowAnswerMode.ALL_WITHOUT_INDICATION) {
                    question.singleChoiceCorrectData?.filter { it.correct == true }?.map { it.key }.orEmpty()
                } else emptyList()
                question.singleChoiceData?.forEach { option ->
                    ItemQuestionResultSingleChoiceBinding.inflate(baseActivity.layoutInflater, list, true).apply {
                        singleChoiceName.text = option.name
                        singleChoiceName.isChecked = option.key == answer
                        val isRight = option.key in rights
                        when {
                            rights.isEmpty() -> if (singleChoiceName.isChecked) root.setBackgroundResource(R.color.grey_tag)
                            singleChoiceName.isChecked -> {
                                root.setBackgroundResource(if (isRight) R.color.green_light else R.color.red_light)
                                drawResultStatusView(status, isRight, !isRight, false)
                            }
                            isRight -> {
                                root.setBackgroundResource(R.color.grey_tag)
                                drawResultStatusView(status, false, false, true)
                            }
                        }
                    }
                }
                binding.cpContainer.addView(list)
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    companion object {
        fun getInstance(position: Int, mode: ShowAnswerMode) = TestResultSingleChoiceFragment().apply {
            arguments = bundleOf("data" to position, "mode" to mode)
        }
    }
}
