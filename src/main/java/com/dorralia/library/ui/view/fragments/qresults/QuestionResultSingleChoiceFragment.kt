/*
 * Shows the result of one single-choice or true/false question as a vertical list of radio-button
 * rows. Outside RESULTS mode, it colours the chosen row green or red and marks correct rows that
 * were not chosen in grey. setData empties the container and rebuilds the rows into `items`
 * through one of two draw methods. It then calls blockViews and applies ColorManager colours.
 * Position and mode are read from the arguments bundle that getInstance writes.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.LinearLayout
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultSingleChoiceBinding
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode

class QuestionResultSingleChoiceFragment : QuestionResultItemFragment() {

    /**
     * Bindings of the rows built in the current setData pass. Both draw methods append to this
     * list and then loop over every entry.
     */
    private val items = arrayListOf<ItemQuestionResultSingleChoiceBinding>()

    /**
     * Falls back to 0 when the fragment has no arguments.
     */
    override val itemPosition
        get() = arguments?.getInt("data") ?: 0

    override val mode
        get() = arguments?.getSerializable("mode") as ResultMode

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()

        // Rows are built only when checkCorrectsOnlyFalse returns false and a current object
        // exists. Otherwise the container stays empty, but blockViews and colouring still run.
        if (!checkCorrectsOnlyFalse() && currentObject != null) {

            val checkBoxParent = LinearLayout(baseActivity).apply {
                orientation = LinearLayout.VERTICAL
            }

            // Cleared before rebuilding so the colouring loops never touch rows left from an
            // earlier setData call.
            items.clear()

            if(currentObject!!.questionType == QuestionType.TRUE_FALSE) {
                drawTrueFalseRadioButtons(checkBoxParent)
            } else {
                drawSingleChoiceRadioButtons(checkBoxParent)
            }

            binding.cpContainer.addView(checkBoxParent)
        }

        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun drawSingleChoiceRadioButtons(checkBoxParent: LinearLayout) {
        var answers: List<String?>? = null
        val answer = currentObject?.quizAnswer?.singleChoice?.answerData

        val questionData = currentObject?.questionData
        questionData?.forEach {
            ItemQuestionResultSingleChoiceBinding.inflate(
                baseActivity.layoutInflater,
                checkBoxParent,
                true
            ).apply {
                // Only the option whose key equals the stored answerData starts checked.
                singleChoiceName.isChecked = answer == it.key
                singleChoiceName.text = it.name
                this@QuestionResultSingleChoiceFragment.items.add(this)
            }
        }
        // Outside RESULTS mode, the correct set is the names of options whose correct.singleChoice
        // converts to 1. In RESULTS mode the list is empty, which sends control to the branch that
        // only greys the checked row.
        if (mode != ResultMode.RESULTS){
            answers = currentObject?.questionData
                ?.filter { it.correct.singleChoice?.toInt() == 1 }
                ?.map { it.name }
        } else {
            answers = listOf()
        }

        if(!answers.isNullOrEmpty()) {
            items.forEach {
                val selectedCheckBox = it.singleChoiceName
                // Correctness is judged by matching the row's displayed text against the correct
                // names, not by key. Two options sharing a name would both count as correct.
                val result = answers.contains(selectedCheckBox.text)
                // A checked, correct row turns green. A checked, wrong row turns red. An unchecked
                // row whose name is in the correct set turns grey, showing the right answer that
                // was missed.
                if (selectedCheckBox.isChecked){
                    (selectedCheckBox.parent as LinearLayout).setBackgroundColor(baseActivity.getColor(
                        if (result) R.color.green_light else R.color.red_light))

                    selectedCheckBox.buttonTintList =
                        ColorStateList.valueOf(baseActivity.getColor(R.color.dark))
                    drawResultStatusView(it.status, result, !result, false)
                } else {
                    if(answers.contains(selectedCheckBox.text)){
                        (selectedCheckBox.parent as LinearLayout).setBackgroundColor(baseActivity.getColor(R.color.grey_tag))
                        drawResultStatusView(it.status, false, false, true)
                    }
                }
            }
        } else {
            items.filter { it.singleChoiceName.isChecked }.forEach {
                (it.singleChoiceName.parent as LinearLayout).setBackgroundColor(baseActivity.getColor(R.color.grey_tag))
            }
        }
    }

    private fun drawTrueFalseRadioButtons(checkBoxParent: LinearLayout) {
        val resultOnly = mode == ResultMode.RESULTS
        // For true/false, correctness comes from the stored quiz result rather than from comparing
        // options. A missing result counts as wrong.
        val correctAnswer = currentObject?.quizAnswer?.result?.success ?: false

        val answer = currentObject?.quizAnswer?.trueFalseQuestion?.questionData
        // Any stored value other than "t", null included, is treated as "f". So exactly one of the
        // two rows below is checked.
        val currentAnswer = if (answer == "t") "t" else "f"

        // make a "Yes" RadioButton
        ItemQuestionResultSingleChoiceBinding.inflate(
            baseActivity.layoutInflater,
            checkBoxParent,
            true
        ).apply {
            singleChoiceName.isChecked = currentAnswer == "t"
            singleChoiceName.text = baseActivity.getString(R.string.yes)
            this@QuestionResultSingleChoiceFragment.items.add(this)
        }

        ItemQuestionResultSingleChoiceBinding.inflate(
            baseActivity.layoutInflater,
            checkBoxParent,
            true
        ).apply {
            singleChoiceName.isChecked = currentAnswer == "f"
            singleChoiceName.text = baseActivity.getString(R.string.no)
            this@QuestionResultSingleChoiceFragment.items.add(this)
        }

        if (!resultOnly) {
            items.forEach {
                val selectedCheckBox = it.singleChoiceName
                if(selectedCheckBox.isChecked){
                    (selectedCheckBox.parent as LinearLayout).setBackgroundColor(baseActivity.getColor(
                        if (correctAnswer) R.color.green_light else R.color.red_light))

                    selectedCheckBox.buttonTintList =
                        ColorStateList.valueOf(baseActivity.getColor(R.color.dark))
                    drawResultStatusView(it.status, correctAnswer, !correctAnswer, false)
                } else {
                    // With only two rows, a wrong answer means the unchecked row holds the right
                    // answer, so it is greyed as the correct one.
                    if (!correctAnswer){
                        (selectedCheckBox.parent as LinearLayout).setBackgroundColor(baseActivity.getColor(R.color.grey_tag))
                        drawResultStatusView(it.status, false, false, true)
                    }
                }
            }
        } else {
            // Exactly one of the two rows is checked, so first always finds a row here.
            val checkedItem = items.first { it.singleChoiceName.isChecked }
            (checkedItem.singleChoiceName.parent as LinearLayout).setBackgroundColor(baseActivity.getColor(R.color.grey_tag))
        }
    }

    companion object {
        /**
         * Writes position under "data" and mode under "mode", the keys that itemPosition and mode
         * read back.
         */
        fun getInstance(position: Int, mode: ResultMode): QuestionResultSingleChoiceFragment {
            return QuestionResultSingleChoiceFragment().apply {
                arguments = Bundle().apply {
                    putInt("data", position)
                    putSerializable("mode", mode)
                }
            }
        }

    }

}
