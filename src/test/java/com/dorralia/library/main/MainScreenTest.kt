/*
 * Tests MainActivity as a whole under Robolectric, against the server replacement rule. start
 * builds and runs a new activity from an intent with string extras. current idles the main looper
 * before reading the fragment container, so each check sees the result of queued transactions. The
 * tests cover tab switching, notification action links and their rejection, and the back sequence
 * with the hint sheet. They also cover the fifth-start rate dialog, the download service with its
 * progress broadcasts, and the web view's form and close-message handling.
 */
package com.dorralia.library.main

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import com.dorralia.library.R
import com.dorralia.library.database.offline.DOWNLOAD_PROGRESS_RECEIVER
import com.dorralia.library.database.offline.DownloadService
import com.dorralia.library.support.ServerRule
import com.dorralia.library.support.visibleTexts
import com.dorralia.library.support.waitUntil
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.QuestionsResultActivity
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.fragments.EducationFragment
import com.dorralia.library.ui.view.fragments.MainPageFragment
import com.dorralia.library.ui.view.fragments.MeetingDetailFragment
import com.dorralia.library.ui.view.fragments.MoreFragment
import com.dorralia.library.ui.view.fragments.NewsDetailFragment
import com.dorralia.library.ui.view.fragments.NewsFragment
import com.dorralia.library.ui.view.fragments.NotificationsFragment
import com.dorralia.library.ui.view.fragments.ProgramDetailFragment
import com.dorralia.library.ui.view.fragments.TaskDetailFragment
import com.dorralia.library.ui.view.fragments.TestDetailFragment
import com.dorralia.library.ui.view.fragments.WebViewFragment
import com.dorralia.library.ui.view.viewmodels.MainViewModel
import com.dorralia.library.utils.FormResultHolder
import com.dorralia.library.utils.FormResultListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.net.Uri
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface

