/*
 * Builds the result page of a text-only position or match question as a vertical list of rows.
 * After the base setData and clearing cpContainer, it proceeds unless checkCorrectsOnlyFalse
 * holds. It maps option keys to names and adds one row per learner answer through addResultRow.
 * The right rows are then added through addRightRows when the answer is not a success. blockViews
 * and the color setup always run last.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode

/**
 * Result page of a position or match quiz question without images: the learner's order (or
 * pairs), each row right or wrong, and the right order (or pairs) under a wrong answer.
 */
class QuestionResultPositionFragment : QuestionResultItemFragment() {

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let { question ->
                val list = LinearLayout(baseActivity).apply { orientation = LinearLayout.VERTICAL }
                val showAnswers = mode != ResultMode.RESULTS
                // Maps keys to names; a key with no option prints as "null" in a row.
                val names = question.questionData.associate { it.key to it.name }
                val rightRows: List<String>
                if (question.questionType == QuestionType.MATCH) {
                    // Each left option names the key of its right option.
                    val correct = if (showAnswers) {
                        question.questionData.filter { it.correct.right != null }.associate { it.key to it.correct.right }
                    } else emptyMap()
                    // A row's verdict is null (grey) when no right pairs are known, as in RESULTS
                    // mode. Otherwise it is right when the left option names the learner's right
                    // option. With right pairs {a→x}, the answer a—y is red.
                    question.quizAnswer?.matchQuestion?.questionData?.forEach {
                        list.addResultRow(
                            "${names[it.left]} — ${names[it.right]}",
                            if (correct.isEmpty()) null else correct[it.left] == it.right
                        )
                    }
                    rightRows = correct.map { (left, right) -> "${names[left]} — ${names[right]}" }
                } else {
                    // Each option holds its right place, counted from 1.
                    val correct = if (showAnswers) {
                        question.questionData.filter { it.correct.position != null }.sortedBy { it.correct.position }.map { it.key }
                    } else emptyList()
                    // Row i is right when place i of the right order holds the learner's key. Past
                    // the end of the right order, getOrNull gives null, so those rows are red. For
                    // example, right [b, a] and answer [b, c] give green then red.
                    question.quizAnswer?.positionQuestion?.questionData?.forEachIndexed { index, key ->
                        list.addResultRow(
                            "${index + 1}. ${names[key]}",
                            if (correct.isEmpty()) null else correct.getOrNull(index) == key
                        )
                    }
                    rightRows = correct.mapIndexed { index, key -> "${index + 1}. ${names[key]}" }
                }
                // A missing result counts as not a success. In RESULTS mode rightRows is empty, so
                // nothing is added.
                if (question.quizAnswer?.result?.success != true) list.addRightRows(rightRows)
                binding.cpContainer.addView(list)
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    companion object {
        fun getInstance(position: Int, mode: ResultMode) = QuestionResultPositionFragment().apply {
            arguments = bundleOf("data" to position, "mode" to mode)
        }
    }
}
