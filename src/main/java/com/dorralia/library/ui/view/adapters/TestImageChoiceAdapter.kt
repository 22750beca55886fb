package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemTestImageBinding
import com.dorralia.library.models.TestQuestionOption
import com.dorralia.library.utils.loadCornersImage

/**
 * Image tiles of the test player. Variants: a tap selects one. Cells of a position question
 * (canRemove): a tap on an empty cell, while cells are accented, places the selected variant, a
 * tap on a filled one gives it back. A long tap zooms. An option without a key is an empty cell.
 */
class TestImageChoiceAdapter(
    private val items: MutableList<TestQuestionOption>,
    private var listener: TestChoiceImageListener?,
    private val canRemove: Boolean = false,
    private val enableAnimation: Boolean = false
) : RecyclerView.Adapter<TestImageChoiceAdapter.Holder>() {

    interface TestChoiceImageListener {
        fun onImageSelected(item: TestQuestionOption, position: Int, answerSelected: Boolean)
        fun onImageZoomClicked(item: TestQuestionOption, position: Int)
        fun onImageRemoveClicked(item: TestQuestionOption, position: Int)
    }

    class Holder(val binding: ItemTestImageBinding) : RecyclerView.ViewHolder(binding.root)

    private var accentPosition = -1
    private var cellAccent = false
    /** Cells filled by performClick so far. */
    private var replayed = 0

    val all: List<TestQuestionOption> get() = items

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemTestImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val image = holder.binding.image
        holder.binding.number.text = if (canRemove) "${position + 1}" else ""
        loadCornersImage(item.image?.viewUrl, image, image.resources.getDimensionPixelOffset(R.dimen.margin_xs))
        image.setBackgroundResource(when {
            item.isChecked || position == accentPosition -> R.drawable.results_green_stroke
            item.key == null && cellAccent -> R.drawable.results_grey_stroke
            else -> 0
        })
        if (enableAnimation) holder.itemView.animate().alpha(if (position == accentPosition) 0.6f else 1f)
        holder.itemView.setOnClickListener { click(holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            if (item.key != null) listener?.onImageZoomClicked(item, position)
            true
        }
    }

    private fun click(position: Int) {
        val item = items.getOrNull(position) ?: return
        when {
            item.key == null -> if (cellAccent) listener?.onImageSelected(item, position, false)
            canRemove -> listener?.onImageRemoveClicked(item, position)
            else -> listener?.onImageSelected(item, position, true)
        }
    }

    /** Replays choosing the variant with this image and placing it into the next cell. */
    fun performClick(url: String?) {
        val position = items.indexOfFirst { url != null && it.image?.viewUrl == url }
        if (position < 0) return
        listener?.onImageSelected(items[position], position, true)
        listener?.onImageSelected(items[position], replayed++, false)
    }

    fun showAnswerAccent(position: Int) {
        accentPosition = position
        notifyDataSetChanged()
    }

    fun dropSelection() = showAnswerAccent(-1)

    fun showCellAccent() {
        cellAccent = true
        notifyDataSetChanged()
    }

    fun placeAnswer(option: TestQuestionOption, position: Int) {
        items[position] = option
        cellAccent = false
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        items.removeAt(position)
        notifyDataSetChanged()
    }

    fun add(option: TestQuestionOption) {
        items.add(option)
        notifyDataSetChanged()
    }

    fun clearPosition(position: Int) = placeAnswer(TestQuestionOption(), position)

    /** True while a cell is empty. */
    fun checkIsEmpty(): Boolean = items.any { it.key == null }

    fun removeListener() {
        listener = null
    }
}
