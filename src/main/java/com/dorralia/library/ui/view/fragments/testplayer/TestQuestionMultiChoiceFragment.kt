/*
 * Shows a multiple choice question as check boxes in cpContainer, one per variant. Each box is
 * tagged with its key and is checked when the saved answer holds that key. Any change of a check
 * enables the answer button while at least one box is checked. actionBtnClicked then sends the
 * checked boxes' tags, with the time spent, through applyAnswer.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.widget.CheckBox
import androidx.core.os.bundleOf
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TimeTrackModel

/** A multiple choice question: one check box per variant; the answer is the list of checked keys. */
class TestQuestionMultiChoiceFragment : TestQuestionItemFragment() {

    companion object {
        fun getInstance(position: Int) = TestQuestionMultiChoiceFragment().apply {
            arguments = bundleOf("data" to position)
        }
    }

    private val boxes = ArrayList<CheckBox>()

    override fun setData() {
        super.setData()
        val q = currentObject ?: return
        val chosen = q.quizAnswer?.getMultipleChoiceAnswer().orEmpty()
        // Clearing here means a repeated setData rebuilds the boxes from scratch, matching the
        // container the base class emptied.
        boxes.clear()
        q.multipleChoiceData?.forEach { option ->
            boxes.add(CheckBox(baseActivity).apply {
                text = option.name
                tag = option.key
                isChecked = option.key in chosen
                setOnCheckedChangeListener { _, _ -> setAnswerBtnEnabled(boxes.any { it.isChecked }) }
                binding.cpContainer.addView(this)
            })
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun actionBtnClicked(question: TestQuestion) {
        // The tags were set from the option keys in setData, so the answer is the list of checked
        // keys in variant order.
        question.answer = TimeTrackModel(time = updateTime(question), answer = boxes.filter { it.isChecked }.map { it.tag as String })
        applyAnswer(question)
    }
}
