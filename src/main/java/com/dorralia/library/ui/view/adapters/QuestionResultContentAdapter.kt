package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemContentQuestionBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.ResultMode
import com.dorralia.library.utils.gone

/**
 * The contents list of a quiz attempt's results: each question's title with a status mark, the
 * open question highlighted in black. The mark follows the progress strip of
 * QuestionsResultActivity: grey in RESULTS mode, else green or red by the result, red when
 * skipped, grey when unanswered.
 */
class QuestionResultContentAdapter(
    private val dataList: List<AttemptQuestion>,
    private val selectedPosition: Int,
    private val mode: ResultMode,
    listener: BaseItemClicked<AttemptQuestion>
) : BaseAdapter<AttemptQuestion, QuestionResultContentAdapter.ViewHolder>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemContentQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun setHolderData(viewHolder: ViewHolder, position: Int) {
        val item = dataList[position]
        val selected = position == selectedPosition
        viewHolder.binding.apply {
            ColorManager.setupUIColors(root)
            questionGroup.gone()
            questionName.text = item.formattedTitle
            statusView.setBackgroundResource(
                when {
                    selected -> R.color.black
                    mode == ResultMode.RESULTS -> R.color.grey_20
                    item.quizAnswer?.result?.success == true -> R.color.green
                    item.quizAnswer?.result?.success == false || item.skipped -> R.color.red
                    else -> R.color.grey_20
                }
            )
            root.setBackgroundColor(if (selected) ColorManager.colorGrey(root.context, "33") else 0)
        }
    }

    class ViewHolder(val binding: ItemContentQuestionBinding) : RecyclerView.ViewHolder(binding.root)
}
