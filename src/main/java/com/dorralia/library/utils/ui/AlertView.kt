/*
 * Builds a coloured banner with an optional bold title and a message, lays it over the top of an
 * activity's content frame, and removes it after a fixed delay or when it is tapped. The expected
 * order is setAlert to fill the texts and background, then show to attach it. Either the timer or
 * the tap may detach the banner first. The later call finds no parent and does nothing.
 */
package com.dorralia.library.utils.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorralia.library.R

/** A banner shown at the top of the screen for a short time: an error, info or success message. */
class AlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Each type carries the colour resource that setAlert uses as the banner background.
     */
    enum class AlertTypes(val colorRes: Int) {
        ALERT_ERROR(R.color.alert_error),
        ALERT_INFO(R.color.alert_info),
        ALERT_SUCCESS(R.color.alert_success)
    }

    private val titleView = TextView(context)
    private val messageView = TextView(context)

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelOffset(R.dimen.base_margin)
        setPadding(padding, padding, padding, padding)
        titleView.setTextColor(Color.WHITE)
        titleView.setTypeface(titleView.typeface, android.graphics.Typeface.BOLD)
        messageView.setTextColor(Color.WHITE)
        addView(titleView)
        addView(messageView)
        setOnClickListener { dismiss() }
    }

    fun setAlert(message: String, title: String?, type: AlertTypes) {
        setBackgroundColor(ContextCompat.getColor(context, type.colorRes))
        titleView.text = title
        // A null or empty title hides the title row, so the banner is only as tall as the message.
        titleView.visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
        messageView.text = message
    }

    /** Adds the banner on top of the activity's content and removes it after [DURATION] ms. */
    fun show(activity: Activity) {
        // If the activity has no content frame, nothing is added and no removal timer is posted.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(
            this,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP
            )
        )
        // The delayed dismiss runs on the main thread. If a tap has already removed the banner,
        // the parent cast yields null and nothing happens.
        Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, DURATION)
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    companion object {
        const val DURATION = 3000L
    }
}
