/*
 * Implements the PDF viewer's scroll handle as a rounded, semi-transparent label that shows the
 * page number. setupLayout must come first: it remembers the PDF view and adds the label to its
 * top right. setScroll then slides the label down in proportion to the scroll position.
 * destroyLayout removes the label and forgets the view, after which setScroll does nothing.
 */
package com.dorralia.library.utils.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.ScrollHandle

/** Scroll handle of the PDF view: a small label at the right edge showing the page number, moved with the scroll. */
class PDFScrollHandler(context: Context) : AppCompatTextView(context), ScrollHandle {

    private var pdfView: PDFView? = null

    init {
        val density = resources.displayMetrics.density
        // 8 dp converted to pixels, e.g. 16 px at density 2; the vertical padding is half of that.
        val padding = (8 * density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            setColor(Color.argb(0x99, 0, 0, 0))
            cornerRadius = 4 * density
        }
    }

    override fun setupLayout(pdfView: PDFView) {
        this.pdfView = pdfView
        pdfView.addView(
            this,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.TOP
            )
        )
    }

    override fun destroyLayout() {
        pdfView?.removeView(this)
        pdfView = null
    }

    override fun setScroll(position: Float) {
        val view = pdfView ?: return
        // The label travels over the view height minus its own height. For example, a 1000 px
        // view, a 100 px label and position 0.5 give translationY 450. The position is clamped to
        // 0..1, and a label taller than the view stays at 0.
        translationY = (view.height - height).coerceAtLeast(0) * position.coerceIn(0f, 1f)
    }

    override fun setPageNum(pageNum: Int) {
        text = pageNum.toString()
    }
}
