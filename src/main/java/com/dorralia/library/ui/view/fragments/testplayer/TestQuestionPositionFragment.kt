/*
 * Builds the page for position and match questions. For position, setData fills order from the
 * saved keys and draws it through showOrder. For MATCH, setMatch adds a label and a Spinner per
 * left entry. Each tap in the position list changes order and then redraws the whole container, so
 * order is the only state and every row is rebuilt from it. actionBtnClicked turns order, or the
 * spinner choices, into the answer list, checks that it is complete and hands it to applyAnswer.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.Right
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionOption
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.utils.showErrorAlert

/**
 * A position or match question without images. Position: tapping a variant appends it to the
 * numbered order, tapping a numbered one gives it back; the answer is the keys in that order.
 * Match: each left entry gets a list of the right entries; the answer is the pairs of keys. The
 * answer is sent only when every place is filled.
 */
class TestQuestionPositionFragment : TestQuestionItemFragment() {

    companion object {
        fun getInstance(position: Int) = TestQuestionPositionFragment().apply {
            arguments = bundleOf("data" to position)
        }
    }

    private var options: List<TestQuestionOption> = emptyList()
    private val order = ArrayList<TestQuestionOption>()
    private var rights: List<Right> = emptyList()
    /**
     * Kept in insertion order, so the answer pairs come out in the order of the left entries.
     */
    private val rows = LinkedHashMap<String?, Spinner>()

    override fun setData() {
        super.setData()
        val q = currentObject ?: return
        if (q.type == TestQuestionType.MATCH) setMatch(q) else {
            options = q.positionQuestionData.orEmpty()
            order.clear()
            // Saved keys that match no option are dropped, so a stale saved answer yields a
            // shorter order instead of failing.
            q.quizAnswer?.getPositionAnswer()?.forEach { key -> options.find { it.key == key }?.let { order.add(it) } }
            showOrder()
        }
        // The button is enabled from the start; completeness is checked only when it is pressed.
        setAnswerBtnEnabled(true)
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun setMatch(q: TestQuestion) {
        rights = q.matchQuestionData?.right.orEmpty()
        // Position 0 of every spinner is the prompt, so right entry i sits at spinner position i +
        // 1.
        val names = listOf(getString(R.string.tp_choose)) + rights.map { it.name }
        val saved = q.quizAnswer?.getMatchAnswerModel().orEmpty()
        q.matchQuestionData?.left?.forEach { left ->
            binding.cpContainer.addView(TextView(baseActivity).apply { text = left.name })
            val spinner = Spinner(baseActivity)
            spinner.adapter = ArrayAdapter(baseActivity, android.R.layout.simple_spinner_dropdown_item, names)
            // indexOfFirst gives -1 when this left key has no saved pair, and the + 1 turns that
            // into the prompt at position 0.
            spinner.setSelection(rights.indexOfFirst { it.key == saved.find { a -> a.left == left.key }?.right } + 1)
            rows[left.key] = spinner
            binding.cpContainer.addView(spinner)
        }
    }

    private fun showOrder() {
        // Clearing first is what lets every tap rebuild the list; without it, rows would pile up
        // on each redraw.
        binding.cpContainer.removeAllViews()
        // Numbered rows come first, in the chosen order. With variants A, B and C, tapping C then
        // A shows "1. C" and "2. A", followed by B as an unnumbered row.
        order.forEachIndexed { i, option -> addRow("${i + 1}. ${option.name}") { order.remove(option) } }
        options.filter { it !in order }.forEach { option -> addRow(option.name) { order.add(option) } }
    }

    private fun addRow(text: String?, onClick: () -> Unit) {
        val padding = resources.getDimensionPixelOffset(R.dimen.margin_xs) * 3
        binding.cpContainer.addView(TextView(baseActivity).apply {
            this.text = text
            setPadding(padding, padding, padding, padding)
            setOnClickListener { onClick(); showOrder() }
        })
    }

    override fun actionBtnClicked(question: TestQuestion) {
        val answer: Any = if (question.type == TestQuestionType.MATCH) {
            // Subtracting 1 undoes the prompt offset. Spinner position 0 becomes index -1, which
            // getOrNull turns into a null right key.
            rows.map { (left, spinner) -> mapOf("left" to left, "right" to rights.getOrNull(spinner.selectedItemPosition - 1)?.key) }
        } else {
            order.map { it.key }
        }
        // For position questions rows is empty, so only the size test counts: fewer keys than
        // options means a variant is still unplaced. For match questions options stays empty, so
        // the spinner test decides: any spinner still on the prompt blocks sending.
        if ((answer as List<*>).size < options.size || rows.values.any { it.selectedItemPosition == 0 }) {
            showErrorAlert(baseActivity, getString(R.string.matching_validation_message))
            return
        }
        question.answer = TimeTrackModel(time = updateTime(question), answer = answer)
        applyAnswer(question)
    }
}
