/*
 * Shows a choice question's variants as image tiles in a two-column grid. After the base setup,
 * setData reads the saved answer and gives each variant its image and checked state. It then
 * builds the adapter and grid in cpContainer, blocking them if the question is answered. Taps come
 * back through the adapter listener, which updates the check states and the answer button. The
 * button builds the answer from the checked keys and sends it through applyAnswer.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionOption
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.ui.view.activities.PhotoActivity
import com.dorralia.library.ui.view.adapters.TestImageChoiceAdapter

/**
 * A single choice, true/false or multiple choice question whose variants are images: a tap
 * chooses a tile (toggles it for multiple choice), a long tap zooms it.
 */
class TestQuestionImageChoiceFragment : TestQuestionItemFragment(), TestImageChoiceAdapter.TestChoiceImageListener {

    companion object {
        fun getInstance(position: Int) = TestQuestionImageChoiceFragment().apply {
            arguments = bundleOf("data" to position)
        }
    }

    private var adapter: TestImageChoiceAdapter? = null
    private var options: List<TestQuestionOption> = emptyList()
    /**
     * Read anew on every use, so it follows whichever question setData loaded.
     */
    private val isMultiple: Boolean get() = currentObject?.type == TestQuestionType.MULTIPLE_CHOICE

    override fun setData() {
        super.setData()
        val q = currentObject ?: return
        val answer = q.quizAnswer
        // Holds the keys of the saved answer. A true/false answer is compared as its string form,
        // so true matches the key "true".
        val chosen = when (q.type) {
            TestQuestionType.MULTIPLE_CHOICE -> answer?.getMultipleChoiceAnswer().orEmpty()
            TestQuestionType.TRUE_FALSE -> listOf(answer?.getTrueFalseAnswer().toString())
            else -> listOf(answer?.getSingleChoiceAnswer())
        }
        // Multiple choice uses multipleChoiceData and every other type uses singleChoiceData; null
        // gives no tiles.
        options = (if (isMultiple) q.multipleChoiceData else q.singleChoiceData).orEmpty()
        options.forEach { option ->
            option.image = q.questionImages?.find { it.key == option.key }?.image
            option.isChecked = option.key in chosen
        }
        adapter = TestImageChoiceAdapter(options.toMutableList(), this)
        binding.cpContainer.addView(RecyclerView(baseActivity).also {
            it.layoutManager = GridLayoutManager(baseActivity, 2)
            it.adapter = adapter
        })
        blockViews()
    }

    override fun blockViews() {
        super.blockViews()
        // Once answered, the adapter also stops sending taps here, besides the views that the base
        // class disables.
        if (isAnswered) adapter?.removeListener()
    }

    override fun onImageSelected(item: TestQuestionOption, position: Int, answerSelected: Boolean) {
        // Single choice always checks the tapped tile after unchecking the rest; multiple choice
        // toggles only the tapped tile.
        val checked = !isMultiple || !item.isChecked
        if (!isMultiple) options.forEach { it.isChecked = false }
        item.isChecked = checked
        adapter?.notifyDataSetChanged()
        // The button is enabled exactly while at least one tile is checked.
        setAnswerBtnEnabled(options.any { it.isChecked })
    }

    override fun onImageZoomClicked(item: TestQuestionOption, position: Int) {
        // Without an image URL the long tap does nothing.
        baseActivity.startActivity(PhotoActivity.newIntent(baseActivity, item.image?.viewUrl ?: return))
    }

    override fun onImageRemoveClicked(item: TestQuestionOption, position: Int) {}

    override fun actionBtnClicked(question: TestQuestion) {
        // Checked options without a key are left out of the answer.
        val keys = options.filter { it.isChecked }.mapNotNull { it.key }
        val answer: Any = when (question.type) {
            TestQuestionType.MULTIPLE_CHOICE -> keys
            // The key is turned back into a Boolean; any text other than "true", in any case,
            // gives false.
            TestQuestionType.TRUE_FALSE -> keys.first().toBoolean()
            else -> keys.first()
        }
        question.answer = TimeTrackModel(time = updateTime(question), answer = answer)
        applyAnswer(question)
    }
}
