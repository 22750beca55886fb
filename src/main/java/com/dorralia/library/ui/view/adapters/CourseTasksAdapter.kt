package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemTaskBigBinding
import com.dorralia.library.databinding.ItemTaskSmallBinding
import com.dorralia.library.models.Task

/**
 * The tasks of a course: a task still to do is a big card with its action, a completed one a
 * small card. A tap on either reports the task.
 */
class CourseTasksAdapter(
    private val tasks: List<Task>,
    listener: BaseItemClicked<Task>
) : BaseAdapter<Task, RecyclerView.ViewHolder>(tasks, listener) {

    override fun getItemViewType(position: Int): Int =
        if (tasks[position].completedAt == null) BIG else SMALL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == BIG) {
            ViewHolderTaskBig(ItemTaskBigBinding.inflate(inflater, parent, false))
        } else {
            ViewHolderTaskSmall(ItemTaskSmallBinding.inflate(inflater, parent, false))
        }
    }

    override fun setHolderData(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ViewHolderTaskBig -> viewHolder.bind(tasks[position], false)
            is ViewHolderTaskSmall -> viewHolder.bind(tasks[position])
        }
    }

    private companion object {
        const val BIG = 0
        const val SMALL = 1
    }
}
