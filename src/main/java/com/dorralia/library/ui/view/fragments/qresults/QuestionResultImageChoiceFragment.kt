/*
 * Fragment showing the result of an image choice question as a two-column grid of the question's
 * images, marking the user's picks and, outside RESULTS mode, the correct ones. getInstance stores
 * the position and mode in the arguments, and the itemPosition and mode overrides read them back.
 * setData rebuilds the grid in cpContainer on each call, then blocks interaction and applies
 * colors.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.adapters.ResultImageChoiceAdapter

class QuestionResultImageChoiceFragment : QuestionResultItemFragment() {

    companion object {
        /**
         * Keys must match the ones read by itemPosition and mode below, or the fragment will read
         * defaults.
         */
        fun getInstance(position: Int, mode: ResultMode): QuestionResultImageChoiceFragment {
            val result = QuestionResultImageChoiceFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            bundle.putSerializable("mode", mode)
            result.arguments = bundle
            return result
        }
    }

    /**
     * Falls back to 0 when arguments are absent or hold no position.
     */
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode

    /**
     * super.setData runs first so currentObject reflects this position before it is read.
     */
    override fun setData() {
        super.setData()
        // Clearing the container keeps repeated calls from stacking grids.
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            // When there is no result object, no grid is added, but blockViews and the colors
            // below still apply.
            currentObject?.let { questionResult ->
                val answerRecycler = RecyclerView(baseActivity)
                answerRecycler.isNestedScrollingEnabled = false
                answerRecycler.layoutManager = GridLayoutManager(baseActivity, 2)
                // associateBy keeps the last image for a repeated key, so each key shows once.
                val questionImagesById = questionResult.questionImages.associateBy { it.key }
                // Correct answers are marked in every mode except RESULTS.
                val shouldShowCorrectAnswers = mode != ResultMode.RESULTS
                when(questionResult.questionType) {
                    QuestionType.SINGLE_CHOICE -> {
                        val images = questionImagesById.values.toMutableList()
                        // Ids of questionData entries whose singleChoice flag is 1, or "" when no
                        // image has that key; empty in RESULTS mode.
                        val correctAnswersIds = if (shouldShowCorrectAnswers) questionResult.questionData.filter {
                            it.correct.singleChoice == 1L
                        }.map {
                            questionImagesById[it.key]?.key ?: ""
                        } else emptyList()
                        // The single pick becomes a one-item list, or "" when no answer matches an
                        // image.
                        val userAnswerId = questionImagesById[questionResult.quizAnswer?.singleChoice?.answerData]?.key ?: ""
                        val adapter = ResultImageChoiceAdapter(images, correctAnswersIds, QuestionType.SINGLE_CHOICE, listOf(userAnswerId), false, this)
                        answerRecycler.adapter = adapter
                    }
                    else -> {
                        val images = questionImagesById.values.toMutableList()
                        val correctAnswersIds = if (shouldShowCorrectAnswers) questionResult.questionData.filter {
                            it.correct.multipleChoice == 1L
                        }.map {
                            questionImagesById[it.key]?.key ?: ""
                        } else emptyList()
                        // Each picked id becomes its image key, or "" if unknown; no answer gives
                        // an empty list.
                        val answersId = questionResult.quizAnswer?.multipleChoice?.data?.map {
                            questionImagesById[it]?.key ?: ""
                        } ?: emptyList()
                        val adapter = ResultImageChoiceAdapter(images, correctAnswersIds, QuestionType.MULTIPLE_CHOICE, answersId, false, this)
                        answerRecycler.adapter = adapter
                    }
                }
                binding.cpContainer.addView(answerRecycler)
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

}
