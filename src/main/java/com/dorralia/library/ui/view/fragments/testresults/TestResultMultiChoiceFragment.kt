/*
 * Shows the result of a multiple-choice question as a vertical list of option rows. After the base
 * setData runs, cpContainer is rebuilt with one row per multipleChoiceData entry, and a row is
 * checked when its key is among the user's answer keys. The rows are kept in items so
 * setTintOrBackgroundColor can colour them against the correct options. The rows are then disabled
 * through blockViews. Position and mode arrive as fragment arguments written by getInstance.
 */
package com.dorralia.library.ui.view.fragments.testresults

import android.os.Bundle
import android.widget.LinearLayout

import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultMultiChoiceBinding
import com.dorralia.library.models.ShowAnswerMode

class TestResultMultiChoiceFragment: TestResultItemFragment() {

    /**
     * Holds the rows of the latest build and is cleared before each rebuild, so colouring never
     * sees stale rows.
     */
    private val items = arrayListOf<ItemQuestionResultMultiChoiceBinding>()
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0
    override val mode: ShowAnswerMode
        get() = arguments?.getSerializable("mode") as ShowAnswerMode

    override fun setData() {
        super.setData()
        // Cleared first so that calling setData again does not stack a second option list.
        binding.cpContainer.removeAllViews()
        // When CORRECT_ONLY hides a failed answer, no rows are built, but blocking and colour
        // setup still run.
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let {
                val linearLayout = LinearLayout(baseActivity)
                linearLayout.orientation = LinearLayout.VERTICAL
                val answerKeys = currentObject?.quizAnswer?.getMultipleChoiceAnswer() ?: listOf()
                items.clear()
                it.multipleChoiceData?.let { list ->
                    for (entry in list) {
                        val item = ItemQuestionResultMultiChoiceBinding.inflate(
                            baseActivity.layoutInflater, linearLayout, true
                        )
                        item.singleChoiceName.isChecked = entry.key in answerKeys
                        item.singleChoiceName.text = entry.name
                        items.add(item)
                    }
                }
                // Runs after every row exists and before the list is attached.
                setTintOrBackgroundColor()
                binding.cpContainer.addView(linearLayout)
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    // Marks chosen options as right or wrong and shows missed correct options;
    // without known correct answers only the chosen options are highlighted
    private fun setTintOrBackgroundColor() {
        // Correct options are matched by name against the row text. For example, with options A, B
        // and C, correct answers A and C, and chosen answers A and B: A turns green with a right
        // label, B turns red with a wrong label, and C turns grey with a right-answer label.
        val corrects = if (mode != ShowAnswerMode.ALL_WITHOUT_INDICATION) currentObject?.multipleChoiceCorrectData
            ?.filter {
                it.correct == true
            }?.map {
                it.name
            } else listOf()
        // This branch is also reached in ALL_WITHOUT_INDICATION mode, because corrects is forced
        // empty there.
        if (!corrects.isNullOrEmpty()) {
            items.forEach {
                if (it.singleChoiceName.isChecked) {
                    val isCorrect = corrects.contains(it.singleChoiceName.text)
                    (it.singleChoiceName.parent as LinearLayout).setBackgroundColor(
                        baseActivity.getColor(
                            if (isCorrect) {
                                R.color.green_light
                            } else {
                                R.color.red_light
                            }
                        )
                    )
                    it.status.run {
                        drawResultStatusView(
                            statusView = this,
                            isRight = isCorrect,
                            isFalse = !isCorrect,
                            markAsRight = false
                        )
                    }
                }
                else if (corrects.contains(it.singleChoiceName.text)) {
                    (it.singleChoiceName.parent as LinearLayout).setBackgroundColor(
                        baseActivity.getColor(
                            R.color.grey_tag
                        )
                    )
                    it.status.run {
                        drawResultStatusView(
                            statusView = this,
                            isRight = false,
                            isFalse = false,
                            markAsRight = true
                        )
                    }
                }
            }
        } else {
            // Without known correct answers, only the chosen rows are greyed, and no status label
            // is drawn.
            items.filter { it.singleChoiceName.isChecked }.forEach {
                (it.singleChoiceName.parent as LinearLayout).setBackgroundColor(
                    baseActivity.getColor(
                        R.color.grey_tag
                    )
                )
            }
        }
    }

    companion object {

        /**
         * Stores position and mode in the arguments, the only place from which itemPosition and
         * mode read them.
         */
        fun getInstance(position: Int, mode: ShowAnswerMode): TestResultMultiChoiceFragment {
            val fragment = TestResultMultiChoiceFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
