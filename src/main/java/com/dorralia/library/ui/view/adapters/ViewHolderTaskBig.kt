/*
 * Binds a Task into the wide card layout. The card is sized to the screen width minus two base
 * margins, and its background, tag, icons, button and progress bar are tinted from ColorManager.
 * It then loads the rounded icon and shows the start date and certificate badge only when the task
 * has them. isPending hides the action button but keeps the space it takes.
 */
package com.dorralia.library.ui.view.adapters

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemTaskBigBinding
import com.dorralia.library.models.Task
import com.dorralia.library.utils.loadCornersImage
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.setWidth
import java.util.Calendar

@SuppressLint("SetTextI18n")
class ViewHolderTaskBig(private val itemBinding: ItemTaskBigBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Task, isPending: Boolean) {
        // Uses the full display width from the system resources, not the parent's width. For
        // example, a 1080 px screen with a 16 px base_margin gives a card width of 1080 − 32 =
        // 1048.
        itemBinding.root.setWidth(Resources.getSystem().displayMetrics.widthPixels - itemBinding.image.resources.getDimensionPixelOffset(R.dimen.base_margin)*2)
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(itemBinding.topLayout.context))
        // All these tints read colours from the same context, so they match the current
        // ColorManager theme on each bind.
        itemBinding.tag.backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(itemBinding.topLayout.context))
        itemBinding.actionBtn.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.topLayout.context))
        itemBinding.timeInterval.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.topLayout.context))
        itemBinding.certificate.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.topLayout.context))
        itemBinding.materialsCount.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.topLayout.context))
        itemBinding.progressBar.progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.topLayout.context))

        ColorManager.setupUIColors(itemBinding.name)
        ColorManager.setupUIColors(itemBinding.tag)
        ColorManager.setupUIColors(itemBinding.materialsCount)
        ColorManager.setupUIColors(itemBinding.timeInterval)
        ColorManager.setupUIColors(itemBinding.certificate)
        ColorManager.setupUIColors(itemBinding.progressCount)

        loadCornersImage(item.iconUrl, itemBinding.image, itemBinding.image.resources.getDimensionPixelOffset(R.dimen.course_item_corners), R.drawable.ic_placeholder_training_big)
        // The shadow shows only when there is a non-blank icon URL, so a placeholder image gets no
        // shadow.
        itemBinding.imageShadow.isGone = item.iconUrl.isNullOrBlank()
        itemBinding.name.text = item.name
        // A null startedAt hides openHours completely (GONE). Setting visibility in both branches
        // resets recycled cards.
        if (item.startedAt != null) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = item.startedAt!!
            item.getDate(calendar, itemBinding.openHours, true)
            itemBinding.openHours.backgroundTintList = ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
            itemBinding.openHours.isVisible = true
        } else {
            itemBinding.openHours.isVisible = false
        }

        // withCert is a nullable flag, and null counts as no certificate.
        itemBinding.certificate.isVisible = item.withCert==true
        // INVISIBLE, not GONE, keeps the button's space, so pending and active cards keep the same
        // layout.
        itemBinding.actionBtn.setVisibility(if (isPending) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        })
    }
}
