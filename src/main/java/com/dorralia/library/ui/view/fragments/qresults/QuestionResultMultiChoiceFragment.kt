/*
 * Shows a multiple-choice question's options as one checkable row each, checked when the option's
 * key is among the user's chosen keys. setData first binds the shared header through super and
 * clears cpContainer. Unless checkCorrectsOnlyFalse collapsed the answer, it inflates the rows
 * into a new vertical layout, keeps their bindings in items, colours them and adds the layout.
 * Afterwards the rows are disabled and the account colours are applied. Position and mode come
 * from the arguments written by getInstance.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import android.widget.LinearLayout
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultMultiChoiceBinding
import com.dorralia.library.models.ResultMode

internal class QuestionResultMultiChoiceFragment : QuestionResultItemFragment() {
    private val items = mutableListOf<ItemQuestionResultMultiChoiceBinding>()

    companion object {
        fun getInstance(position: Int, mode: ResultMode) = QuestionResultMultiChoiceFragment().apply {
            val bundle = Bundle()
            bundle.putInt("data", position)
            bundle.putSerializable("mode", mode)
            arguments = bundle
        }
    }

    /**
     * Falls back to 0 when there are no arguments.
     */
    override val itemPosition get() = arguments?.getInt("data", 0) ?: 0
    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode
    override fun setData() {
        super.setData()
        // Clearing here means a repeated setData does not stack copies of the options.
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let { obj ->
                val cpContainer = LinearLayout(baseActivity)
                cpContainer.orientation = LinearLayout.VERTICAL

                val userAnswers = obj.quizAnswer?.multipleChoice?.data ?: listOf()
                // Cleared so that painting sees only the rows of this build.
                items.clear()
                obj.questionData.forEach { answer ->
                    items.add(
                        ItemQuestionResultMultiChoiceBinding
                            .inflate(baseActivity.layoutInflater, cpContainer, true).apply {
                                singleChoiceName.isChecked = answer.key in userAnswers
                                singleChoiceName.text = answer.name
                            })
                }
                // Has to run after every row is inflated, because it walks items.
                setTintOrBackgroundColor()
                binding.cpContainer.addView(cpContainer)
            }
        }

        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun setTintOrBackgroundColor() {
        // Outside RESULTS mode the correct options are those whose correct.multipleChoice converts
        // to 1, and they are collected by name.
        val answers = if (mode != ResultMode.RESULTS) {
            currentObject?.questionData?.filter { it.correct.multipleChoice?.toInt() == 1 }
                ?.map { it.name }
            //checked correct option -> green background with positive sign
            //checked wrong option -> red background with negative sign
            //unchecked correct option -> grey background, grey status text
            //unchecked wrong option -> left as is
        } else {
            listOf()//in results mode only the checked options are painted grey
        }
        // An empty list, from RESULTS mode or a question with no correct option, falls through to
        // greying the checked rows. For example, with A correct and checked, B wrong and checked,
        // and C correct and unchecked, A turns light green with a positive sign, B light red with
        // a negative sign, and C grey with the right-answer text.
        if (answers?.isNotEmpty() == true) {
            items.forEach { item ->
                if (item.singleChoiceName.isChecked) {
                    // Correctness is matched by the shown text, while checked state came from
                    // keys.
                    val isOptionCorrect = answers.contains(item.singleChoiceName.text)
                    (item.singleChoiceName.parent as LinearLayout).setBackgroundColor(
                        baseActivity.getColor(
                            if (isOptionCorrect) {
                                R.color.green_light
                            } else {
                                R.color.red_light
                            }
                        )
                    )
                    drawResultStatusView(item.status, isOptionCorrect, !isOptionCorrect, false)
                } else {
                    if (answers.contains(item.singleChoiceName.text)) {
                        (item.singleChoiceName.parent as LinearLayout).setBackgroundColor(
                            baseActivity.getColor(R.color.grey_tag)
                        )
                        drawResultStatusView(item.status, false, false, markAsRight = true)
                    }
                }
            }
        } else {
            // Checked rows get only the grey background and no status label.
            items.filter { it.singleChoiceName.isChecked }.forEach {
                (it.singleChoiceName.parent as LinearLayout).setBackgroundColor(
                    baseActivity.getColor(R.color.grey_tag)
                )
            }
        }
    }


}
