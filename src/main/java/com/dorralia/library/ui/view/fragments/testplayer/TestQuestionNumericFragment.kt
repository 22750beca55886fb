/*
 * Builds the page for a numeric question on top of TestQuestionItemFragment. setData adds one
 * EditText to cpContainer, filled with any saved answer. actionBtnClicked parses and range-checks
 * that text, then wraps it in a TimeTrackModel and passes it to applyAnswer. The field exists only
 * after setData has run with a question.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.text.InputType
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import com.dorralia.library.R
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.utils.showErrorAlert

/**
 * A numeric question: a number field, with the allowed range (data min and max) as its hint. A
 * value that is no number or lies outside the range is not sent.
 */
class TestQuestionNumericFragment : TestQuestionItemFragment() {

    companion object {
        fun getInstance(position: Int) = TestQuestionNumericFragment().apply {
            arguments = bundleOf("data" to position)
        }
    }

    private var input: EditText? = null

    override fun setData() {
        super.setData()
        val q = currentObject ?: return
        val range = q.numericData?.firstOrNull()
        input = EditText(baseActivity).apply {
            // The decimal and signed flags let the keyboard offer a point and a minus sign, so a
            // value like -2.5 can be typed.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            // The hint appears only when both bounds exist. A range with one bound still limits
            // the value in actionBtnClicked but shows no hint.
            if (range?.min != null && range.max != null) hint = getString(R.string.tp_range, range.min, range.max)
            setText(q.quizAnswer?.getNumericAnswer())
            doAfterTextChanged { setAnswerBtnEnabled(!it.isNullOrBlank()) }
        }
        binding.cpContainer.addView(input)
        blockViews()
    }

    override fun actionBtnClicked(question: TestQuestion) {
        val value = input?.text.toString().trim()
        // The comma becomes a point only for parsing. "3,5" is checked as 3.5, while the trimmed
        // text "3,5" is what gets saved.
        val number = value.replace(',', '.').toDoubleOrNull()
        val range = question.numericData?.firstOrNull()
        // Each bound is checked on its own and is inclusive. With min 1 and max 10, both 1 and 10
        // pass and 10.01 is refused.
        if (number == null || (range?.min != null && number < range.min) || (range?.max != null && number > range.max)) {
            showErrorAlert(baseActivity, getString(R.string.tp_numeric_error))
            return
        }
        question.answer = TimeTrackModel(time = updateTime(question), answer = value)
        applyAnswer(question)
    }
}
