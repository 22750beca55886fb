package com.dorralia.library.ui.view.fragments

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Collapsing header of the detail screens: once the cover is scrolled away, the title shows in
 * the bar and the white back button over the cover hides.
 */
class DetailOffsetListener(private val title: View, private val backWhite: View) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed = appBarLayout.totalScrollRange > 0 && abs(verticalOffset) >= appBarLayout.totalScrollRange
        title.visibility = if (collapsed) View.VISIBLE else View.INVISIBLE
        backWhite.visibility = if (collapsed) View.INVISIBLE else View.VISIBLE
    }
}
