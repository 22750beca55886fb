/*
 * Lists a test's questions with the time spent, the points mark and, unless indication is turned
 * off, a result mark. Taps are reported through QuestionsClickListener with the row index. The
 * adapter passes the same context, listener and ShowAnswerMode to every holder it creates.
 */
package com.dorralia.library.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemQuestionLayoutBinding
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestion

class TestQuestionsAdapter(
        private val context: Context,
        private val questionsList: List<TestQuestion>,
        private val listener: QuestionsClickListener,
        private val mode: ShowAnswerMode
) : BaseAdapter<TestQuestion, TestQuestionsAdapter.TestQuestionViewHolder>(questionsList) {

    /**
     * The callback receives the adapter position captured at bind time, not the question itself.
     */
    interface QuestionsClickListener {
        fun questionClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestQuestionViewHolder {
        val itemBinding = ItemQuestionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TestQuestionViewHolder(context, itemBinding, listener, mode)
    }

    override fun setHolderData(viewHolder: TestQuestionViewHolder, position: Int) {
        viewHolder.bind(questionsList[position], position)
    }

    class TestQuestionViewHolder(
        private val context: Context,
        private val binding: ItemQuestionLayoutBinding,
        private val listener: QuestionsClickListener,
        private val mode: ShowAnswerMode
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(question: TestQuestion, position: Int) {
            binding.apply {
                // ALL_WITHOUT_INDICATION both hides the params block and skips computing the
                // result mark, and the two checks must stay in step.
                questionParams.visibility =
                    if (mode != ShowAnswerMode.ALL_WITHOUT_INDICATION) View.VISIBLE else View.GONE
                if (mode != ShowAnswerMode.ALL_WITHOUT_INDICATION) {
                    question.resultMarkTextAndColor(context, result)
                }
                spendTime.text = question.time
                // The points mark is set in every mode, including ALL_WITHOUT_INDICATION.
                question.resultMarkPoints(context, mark)
                // The listener is replaced on each bind, so a recycled row reports its newly bound
                // position.
                root.setOnClickListener {
                    listener.questionClicked(position)
                }
                // A null title falls back to a numbered label. Position 2, for example, shows the
                // title string followed by "3".
                questionText.text = question.title
                    ?: context.getString(R.string.title_question) + (position + 1)
            }
        }
    }
}
