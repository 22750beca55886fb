package com.dorralia.library

import android.os.Looper
import com.dorralia.library.support.ServerRule
import com.dorralia.library.support.visibleTexts
import com.dorralia.library.ui.view.activities.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start runner (`mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`): starts the server
 * replacement, launches MainActivity under Robolectric and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @get:Rule
    val server = ServerRule()

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the first requests come back from the server.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!
        val tabs = (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() }
        println("The screen shows:")
        activity.window.decorView.visibleTexts().forEach { println("  $it") }
        println("Bottom navigation: ${tabs.joinToString(" | ")}")
        assertTrue(tabs.isNotEmpty())
    }
}
