/*
 * Binds one row per TestQuestion in a test-result list, either highlighting the chosen row or
 * colouring a status strip by the answer's outcome. The adapter passes the item, the fixed
 * selectedPosition, the row's position and the ShowAnswerMode into the holder's bind. bind hides
 * the question group, sets the title and picks the strip and row background colours.
 * selectedPosition is a constructor value, so the highlighted row stays the same unless a new
 * adapter is built.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemContentQuestionBinding
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionStatus
import com.dorralia.library.utils.gone

class TestResultContentAdapter(
    private val dataList : List<TestQuestion>,
    private val selectedPosition : Int,
    private val mode : ShowAnswerMode,
    listener: BaseAdapter.BaseItemClicked<TestQuestion>
) : BaseAdapter<TestQuestion, TestResultContentAdapter.ViewHolderContentQuestionResult>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderContentQuestionResult {
        val binding = ItemContentQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderContentQuestionResult(binding)
    }

    override fun setHolderData(
        viewHolder: ViewHolderContentQuestionResult,
        position: Int
    ) {
        // Reads from the same dataList that was handed to BaseAdapter, so the position indexes the
        // list the adapter was built with.
        viewHolder.bind(dataList[position], selectedPosition, position, mode)
    }

    class ViewHolderContentQuestionResult(private val itemBinding: ItemContentQuestionBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(
            item : TestQuestion,
            selectedPosition : Int,
            position: Int,
            mode : ShowAnswerMode
        ) {
            // Applied to the whole root on every bind, so theme colours are set again on recycled
            // rows.
            ColorManager.setupUIColors(itemBinding.root)
            itemBinding.questionGroup.gone()
            itemBinding.questionName.text = item.title
            // Checks are ordered, and the first match wins: the selected row is black in every
            // mode; ALL_WITHOUT_INDICATION greys all other rows; otherwise SUCCESS is green,
            // FAILING is red, a skipped answer is red, and anything else is grey, including a null
            // quizAnswer. For example, with selectedPosition 2, row 2 is black even if it failed.
            itemBinding.statusView.setBackgroundResource(if (selectedPosition == position) R.color.black else {
                if (mode == ShowAnswerMode.ALL_WITHOUT_INDICATION) {
                    R.color.grey_20
                }
                else {
                    if (item.quizAnswer?.status == TestQuestionStatus.SUCCESS) {
                        R.color.green
                    }
                    else {
                        if (item.quizAnswer?.status == TestQuestionStatus.FAILING) {
                            R.color.red
                        }
                        else {
                            if (item.quizAnswer?.getSkipped() == true) R.color.red else R.color.grey_20
                        }
                    }
                }
            })
            // Non-selected rows get colour 0, which is fully transparent, and this clears a
            // highlight left on a recycled holder.
            itemBinding.root.setBackgroundColor(if (selectedPosition == position) ColorManager.colorGrey(itemBinding.root.context, "33") else 0)
        }
    }
}
