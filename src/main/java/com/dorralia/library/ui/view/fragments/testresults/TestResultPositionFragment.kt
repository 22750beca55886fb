/*
 * Rebuilds the result container on every setData. Unless checkCorrectsOnlyFalse holds, it adds one
 * vertical list with a row per answered pair or position, each marked through addResultRow. When
 * the answer scored below the question's score, addRightRows follows. Keys are turned into names
 * through maps built from the question data. The mode decides whether right keys are read at all;
 * without them, every row gets a null mark.
 */
package com.dorralia.library.ui.view.fragments.testresults

import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.ui.view.fragments.qresults.addResultRow
import com.dorralia.library.ui.view.fragments.qresults.addRightRows

/**
 * Result page of a position or match test question without images: the learner's order (or
 * pairs), each row right or wrong, and the right order (or pairs) when the answer lost points.
 */
class TestResultPositionFragment : TestResultItemFragment() {

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ShowAnswerMode
        get() = arguments?.getSerializable("mode") as ShowAnswerMode

    override fun setData() {
        super.setData()
        // Cleared first so that repeated setData calls do not stack lists.
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let { question ->
                val list = LinearLayout(baseActivity).apply { orientation = LinearLayout.VERTICAL }
                // ALL_WITHOUT_INDICATION leaves correct empty below. Every row is then unmarked
                // and rightRows is empty.
                val showAnswers = mode != ShowAnswerMode.ALL_WITHOUT_INDICATION
                val rightRows: List<String>
                if (question.type == TestQuestionType.MATCH) {
                    val data = question.matchQuestionData
                    // A key missing from these maps prints as "null" in the row text.
                    val lefts = data?.left.orEmpty().associate { it.key to it.name }
                    val rights = data?.right.orEmpty().associate { it.key to it.name }
                    // Left key to the right key that belongs to it.
                    val correct = if (showAnswers) {
                        question.matchQuestionCorrectData?.left.orEmpty().associate { it.key to it.correct }
                    } else emptyMap()
                    question.quizAnswer?.getMatchAnswerModel()?.forEach {
                        list.addResultRow(
                            "${lefts[it.left]} — ${rights[it.right]}",
                            if (correct.isEmpty()) null else correct[it.left] == it.right
                        )
                    }
                    // The right pairs follow the order of the left entries in
                    // matchQuestionCorrectData.
                    rightRows = correct.map { (left, right) -> "${lefts[left]} — ${rights[right]}" }
                } else {
                    val names = question.positionQuestionData.orEmpty().associate { it.key to it.name }
                    val correct = if (showAnswers) question.positionQuestionCorrectData.orEmpty().map { it.key } else emptyList()
                    // Positions are compared index by index. With right order A, B, C and answer
                    // B, A, C, the first two rows are wrong and the third is right. Rows beyond
                    // the length of the right order get false through getOrNull.
                    question.quizAnswer?.getPositionAnswer()?.forEachIndexed { index, key ->
                        list.addResultRow(
                            "${index + 1}. ${names[key]}",
                            if (correct.isEmpty()) null else correct.getOrNull(index) == key
                        )
                    }
                    rightRows = correct.mapIndexed { index, key -> "${index + 1}. ${names[key]}" }
                }
                // A missing answer score counts as 0, so any question with a positive score
                // reaches addRightRows. With answers hidden, rightRows is empty.
                if ((question.quizAnswer?.score ?: 0) < question.score) list.addRightRows(rightRows)
                binding.cpContainer.addView(list)
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    companion object {
        fun getInstance(position: Int, mode: ShowAnswerMode) = TestResultPositionFragment().apply {
            arguments = bundleOf("data" to position, "mode" to mode)
        }
    }
}
