/*
 * Lists the attempts of a test, each row showing the attempt number and its finished text; the row
 * whose id equals lastClickedId gets the grey background. submitList replaces the rows and
 * setLastClicked moves the highlight, and both redraw every row. A tap on a row first calls
 * setLastClicked and then reports the attempt to the listener.
 */
package com.dorralia.library.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemAttemptBinding
import com.dorralia.library.models.Attempt

/**
 * The attempts of a test to choose from; the attempt shown last is highlighted, and a tap
 * highlights the tapped one and reports it.
 */
class AttemptsAdapter(
    private val context: Context,
    private val listener: AttemptsClickListener
) : RecyclerView.Adapter<AttemptsAdapter.AttemptViewHolder>() {

    interface AttemptsClickListener {
        fun attemptClicked(attempt: Attempt)
    }

    private var items: List<Attempt> = emptyList()
    /**
     * The highlight is kept by id, not by position, so it stays on the same attempt after
     * submitList replaces the list. Null highlights no row, and rows that share an id are all
     * highlighted.
     */
    private var lastClickedId: Long? = null

    fun setLastClicked(attempt: Attempt) {
        lastClickedId = attempt.id
        notifyDataSetChanged()
    }

    fun submitList(list: List<Attempt>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AttemptViewHolder(ItemAttemptBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AttemptViewHolder, position: Int) {
        val attempt = items[position]
        holder.binding.apply {
            attemptName.text = context.getString(R.string.attemt_number, attempt.attempt)
            attemptTime.text = attempt.finishedText(context)
            // The background is set on every bind because holders are reused. For example, with
            // lastClickedId 7, only the row for attempt id 7 is grey and every other row is white.
            root.setBackgroundResource(if (attempt.id == lastClickedId) R.color.grey_tag else R.color.white)
            root.setOnClickListener {
                // The highlight is set before the listener is told, so the mark has already moved
                // when the listener acts.
                setLastClicked(attempt)
                listener.attemptClicked(attempt)
            }
        }
    }

    class AttemptViewHolder(val binding: ItemAttemptBinding) : RecyclerView.ViewHolder(binding.root)
}
