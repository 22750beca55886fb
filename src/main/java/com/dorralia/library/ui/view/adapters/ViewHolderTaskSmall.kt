/*
 * Binds a Task into the compact card. It uses a smaller colour setup than the wide card and sets
 * no width or action button. When there is a start time, getDate also gets the status view. The
 * small corner radius and placeholder are used for the icon.
 */
package com.dorralia.library.ui.view.adapters

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemTaskSmallBinding
import com.dorralia.library.models.Task
import com.dorralia.library.utils.loadCornersImage
import java.util.Calendar

@SuppressLint("SetTextI18n")
class ViewHolderTaskSmall(private val itemBinding: ItemTaskSmallBinding, private val isOpenCourse: Boolean = false) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Task) {
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(itemBinding.topLayout.context))
        itemBinding.tag.backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(itemBinding.topLayout.context))
        itemBinding.progressBar.progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.topLayout.context))

        ColorManager.setupUIColors(itemBinding.name)
        ColorManager.setupUIColors(itemBinding.tag)
        ColorManager.setupUIColors(itemBinding.progressCount)

        // The small corner dimension and small placeholder match the compact layout.
        loadCornersImage(item.iconUrl, itemBinding.image, itemBinding.image.resources.getDimensionPixelOffset(R.dimen.course_item_corners_small), R.drawable.ic_placeholder_training_small)
        itemBinding.name.text = item.name
        if (item.startedAt != null) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = item.startedAt!!
            // Unlike the wide card, this also passes the status view and a second true flag to
            // getDate.
            item.getDate(calendar, itemBinding.openHours, true, itemBinding.status, true)
            itemBinding.openHours.backgroundTintList = ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
            itemBinding.openHours.isVisible = true
        } else {
            // isInvisible keeps the date slot's space when there is no start time, while the wide
            // card collapses it. The other branch sets it visible again for recycled rows.
            itemBinding.openHours.isInvisible = true
        }
    }
}
