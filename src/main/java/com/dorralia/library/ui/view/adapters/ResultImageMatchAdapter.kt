/*
 * Shows results for image-matching questions, one row per pair of an origin image (first) and the
 * image placed against it (second). A row gets a green stroke when that exact pair appears in the
 * right-answer list and a red one otherwise. When no right answers are supplied, every row is
 * grey.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ResultItemImageMatchBinding
import com.dorralia.library.models.QuestionImage
import com.dorralia.library.utils.loadCornersImage

internal class ResultImageMatchAdapter(
    private val dataList: List<Pair<QuestionImage?, QuestionImage?>>,
    private val rightAnswerList: List<Pair<QuestionImage?, QuestionImage?>>
) : BaseAdapter<Pair<QuestionImage?, QuestionImage?>, ResultImageMatchAdapter.ResultViewHolder>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val itemBinding = ResultItemImageMatchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ResultViewHolder(itemBinding)
    }

    override fun setHolderData(viewHolder: ResultViewHolder, position: Int) {
        viewHolder.bind(
            dataList[position],
            rightAnswerList
        )
    }


    class ResultViewHolder(private val itemBinding: ResultItemImageMatchBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(
            item: Pair<QuestionImage?, QuestionImage?>,
            rightAnswerList: List<Pair<QuestionImage?, QuestionImage?>>
        ) {
            itemBinding.apply {
                // Each side loads only when its image and URL are non-null, so a missing image
                // skips the load call.
                item.second?.imageUrl?.let {
                    loadCornersImage(
                        it,
                        imageSelected,
                        imageSelected.resources.getDimensionPixelOffset(R.dimen.account_item_corners)
                    )
                }
                item.first?.imageUrl?.let {
                    loadCornersImage(
                        it,
                        imageOrigin,
                        imageSelected.resources.getDimensionPixelOffset(R.dimen.account_item_corners)
                    )
                }

                // An empty right-answer list means ungraded display rather than "all wrong".
                if (rightAnswerList.isNotEmpty()) {
                    // Pair equality compares both elements with QuestionImage's equals. A row is
                    // green only when both its origin and its chosen image match one right pair.
                    if (rightAnswerList.contains(item)) {
                        imageSelected.setBackgroundResource(R.drawable.results_green_stroke)
                    } else {
                        imageSelected.setBackgroundResource(R.drawable.results_red_stroke)
                    }
                } else {
                    imageSelected.setBackgroundResource(R.drawable.results_grey_stroke)
                }

            }
        }
    }
}
