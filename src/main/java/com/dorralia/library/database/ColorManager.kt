package com.dorralia.library.database

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorralia.library.R

/** The app's account colours and the tint helpers built from them. */
object ColorManager {

    fun colorWhite(context: Context): Int = ContextCompat.getColor(context, R.color.white)

    fun colorDark(context: Context): Int = ContextCompat.getColor(context, R.color.dark)

    fun colorPrimary(context: Context): Int = ContextCompat.getColor(context, R.color.account_primary)

    fun colorHeader(context: Context): Int = ContextCompat.getColor(context, R.color.account_header)

    /** Grey; [alpha] is an optional two-digit hex alpha (e.g. "33") replacing the colour's own. */
    fun colorGrey(context: Context, alpha: String? = null): Int {
        val color = ContextCompat.getColor(context, R.color.grey)
        if (alpha == null) return color
        return Color.argb(alpha.toInt(16), Color.red(color), Color.green(color), Color.blue(color))
    }

    /** [checked] colour for checked states, [normal] otherwise. */
    fun getCheckedColorStateList(checked: Int, normal: Int): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
        intArrayOf(checked, normal)
    )

    /** [enabled] colour for enabled states, [disabled] otherwise. */
    fun getEnabledColorStateList(enabled: Int, disabled: Int): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(enabled, disabled)
    )

    /**
     * Applies the account colours to [view] and, for a ViewGroup, to all its children:
     * checkable buttons and progress bars get the primary tint, text in the default dark
     * colour gets the account dark colour, links the primary colour. Other colours are kept.
     */
    fun setupUIColors(view: View) {
        val context = view.context
        when (view) {
            is ViewGroup -> for (i in 0 until view.childCount) setupUIColors(view.getChildAt(i))
            is ProgressBar -> view.progressTintList = ColorStateList.valueOf(colorPrimary(context))
        }
        if (view is TextView) {
            if (view.currentTextColor == ContextCompat.getColor(context, R.color.dark)) {
                view.setTextColor(colorDark(context))
            }
            view.setLinkTextColor(colorPrimary(context))
        }
        if (view is CompoundButton) {
            view.buttonTintList = getCheckedColorStateList(colorPrimary(context), colorGrey(context))
        }
    }
}
