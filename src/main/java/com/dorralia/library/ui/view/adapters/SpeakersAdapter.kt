/*
 * Lists users, one row each, showing only the full name. BaseAdapter counts the items and, because
 * a listener is always passed, reports a tapped row with its user and position.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemSpeakerBinding
import com.dorralia.library.models.User

/**
 * The authors of a task, one row per user with the user's full name.
 */
class SpeakersAdapter(
    private val speakers: List<User>,
    listener: BaseItemClicked<User>
) : BaseAdapter<User, SpeakersAdapter.SpeakerViewHolder>(speakers, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        val itemBinding = ItemSpeakerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpeakerViewHolder(itemBinding)
    }

    override fun setHolderData(viewHolder: SpeakerViewHolder, position: Int) {
        // speakers is the same list given to BaseAdapter, so the positions here match the ones
        // BaseAdapter counts and reports on a tap.
        viewHolder.bind(speakers[position])
    }

    class SpeakerViewHolder(private val itemBinding: ItemSpeakerBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: User) {
            itemBinding.speakerName.text = item.fullName
        }
    }
}
