package com.dorralia.library.support

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/**
 * Idles the main looper, where the app's requests (run on RxJava io threads) post their results, until
 * [condition] holds; fails after [timeoutMs].
 */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("Condition not met within $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** The texts of the shown text views under this view, in layout order. */
fun View.visibleTexts(): List<String> = when {
    !isShown -> emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).visibleTexts() }
    this is TextView && !text.isNullOrBlank() -> listOf(text.toString())
    else -> emptyList()
}
