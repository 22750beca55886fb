package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the list adapters: holds the items, counts them and leaves binding to setHolderData.
 * When a listener is given, a tap on an item reports the item and its position.
 */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder>(
    private val items: List<T>,
    private val listener: BaseItemClicked<T>? = null
) : RecyclerView.Adapter<VH>() {

    interface BaseItemClicked<T> {
        fun onBaseItemClicked(item: T, position: Int)
    }

    abstract fun setHolderData(viewHolder: VH, position: Int)

    override fun onBindViewHolder(holder: VH, position: Int) {
        setHolderData(holder, position)
        // Adapters without a listener keep the click handling of their own holders.
        listener?.let { itemListener ->
            holder.itemView.setOnClickListener {
                itemListener.onBaseItemClicked(items[position], position)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
