package com.dorralia.library.ui.view.fragments.qresults

import android.widget.TextView

/**
 * Draws the verdict of one answer option in its status view: right, wrong, or the right answer
 * that was not chosen.
 */
interface ResultStatusPainter {
    fun drawResultStatusView(statusView: TextView, isRight: Boolean, isFalse: Boolean, markAsRight: Boolean)
}
