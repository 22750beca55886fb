package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemTestImageMatchBinding
import com.dorralia.library.models.TestQuestionOption
import com.dorralia.library.utils.loadCornersImage

/**
 * Rows of an image match question: the left image and the cell for its right image. A tap on an
 * empty cell, while the cells are accented, places the selected right image there; a tap on a
 * filled cell gives it back. A long tap zooms an image. An option without a key is an empty cell.
 */
class TestImageMatchAdapter(
    private val items: MutableList<TestQuestionOption>,
    val leftItems: List<TestQuestionOption>?,
    private var listener: TestImageChoiceAdapter.TestChoiceImageListener?
) : RecyclerView.Adapter<TestImageMatchAdapter.Holder>() {

    class Holder(val binding: ItemTestImageMatchBinding) : RecyclerView.ViewHolder(binding.root)

    private var cellAccent = false

    /** The right images by row. */
    val all: List<TestQuestionOption> get() = items

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemTestImageMatchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val left = leftItems?.getOrNull(position)
        val corners = holder.itemView.resources.getDimensionPixelOffset(R.dimen.margin_xs)
        loadCornersImage(left?.image?.viewUrl, holder.binding.left, corners)
        loadCornersImage(item.image?.viewUrl, holder.binding.right, corners)
        holder.binding.right.setBackgroundResource(if (item.key == null && cellAccent) R.drawable.results_grey_stroke else 0)
        holder.binding.right.setOnClickListener {
            when {
                item.key != null -> listener?.onImageRemoveClicked(item, position)
                cellAccent -> listener?.onImageSelected(item, position, false)
            }
        }
        holder.binding.right.setOnLongClickListener {
            if (item.key != null) listener?.onImageZoomClicked(item, position)
            true
        }
        holder.binding.left.setOnLongClickListener {
            left?.let { listener?.onImageZoomClicked(it, position) }
            true
        }
    }

    fun getLeftKey(index: Int): String? = leftItems?.getOrNull(index)?.key

    fun showCellAccent() {
        cellAccent = true
        notifyDataSetChanged()
    }

    fun placeAnswer(option: TestQuestionOption, position: Int) {
        items[position] = option
        cellAccent = false
        notifyDataSetChanged()
    }

    fun clearPosition(position: Int) = placeAnswer(TestQuestionOption(), position)

    /** True while a cell is empty. */
    fun checkIsEmpty(): Boolean = items.any { it.key == null }

    fun removeListener() {
        listener = null
    }
}
