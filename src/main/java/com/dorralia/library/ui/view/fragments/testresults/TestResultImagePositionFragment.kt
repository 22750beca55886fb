/*
 * Renders the result view for one image question answered by ordering or by matching, reading its
 * position index and display mode from the fragment arguments that getInstance sets. setData
 * rebuilds the container and maps option keys to images. It then gives the user's answers and,
 * when the mode allows, the correct answers to image adapters: matching questions get image pairs
 * in single-column lists, other types get keys in two-column grids. blockViews and ColorManager
 * styling run afterwards whether or not content was inflated.
 */
package com.dorralia.library.ui.view.fragments.testresults

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultImagePositionBinding
import com.dorralia.library.models.QuestionImage
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.ui.view.adapters.ResultImageChoiceAdapter
import com.dorralia.library.ui.view.adapters.ResultImageMatchAdapter

class TestResultImagePositionFragment : TestResultItemFragment() {

    private lateinit var positionBinding: ItemQuestionResultImagePositionBinding

    /**
     * Falls back to 0 when arguments are absent or hold no "data" entry.
     */
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ShowAnswerMode
        get() = arguments?.getSerializable("mode") as ShowAnswerMode

    override fun setData() {
        super.setData()
        // Cleared first so that repeated setData calls do not stack result layouts.
        binding.cpContainer.removeAllViews()
        // Content is inflated only when checkCorrectsOnlyFalse returns false; otherwise the
        // container stays empty.
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let {
                // The layout is attached to cpContainer at once. In the image map built below, the
                // last entry wins for duplicate keys.
                positionBinding = ItemQuestionResultImagePositionBinding.inflate(
                    baseActivity.layoutInflater,
                    binding.cpContainer,
                    true
                )

                // images of the question keyed by option key
                val questionImages = it.questionImages?.map { item ->
                    QuestionImage(item.image?.viewUrl ?: "", item.key ?: "")
                }?.associateBy { item -> item.key }.orEmpty()
                // Only ALL_WITHOUT_INDICATION hides correct answers, and it leaves the correct
                // lists empty.
                val showAnswers = mode != ShowAnswerMode.ALL_WITHOUT_INDICATION
                // The panel shows only when the earned score, taken as 0 without an answer, is
                // below the question score: 1 of 2 shows it, 2 of 2 hides it.
                positionBinding.rightAnswerLayout.visibility =
                    if (showAnswers && (it.quizAnswer?.score ?: 0) < it.score) View.VISIBLE else View.GONE
                if (it.type == TestQuestionType.MATCH) {
                    // Each left option is paired with the image of its correct right key; unknown
                    // keys give null images.
                    val correct = if (showAnswers) it.matchQuestionCorrectData?.left?.map { left ->
                        Pair(
                            questionImages[left.key],
                            questionImages[left.correct]
                        )
                    } ?: emptyList() else emptyList()

                    positionBinding.answers.layoutManager = LinearLayoutManager(baseActivity)
                    positionBinding.rightAnswers.layoutManager = LinearLayoutManager(baseActivity)
                    // The user's pairs come from getMatchAnswerModel, or an empty list when there
                    // is no answer, and the correct pairs are passed alongside for comparison.
                    positionBinding.answers.adapter = ResultImageMatchAdapter(
                        it.quizAnswer?.getMatchAnswerModel()?.map { answer ->
                            Pair(
                                questionImages[answer.left],
                                questionImages[answer.right]
                            )
                        }?.toMutableList() ?: mutableListOf(),
                        correct
                    )

                    // The reference list gets no comparison data.
                    positionBinding.rightAnswers.adapter =
                        ResultImageMatchAdapter(correct.toMutableList(), emptyList())
                }
                else {
                    // The correct order as option keys, in stored sequence.
                    val correct = if(showAnswers) it.positionQuestionCorrectData?.map { option -> option.key ?: ""} ?: emptyList() else emptyList()

                    positionBinding.answers.layoutManager = GridLayoutManager(baseActivity, 2)
                    positionBinding.rightAnswers.layoutManager = GridLayoutManager(baseActivity, 2)

                    // The user's order from getPositionAnswer is mapped to images, and the correct
                    // keys are passed to compare each slot.
                    positionBinding.answers.adapter = ResultImageChoiceAdapter(
                        it.quizAnswer?.getPositionAnswer()?.map { key ->
                            questionImages[key]
                        }?.toMutableList() ?: mutableListOf(), correct, QuestionType.POSITION, listOf(), true)
                    // The right answer shows the images in the correct order.
                    positionBinding.rightAnswers.adapter = ResultImageChoiceAdapter(correct.map { key -> questionImages[key] }.toMutableList(),
                        emptyList(), QuestionType.POSITION, correct, true)
                }
            }
        }
        // Runs even when nothing was inflated.
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    companion object {
        /**
         * Stores both values that itemPosition and mode read back.
         */
        fun getInstance(position: Int, mode: ShowAnswerMode): TestResultImagePositionFragment {
            val fragment = TestResultImagePositionFragment()
            fragment.arguments = Bundle().apply {
                putInt("data", position)
                putSerializable("mode", mode)
            }
            return fragment
        }
    }
}
