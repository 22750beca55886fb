package com.dorralia.library.ui.view.fragments.qresults

import android.widget.LinearLayout
import android.widget.TextView
import com.dorralia.library.R

/**
 * Adds one answer row (an option, a place in an order, or a matched pair) to a result list: green
 * when [right] is true, red when false, grey when the verdict is not shown (null).
 */
fun LinearLayout.addResultRow(text: String, right: Boolean?) {
    addView(TextView(context).apply {
        this.text = text
        val padding = resources.getDimensionPixelOffset(R.dimen.margin_xs) * 2
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(
            when (right) {
                true -> R.color.green_light
                false -> R.color.red_light
                null -> R.color.grey_tag
            }
        )
    })
}

/** Adds the title and the rows of the right answer under the learner's rows, when there are any. */
fun LinearLayout.addRightRows(rows: List<String>) {
    if (rows.isEmpty()) return
    addView(TextView(context).apply { setText(R.string.right_answer_result) })
    rows.forEach { addResultRow(it, null) }
}
