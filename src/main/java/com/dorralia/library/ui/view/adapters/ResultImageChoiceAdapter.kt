/*
 * Shows a results list of image answers, giving each image a green, red or grey stroke and, for
 * position questions, its 1-based number. The adapter hands each row's image, along with the
 * shared right-answer and selected-answer key lists, to ResultViewHolder.bind. bind picks a stroke
 * from the question type and then passes three flags to the optional ResultStatusPainter. An empty
 * right-answer list switches bind to an ungraded mode that only greys images.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ResultItemImageChoiceBinding
import com.dorralia.library.models.QuestionImage
import com.dorralia.library.models.QuestionType
import com.dorralia.library.ui.view.fragments.qresults.ResultStatusPainter
import com.dorralia.library.utils.loadCornersImage

/**
 * The lists are held as given and read again on every bind, so rows reflect their contents at bind
 * time.
 */
internal class ResultImageChoiceAdapter(
    private val dataList: List<QuestionImage?>,
    private val rightAnswerList: List<String>,
    private val questionType: QuestionType,
    private val selectedAnswerList: List<String> = listOf(),
    private val isPosition: Boolean = false,
    private val resultStatusPainter: ResultStatusPainter? = null
) : BaseAdapter<QuestionImage?, ResultImageChoiceAdapter.ResultViewHolder>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val itemBinding = ResultItemImageChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ResultViewHolder(itemBinding, isPosition)
    }

    override fun setHolderData(viewHolder: ResultViewHolder, position: Int) {
        viewHolder.bind(
            dataList[position],
            rightAnswerList,
            questionType,
            selectedAnswerList,
            position,
            resultStatusPainter
        )
    }


    /**
     * isPosition is fixed per holder and controls both the number label and how the status view is
     * hidden.
     */
    class ResultViewHolder(private val itemBinding: ResultItemImageChoiceBinding, private val isPosition: Boolean) :
            RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(
            item: QuestionImage?,
            rightAnswerList: List<String>,
            questionType: QuestionType,
            selectedAnswerList: List<String>,
            position: Int,
            resultStatusPainter: ResultStatusPainter?
        ) = with(itemBinding) {
                posTitle.text = (position + 1).toString()
                posTitle.isVisible = isPosition
                loadCornersImage(
                        item?.imageUrl,
                        imageView,
                        imageView.resources.getDimensionPixelOffset(R.dimen.margin_xs)
                )
                // A recycled holder drops the stroke of the item it showed before.
                imageView.background = null

                if (isPosition) {
                    status.visibility = View.GONE
                } else {
                    status.visibility = View.INVISIBLE
                }

                if (rightAnswerList.isNotEmpty()) {
                    // Status flags are only raised by the branches below
                    var isAnswerRight = false
                    var isAnswerWrong = false
                    var isRightNotSelected = false

                    when (questionType) {
                        QuestionType.SINGLE_CHOICE -> {
                            // List equality is ordered and element-wise. With right ["b"] and
                            // selected ["b"], only the "b" image turns green and the rest get no
                            // stroke.
                            if (rightAnswerList == selectedAnswerList) {
                                if (rightAnswerList.first() == item?.key) {
                                    isAnswerRight = true
                                    imageView.setBackgroundResource(R.drawable.results_green_stroke)
                                }
                            } else {
                                // On a mismatch the right image is greyed and the chosen one is
                                // marked red. Red is set after grey, so it wins if both checks hit
                                // the same item.
                                if (rightAnswerList.first() == item?.key) {
                                    isRightNotSelected = true
                                    imageView.setBackgroundResource(R.drawable.results_grey_stroke)
                                }
                                // The emptiness check keeps first() from throwing when nothing was
                                // selected.
                                if (selectedAnswerList.isNotEmpty() && selectedAnswerList.first() == item?.key) {
                                    isAnswerWrong = true
                                    imageView.setBackgroundResource(R.drawable.results_red_stroke)
                                }

                            }
                        }
                        QuestionType.MULTIPLE_CHOICE -> {
                            // With right [a, b] and selected [b, c], b turns green, c turns red, a
                            // turns grey and any other image is left unstroked.
                            if (selectedAnswerList.contains(item?.key)) {
                                if (rightAnswerList.contains(item?.key)) {
                                    isAnswerRight = true
                                    imageView.setBackgroundResource(R.drawable.results_green_stroke)
                                } else {
                                    isAnswerWrong = true
                                    imageView.setBackgroundResource(R.drawable.results_red_stroke)
                                }
                            } else {
                                if (rightAnswerList.contains(item?.key)) {
                                    isRightNotSelected = true
                                    imageView.setBackgroundResource(R.drawable.results_grey_stroke)
                                }
                            }
                        }

                        else -> {
                            // Ordering types compare by index, so rightAnswerList must be at least
                            // as long as the data list or this lookup throws.
                            if (item?.key == rightAnswerList[position]) {
                                imageView.setBackgroundResource(R.drawable.results_green_stroke)
                            } else {
                                imageView.setBackgroundResource(R.drawable.results_red_stroke)
                            }
                        }
                    }

                    // When no painter is supplied, the status view keeps the visibility set above.
                    resultStatusPainter?.drawResultStatusView(
                            status,
                            isAnswerRight,
                            isAnswerWrong,
                            isRightNotSelected
                    )
                } else {
                    // Without right answers, position questions grey every image, and other types
                    // grey only the selected ones.
                    if (questionType == QuestionType.POSITION) {
                        imageView.setBackgroundResource(R.drawable.results_grey_stroke)
                    } else {
                        val key = item?.key.orEmpty()
                        if (selectedAnswerList.contains(key)) {
                            imageView.setBackgroundResource(R.drawable.results_grey_stroke)
                        }
                    }
                }
        }
    }
}
