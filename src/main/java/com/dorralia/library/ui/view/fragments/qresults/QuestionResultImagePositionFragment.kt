/*
 * Draws the result page of a position or match question whose options are images. After the base
 * setData, it clears cpContainer and, unless checkCorrectsOnlyFalse holds, inflates the image
 * layout. It then fills two lists: the learner's images and the right ones. Images are looked up
 * by option key in question.questionImages. blockViews and the color setup run in every case, even
 * when nothing was drawn.
 */
package com.dorralia.library.ui.view.fragments.qresults

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultImagePositionBinding
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.adapters.ResultImageChoiceAdapter
import com.dorralia.library.ui.view.adapters.ResultImageMatchAdapter

/**
 * Result page of a position or match quiz question with images: the learner's images in order
 * (or matched pairs) outlined right or wrong, and the right ones under a wrong answer.
 */
class QuestionResultImagePositionFragment : QuestionResultItemFragment() {

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode

    override fun setData() {
        super.setData()
        // Clearing first means the layout is never stacked twice when setData runs again.
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let { question ->
                val positionBinding = ItemQuestionResultImagePositionBinding.inflate(
                    baseActivity.layoutInflater, binding.cpContainer, true
                )
                // Maps keys to images. A key with no image gives null in the pairs and lists
                // below.
                val images = question.questionImages.associateBy { it.key }
                // In RESULTS mode the right answers are left out: correct stays empty and the
                // right-answer block is hidden.
                val showAnswers = mode != ResultMode.RESULTS
                // The block shows only when answers are shown and the answer is not a success; a
                // missing result counts as not a success.
                positionBinding.rightAnswerLayout.isVisible = showAnswers && question.quizAnswer?.result?.success != true
                if (question.questionType == QuestionType.MATCH) {
                    // Each option with a right partner makes one pair of images, so option A whose
                    // right is B yields (image of A, image of B).
                    val correct = if (showAnswers) question.questionData.filter { it.correct.right != null }
                        .map { Pair(images[it.key], images[it.correct.right]) } else emptyList()
                    positionBinding.answers.layoutManager = LinearLayoutManager(baseActivity)
                    positionBinding.rightAnswers.layoutManager = LinearLayoutManager(baseActivity)
                    // The learner's pairs, mapped to images, are shown against the right pairs. A
                    // missing match answer gives no rows.
                    positionBinding.answers.adapter = ResultImageMatchAdapter(
                        question.quizAnswer?.matchQuestion?.questionData.orEmpty()
                            .map { Pair(images[it.left], images[it.right]) },
                        correct
                    )
                    // The right pairs are shown alone, with nothing to compare them against.
                    positionBinding.rightAnswers.adapter = ResultImageMatchAdapter(correct, emptyList())
                } else {
                    // Sorting options by their right place gives the right key order. Places 2, 1,
                    // 3 on keys a, b, c give [b, a, c], and a null key becomes "".
                    val correct = if (showAnswers) question.questionData.filter { it.correct.position != null }
                        .sortedBy { it.correct.position }.map { it.key.orEmpty() } else emptyList()
                    positionBinding.answers.layoutManager = GridLayoutManager(baseActivity, 2)
                    positionBinding.rightAnswers.layoutManager = GridLayoutManager(baseActivity, 2)
                    // The learner's key order, shown as images, is compared with the right key
                    // order.
                    positionBinding.answers.adapter = ResultImageChoiceAdapter(
                        question.quizAnswer?.positionQuestion?.questionData.orEmpty().map { images[it] },
                        correct, QuestionType.POSITION, listOf(), true
                    )
                    // The right order is shown as images on its own, with no learner order to
                    // compare against.
                    positionBinding.rightAnswers.adapter = ResultImageChoiceAdapter(
                        correct.map { images[it] }, emptyList(), QuestionType.POSITION, correct, true
                    )
                }
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    companion object {
        fun getInstance(position: Int, mode: ResultMode) = QuestionResultImagePositionFragment().apply {
            arguments = bundleOf("data" to position, "mode" to mode)
        }
    }
}
