/*
 * Renders one graded image-choice question in the test results. After the base setup, it clears
 * the container. Unless checkCorrectsOnlyFalse returns true, it adds a two-column grid of image
 * options. The grid is marked with the correct keys and the user's chosen keys. blockViews and the
 * colour setup run in either case. The position is stored under "data" and read through the
 * overridden itemPosition.
 */
package com.dorralia.library.ui.view.fragments.testresults

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.QuestionImage
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.ui.view.adapters.ResultImageChoiceAdapter

class TestResultImageChoiceFragment : TestResultItemFragment() {

    companion object {
        fun getInstance(
            position: Int,
            mode: ShowAnswerMode
        ): TestResultImageChoiceFragment {
            val f = TestResultImageChoiceFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            bundle.putSerializable("mode", mode)
            f.arguments = bundle
            return f
        }
    }

    override val itemPosition: Int
        get() = arguments?.getInt("data") ?: 0

    override val mode: ShowAnswerMode
        get() = arguments?.getSerializable("mode") as ShowAnswerMode

    override fun setData() {
        super.setData()
        // Clearing first keeps repeated setData calls from stacking grids.
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let { question ->
                val recyclerView = RecyclerView(baseActivity)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.layoutManager = GridLayoutManager(baseActivity, 2)

                // Image options keyed by their option key
                val answerVariants = question.questionImages?.map {
                    QuestionImage(
                        imageUrl = it.image?.viewUrl.orEmpty(),
                        key = it.key.orEmpty()
                    )
                }?.associateBy({ it.key }, {
                    it
                }) ?: emptyMap()

                // In ALL_WITHOUT_INDICATION mode, rightAnswerList is empty, so no option is marked
                // correct.
                val correctAnswerMode = mode != ShowAnswerMode.ALL_WITHOUT_INDICATION

                if (question.type == TestQuestionType.SINGLE_CHOICE) {
                    recyclerView.adapter = ResultImageChoiceAdapter(
                        dataList = answerVariants.values.toMutableList(),
                        rightAnswerList = if (correctAnswerMode) {
                            // Only entries with correct == true count. Each one is looked up among
                            // the options, and a key with no matching option becomes "". With
                            // options A and B and correct keys B and X, the result is ["B", ""].
                            question.singleChoiceCorrectData?.filter { it.correct == true }?.map { answerVariants[it.key]?.key.orEmpty() }.orEmpty()
                        } else emptyList(),
                        QuestionType.SINGLE_CHOICE,
                        selectedAnswerList = listOf(answerVariants[question.quizAnswer?.getSingleChoiceAnswer()]?.key.orEmpty()),
                        resultStatusPainter = this@TestResultImageChoiceFragment
                    )
                } else {
                    recyclerView.adapter = ResultImageChoiceAdapter(
                        dataList = answerVariants.values.toMutableList(),
                        rightAnswerList = if (correctAnswerMode) {
                            question.multipleChoiceCorrectData?.filter { it.correct == true }?.map { answerVariants[it.key]?.key.orEmpty() }.orEmpty()
                        } else emptyList(),
                        QuestionType.MULTIPLE_CHOICE,
                        selectedAnswerList = question.quizAnswer?.getMultipleChoiceAnswer()?.map { answerVariants[it]?.key.orEmpty() }.orEmpty(),
                        resultStatusPainter = this@TestResultImageChoiceFragment
                    )
                }
                binding.cpContainer.addView(recyclerView)
            }
        }
        // Runs even when no grid was added.
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }
}
