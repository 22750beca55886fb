/*
 * Builds the page as one RadioGroup in cpContainer. Each button's tag holds its variant key, and
 * the saved answer is preselected by comparing keys. A saved true/false answer is turned into a
 * string for that comparison. On send, the chosen tag is turned back into a boolean, so a match
 * only happens when the keys read "true" and "false".
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.models.TimeTrackModel

/**
 * A single choice or true/false question: one radio button per variant. A true/false answer is
 * sent as a boolean, a single choice as the variant key.
 */
class TestQuestionSingleChoiceFragment : TestQuestionItemFragment() {

    companion object {
        fun getInstance(position: Int) = TestQuestionSingleChoiceFragment().apply {
            arguments = bundleOf("data" to position)
        }
    }

    private var group: RadioGroup? = null

    override fun setData() {
        super.setData()
        val q = currentObject ?: return
        val isTrueFalse = q.type == TestQuestionType.TRUE_FALSE
        val chosen = if (isTrueFalse) q.quizAnswer?.getTrueFalseAnswer()?.toString() else q.quizAnswer?.getSingleChoiceAnswer()
        group = RadioGroup(baseActivity).apply {
            q.singleChoiceData?.forEach { option ->
                addView(RadioButton(baseActivity).apply {
                    // RadioGroup tracks its checked button by view id, so each button needs its
                    // own id for checkedRadioButtonId to find it.
                    id = View.generateViewId()
                    text = option.name
                    tag = option.key
                    isChecked = option.key == chosen
                })
            }
            // The listener is set after the buttons are added, so preselecting the saved answer
            // does not trigger it; only a user change enables sending.
            setOnCheckedChangeListener { _, _ -> setAnswerBtnEnabled(true) }
        }
        binding.cpContainer.addView(group)
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun actionBtnClicked(question: TestQuestion) {
        val group = group ?: return
        // With no button checked, checkedRadioButtonId is -1 and findViewById finds nothing, so
        // the method returns without sending.
        val key = group.findViewById<RadioButton>(group.checkedRadioButtonId)?.tag as? String ?: return
        // toBoolean gives true only for "true" in any letter case; every other key becomes false.
        val answer: Any = if (question.type == TestQuestionType.TRUE_FALSE) key.toBoolean() else key
        question.answer = TimeTrackModel(time = updateTime(question), answer = answer)
        applyAnswer(question)
    }
}
