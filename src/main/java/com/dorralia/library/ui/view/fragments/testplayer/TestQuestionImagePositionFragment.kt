/*
 * Shows an image question as either a position (ordering) task or a match task, using a pool of
 * image variants and a grid or list of target slots. setData builds both adapters from the
 * question data, attaches images by key, and replays any saved answer by simulating clicks on the
 * pool. onImageSelected drives a two-step exchange: a pool pick is stored in currentAnswer, and a
 * later slot callback places it and drops it from the pool. onImageRemoveClicked returns an option
 * to the pool. actionBtnClicked serialises the slot contents into question.answer, and blockViews
 * detaches listeners once the question stops waiting for input.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionImagePositionBinding
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionOption
import com.dorralia.library.models.TestQuestionStatus
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.ui.view.activities.PhotoActivity
import com.dorralia.library.ui.view.adapters.TestImageChoiceAdapter
import com.dorralia.library.ui.view.adapters.TestImageMatchAdapter
import com.dorralia.library.utils.showErrorAlert

class TestQuestionImagePositionFragment : TestQuestionItemFragment(), TestImageChoiceAdapter.TestChoiceImageListener {

    /**
     * Holds every variant built in setData, and is cleared there first so repeated calls do not
     * duplicate entries; onImageRemoveClicked looks options up here to put them back in the pool.
     */
    private val variantData: ArrayList<TestQuestionOption> = ArrayList() // answers
    private var adapterSelect: TestImageChoiceAdapter? = null // variants to choose from
    private var adapterMatch: TestImageMatchAdapter? = null // match question
    private var adapterPosition: TestImageChoiceAdapter? = null // position question
    /**
     * The Int is the pool index of the picked variant and is used later for removeAt; -1 means
     * nothing has been picked yet.
     */
    private var currentAnswer: Pair<TestQuestionOption, Int> = Pair(TestQuestionOption(), -1) // chosen variant
    private lateinit var positionBinding: ItemQuestionImagePositionBinding

    /**
     * Reads the value stored under "data" by getInstance, and falls back to 0 when there are no
     * arguments.
     */
    override val itemPosition: Int get() = arguments?.getInt("data") ?: 0
    private var isMatchQuestion: Boolean = false

    companion object {
        fun getInstance(position: Int): TestQuestionImagePositionFragment {
            val fragment = TestQuestionImagePositionFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setData() {
        super.setData()

        // Clears the container so that calling setData again does not stack a second inflated
        // layout.
        binding.cpContainer.removeAllViews()
        val item = currentObject
        if (item != null) {
            positionBinding = ItemQuestionImagePositionBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true)
            // This flag decides which target adapter is built, shown, filled and validated
            // throughout the class.
            isMatchQuestion = currentObject?.type == TestQuestionType.MATCH

            positionBinding.variations.layoutManager = GridLayoutManager(baseActivity, 2)
            positionBinding.variationsAnswers.layoutManager = if (isMatchQuestion) LinearLayoutManager(baseActivity) else GridLayoutManager(baseActivity, 2)

            variantData.clear()
            if (isMatchQuestion) {
                // Setup match logic
                val availableLefts = item.matchQuestionData?.left?.map { TestQuestionOption(null, "left", null, null, null, null, it.key) }
                // Link to images
                item.matchQuestionData?.right?.map { TestQuestionOption(null, null, null, null, null, null, it.key) }?.forEach {
                    item.questionImages?.forEach { questionImage ->
                        if (it.key == questionImage.key) {
                            it.image = questionImage.image
                        }
                    }
                    variantData.add(it)
                }
                // Create empty positions
                val availableRights = variantData.map { TestQuestionOption(null, "right") }.toMutableList()
                // Link lefts to images
                availableLefts?.forEach {
                    item.questionImages?.forEach { questionImage ->
                        if (it.key == questionImage.key) {
                            it.image = questionImage.image
                        }
                    }
                }
                adapterMatch = TestImageMatchAdapter(availableRights, availableLefts, this) // adapter for images
            } else {
                // Setup image data
                currentObject?.positionQuestionData?.forEach {
                    item.questionImages?.forEach { questionImage ->
                        if (it.key == questionImage.key) {
                            it.image = questionImage.image
                        }
                    }
                    variantData.add(it)
                }
                // Create empty positions
                val availablePositions = variantData.map { TestQuestionOption() }.toMutableList()
                adapterPosition = TestImageChoiceAdapter(availablePositions, this, canRemove = true) // position adapter for images
            }
            // The pool gets a new list rather than variantData itself, so removing items from the
            // pool leaves variantData intact for later restores.
            adapterSelect = TestImageChoiceAdapter(ArrayList(variantData), this, enableAnimation = true) // variants to choose from
            positionBinding.variations.adapter = adapterSelect
            positionBinding.variationsAnswers.adapter = if (isMatchQuestion) adapterMatch else adapterPosition
            // apply answer
            if (isMatchQuestion) {
                // Replays a saved match answer: for each left item it finds the stored pair and
                // clicks the pool image of that pair's right key, in leftItems order.
                adapterMatch?.leftItems?.forEach { option ->
                    currentObject?.quizAnswer?.getMatchAnswerModel()?.find { option.key == it.left }?.let { answer ->
                        adapterSelect?.performClick(item.questionImages?.find { it.key == answer.right }?.image?.viewUrl)
                    }
                }
            } else {
                // Replays saved position keys in their saved order by clicking the matching pool
                // image URLs.
                currentObject?.quizAnswer?.getPositionAnswer()?.forEach { value ->
                    adapterSelect?.performClick(item.questionImages?.find { it.key == value }?.image?.viewUrl)
                }
            }
        }
        // Runs even when there is no current object, so the base blocking logic and the colours
        // are still applied.
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun blockViews() {
        super.blockViews()

        // Listeners stay attached only while the status is WAITING and no local answer exists; any
        // other status, or a prepared answer, detaches all three adapters.
        when (currentObject?.quizAnswer?.status) {
            TestQuestionStatus.WAITING -> if (currentObject?.answer == null) return
            else -> {}
        }

        adapterSelect?.removeListener()
        adapterMatch?.removeListener()
        adapterPosition?.removeListener()
    }

    override fun actionBtnClicked(question: TestQuestion) {
        val currentQuestion = currentObject ?: return
        // validateBtn also refreshes the button state, so the alert shows only when a slot is
        // still empty.
        if (!validateBtn()) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.matching_validation_message))
            return
        }
        if (isMatchQuestion) {
            prepareMatchQuiz(currentQuestion)
        } else {
            preparePositionQuiz(currentQuestion)
        }
        // Runs only after question.answer has been filled by one of the prepare methods above.
        applyAnswer(currentQuestion)
    }

    private fun preparePositionQuiz(question: TestQuestion) {
        val positions = arrayListOf<String>()
        // An empty slot contributes "", so the list length always matches the slot count.
        adapterPosition?.all?.forEach {
            positions.add(it.key ?: "")
        }
        question.answer = TimeTrackModel(time = updateTime(question), answer = positions)
    }

    private fun prepareMatchQuiz(question: TestQuestion) {
        val result = JsonArray()
        // A pair is added only where getLeftKey returns a key for that index, and each JSON object
        // holds the right item's key and the left key.
        adapterMatch?.all?.forEachIndexed { index, item ->
            adapterMatch?.getLeftKey(index)?.let {
                val obj = JsonObject()
                obj.addProperty("right", item.key)
                obj.addProperty("left", it)
                result.add(obj)
            }
        }
        question.answer = TimeTrackModel(time = updateTime(question), answer = result)
    }

    override fun onImageSelected(item: TestQuestionOption, position: Int, answerSelected: Boolean) {
        if (answerSelected) {
            // The first callback (answerSelected) remembers the pick and highlights both the pool
            // item and the target cells.
            currentAnswer = Pair(item, position) // store selection for the swaps
            adapterSelect?.showAnswerAccent(position) // for the visual selection
            if (isMatchQuestion) {
                adapterMatch?.showCellAccent()
            } else {
                adapterPosition?.showCellAccent()
            }
        } else {
            // inserting views
            if (isMatchQuestion) {
                // The second callback places the remembered option at the slot's position, and
                // only after that is it removed from the pool by its stored index.
                adapterMatch?.placeAnswer(currentAnswer.first, position)
            } else {
                adapterPosition?.placeAnswer(currentAnswer.first, position)
            }
            // removing old views
            adapterSelect?.dropSelection()
            adapterSelect?.removeAt(currentAnswer.second)
            validateBtn()
        }
    }

    override fun onImageZoomClicked(item: TestQuestionOption, position: Int) {
        // With no image URL, the method returns and no activity is started.
        baseActivity.startActivity(PhotoActivity.newIntent(baseActivity, item.image?.viewUrl ?: return))
    }

    override fun onImageRemoveClicked(item: TestQuestionOption, position: Int) {
        // returning previous view to the parent
        variantData.find { it.key == item.key }?.let { adapterSelect?.add(it) }
        // removing answer
        if (isMatchQuestion) {
            adapterMatch?.clearPosition(position)
        } else {
            adapterPosition?.clearPosition(position)
        }
        validateBtn()
    }

    private fun validateBtn(): Boolean {
        // The button is enabled only when the active adapter exists and checkIsEmpty returns
        // false; a null adapter gives false.
        val activate = if (isMatchQuestion) adapterMatch?.checkIsEmpty() == false else adapterPosition?.checkIsEmpty() == false
        setAnswerBtnEnabled(activate)
        // Returns the view's actual enabled state, so callers see what setAnswerBtnEnabled
        // applied.
        return binding.answer.isEnabled
    }
}