/** Jobs of MainActivity: tabs, notification links, back and hint sheet, rating, downloads, web view. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Runs the server replacement for each test, so every activity gets the same initial data.
     */
    @get:Rule
    val server = ServerRule()

    /**
     * Each call creates a new activity and brings it to the resumed state through setup(). Extras
     * are always strings, which is how the non-numeric id cases are made.
     */
    private fun start(vararg extras: Pair<String, String>): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * An extension so checks read like activity.current(). Idling first applies pending fragment
     * transactions.
     */
    private fun MainActivity.current(): Fragment? {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    @Test
    fun startShowsTheTabsAndATabOpensItsScreen() {
        val activity = start()
        // The bottom navigation view from the activity's layout; its items are the tabs.
        val nav = activity.requireViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Every tab shows its word, not only the selected one.
        assertEquals(listOf("Main", "Education", "News", "Library", "More"), nav.visibleTexts())
        // With no extras, the main page is the first screen.
        assertTrue(activity.current() is MainPageFragment)

        // Setting the selected id goes through the navigation listener like a tap. As the
        // assertions show, id 4 opens More and id 1 opens Education.
        nav.selectedItemId = 4
        assertTrue(activity.current() is MoreFragment)
        nav.selectedItemId = 1
        assertTrue(activity.current() is EducationFragment)
        // A tab is a root screen: the back stack holds only it.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun notificationLinksOpenTheirScreens() {
        // Each entry pairs the extras of one notification link with the fragment class expected on
        // top after the start.
        val links: List<Pair<Array<Pair<String, String>>, Class<*>>> = listOf(
            arrayOf("action" to "open_course_session", "course_session_id" to "1") to CourseDetailFragment::class.java,
            arrayOf("action" to "open_course_section", "course_session_id" to "1", "section_id" to "2") to CourseDetailFragment::class.java,
            arrayOf("action" to "open_program_session", "program_id" to "5") to ProgramDetailFragment::class.java,
            arrayOf("action" to "open_news", "news_id" to "3") to NewsDetailFragment::class.java,
            arrayOf("action" to "open_news") to NewsFragment::class.java,
            arrayOf("action" to "open_webinar", "webinar_id" to "7") to MeetingDetailFragment::class.java,
            arrayOf("action" to "open_notifications") to NotificationsFragment::class.java,
            arrayOf("action" to "open_chats", "url" to "http://127.0.0.1:8089/chats") to WebViewFragment::class.java,
            arrayOf("action" to "open_edu_launcher_content", "content_id" to "1", "context_id" to "1",
                "edu_launcher_session_id" to "31") to TestDetailFragment::class.java,
            arrayOf("action" to "open_edu_launcher_content", "content_id" to "3", "context_id" to "2",
                "edu_launcher_session_id" to "21", "content_type" to "edu_launcher_task") to TaskDetailFragment::class.java
        )
        for ((extras, screen) in links) {
            // The joined extras are the assertion message, so a failure names the link that opened
            // the wrong screen. Each link gets its own activity.
            assertEquals(extras.joinToString(), screen, start(*extras).current()?.javaClass)
        }
        // A task link opens the course, which then opens the task.
        val task = start("action" to "open_task", "course_session_id" to "1", "task_id" to "1")
        // waitUntil because the task screen appears only after the course has loaded.
        waitUntil { task.current() is TaskDetailFragment }
        // A quiz link opens the course, which then opens the results of the quiz's finished attempt.
        val quiz = start("action" to "open_quiz", "course_session_id" to "1", "quiz_id" to "1")
        // The last started activity; the start's own notification permission request comes first.
        waitUntil { shadowOf(quiz).peekNextStartedActivity()?.component?.className == QuestionsResultActivity::class.java.name }

        // Both actions hand the URL to another app with an ACTION_VIEW intent instead of opening a
        // screen.
        for (url in listOf("open_external_link", "open_award_store")) {
            val activity = start("action" to url, "url" to "https://example.org/page")
            // nextStartedActivity takes the first queued start of this activity off the queue.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://example.org/page", opened.dataString)
        }

        // An unknown action or an id that is no number opens nothing.
        for (extras in listOf(
            arrayOf("action" to "open_somewhere"),
            arrayOf("action" to "open_course_session", "course_session_id" to "one"),
            arrayOf("action" to "open_webinar", "webinar_id" to "x"),
            arrayOf("action" to "open_edu_launcher_content", "content_id" to "1", "context_id" to "1")
        )) {
            // Cases: an unknown action, ids that are not numbers, and an edu launcher link without
            // a session id.
            val activity = start(*extras)
            // Nothing was pushed: the main page stays on top with a back stack of one entry.
            assertTrue(activity.current() is MainPageFragment)
            assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        }
    }

    @Test
    fun backCollapsesTheHintThenPopsThenAsksBeforeLeaving() {
        val activity = start("action" to "open_notifications")
        // The sheet's behaviour is taken from the layout view, so its state can be read after each
        // step.
        val sheet = BottomSheetBehavior.from(activity.requireViewById<android.view.View>(R.id.hintSheet))
        // Both arguments are string resource ids; only the sheet's state is checked, not the
        // texts.
        activity.openHint(R.string.tab_news, R.string.back_logout)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        // A click on the sheet's main view collapses an expanded hint.
        activity.requireViewById<android.view.View>(R.id.hintMainSheet).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)

        activity.openHint(R.string.tab_news, R.string.back_logout)
        shadowOf(Looper.getMainLooper()).idle()
        // With the hint expanded, back only collapses it and the notifications screen stays on
        // top.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
        assertTrue(activity.current() is NotificationsFragment)

        // The next back pops the notifications screen and returns to the main page.
        activity.onBackPressed()
        assertTrue(activity.current() is MainPageFragment)

        // At the root, the first back shows the exit prompt and keeps the activity open; a second
        // back soon after finishes it.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertTrue(activity.window.decorView.visibleTexts().contains("Press back again to exit"))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // After 2 s the first press no longer counts.
        val later = start()
        later.onBackPressed()
        // Moving the main looper's clock 2.1 s forward lets the 2 s window run out, so the next
        // press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100))
        later.onBackPressed()
        assertFalse(later.isFinishing)
    }

    @Test
    fun everyFifthStartAsksForARateUntilTheRateIsConfirmed() {
        // Four starts ask nothing. current() idles the looper, so a dialog queued by a start would
        // already be recorded.
        repeat(4) { start().current() }
        assertNull(ShadowDialog.getLatestDialog())
        // The review stand-in fails without a Play Store, so the app's own dialog asks.
        start().current()
        // The fifth start shows the dialog, matching RateDataManager's launch count being a
        // multiple of 5.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.window!!.decorView.visibleTexts().contains("Rate the app"))
        // The positive button confirms the rate.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Forgets the recorded dialog, so the later null check sees only dialogs from the
        // following starts.
        ShadowDialog.reset()
        // Five more starts reach launch count 10, another multiple of 5, yet no dialog appears
        // once the rate is confirmed.
        repeat(5) { start().current() }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun downloadsStartTheServiceOnceAndReachTheCourseScreen() {
        val activity = start("action" to "open_course_session", "course_session_id" to "1")
        // Opening the course session has started DownloadService; nextStartedService takes that
        // start off the queue.
        val started = shadowOf(activity).nextStartedService
        assertEquals(DownloadService::class.java.name, started.component?.className)
        // A created service instance exists while runDownloadService is called again, and no
        // second start is queued.
        val service = Robolectric.buildService(DownloadService::class.java).create()
        activity.runDownloadService()
        assertNull(shadowOf(activity).nextStartedService)
        service.destroy()

        val course = activity.current() as CourseDetailFragment
        // The course title must be visible before broadcasts are sent, so the screen's receiver is
        // in place.
        waitUntil { activity.window.decorView.visibleTexts().contains("Workplace safety") }
        // setPackage makes the broadcast explicit to this app. "data" carries an id and "code" a
        // percentage. Only the 40% from id 1 is asserted on the course screen.
        activity.sendBroadcast(Intent(DOWNLOAD_PROGRESS_RECEIVER).setPackage(activity.packageName)
            .putExtra("data", 1L).putExtra("code", 40))
        activity.sendBroadcast(Intent(DOWNLOAD_PROGRESS_RECEIVER).setPackage(activity.packageName)
            .putExtra("data", 2L).putExtra("code", 90))
        // Broadcasts are delivered on the main looper, so idling runs both receivers before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(course.requireView().visibleTexts().contains("Downloading: 40%"))
    }

    @Test
    fun webViewKeepsFormPagesClosesOnOtherUrlsAndOnTheCloseMessage() {
        val activity = start()
        var passed = 0
        // Counts onFormPassed calls made through FormResultHolder.
        val listener = object : FormResultListener { override fun onFormPassed() { passed++ } }
        FormResultHolder.register(listener)
        // isForm = true makes the web view treat the page as a form.
        activity.replaceFragment(WebViewFragment.getInstance("http://127.0.0.1:8089/listener/surveys/21/stats/new", isForm = true))
        val form = activity.current() as WebViewFragment
        val webView = form.requireView().requireViewById<WebView>(R.id.webView)
        // Robolectric's shadow exposes the WebViewClient that the fragment installed, so URLs can
        // be passed to it without loading anything.
        val client = shadowOf(webView).webViewClient
        // A minimal main-frame GET request for the given URL.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A stats/new page of another survey stays in the web view: false means the load is not
        // overridden, and no result is reported.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("http://h/listener/surveys/12/stats/new")))
        assertEquals(0, passed)
        // A URL that leaves the form pattern reports the result once and closes the web view, so
        // the main page is on top again.
        client.shouldOverrideUrlLoading(webView, request("http://h/listener/surveys/12/done"))
        assertEquals(1, passed)
        assertTrue(activity.current() is MainPageFragment)
        // The holder is a process-wide object, so the listener is removed before the rest of the
        // test.
        FormResultHolder.unregister(listener)

        // A survey URL from the view model opens a web view, which the page's close message closes.
        @Suppress("UNCHECKED_CAST")
        (ViewModelProvider(activity)[MainViewModel::class.java].getShowWebViewSurveyUrl() as MutableLiveData<String?>)
            .value = "http://127.0.0.1:8089/survey"
        // The LiveData value set on the main thread reaches the activity's observer, which opens
        // the web view.
        val survey = activity.current() as WebViewFragment
        val surveyView = survey.requireView().requireViewById<WebView>(R.id.webView)
        // "blinkKit" is the name under which the fragment registered its JavaScript interface.
        val bridge = shadowOf(surveyView).getJavascriptInterface("blinkKit") as WebViewFragment.JsObject
        // Messages without a close event, including a plain "null", return true and leave the web
        // view open.
        assertTrue(bridge.postMessage("{\"event\":\"other\"}"))
        assertTrue(bridge.postMessage("{\"type\":\"ready\"}") && bridge.postMessage("null"))
        assertTrue(activity.current() === survey)
        // The close event removes the web view and returns to the main page.
        bridge.postMessage("{\"event\":\"close\"}")
        assertTrue(activity.current() is MainPageFragment)
    }
}
