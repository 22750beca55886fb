/*
 * Covers the task detail screen inside MainActivity: reaching it from a course session's task list
 * and through a bottom navigation tab, opening the player, joining open tasks through a form,
 * downloading a certificate and leaving. Each test builds the activity through start, whose string
 * extras can route it to a course session. The fragment in fragment_container is then read after
 * idling the main looper. Progress is observed on screen through visible texts and on the stub
 * server through its recorded JSON state, which one test edits directly to move a task through
 * moderation.
 */
package com.dorralia.library.tasks

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.support.ServerRule
import com.dorralia.library.support.visibleTexts
import com.dorralia.library.support.waitUntil
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.fragments.TaskDetailFragment
import com.dorralia.library.ui.view.fragments.WebViewFragment
import com.dorralia.library.ui.view.fragments.cplayer.NewTasksPlayerFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** The task screen: reached from a course's task list and from the library, its actions and its errors. */
@RunWith(RobolectricTestRunner::class)
class TaskDetailTest {

    @get:Rule
    val server = ServerRule()

    private lateinit var activity: MainActivity

    /**
     * The extras are put in before the activity is created, so MainActivity sees them in its
     * launch intent.
     */
    private fun start(vararg extras: Pair<String, String>) {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun current(): Fragment? {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    private fun texts() = current()?.view?.visibleTexts().orEmpty()

    private fun click(id: Int) = current()!!.requireView().requireViewById<android.view.View>(id).performClick()

    private fun clickText(text: String) {
        waitUntil { text in texts() }
        // Searches depth-first over children in order and returns the first TextView whose whole
        // text matches; the earlier wait makes sure such a text is shown.
        fun find(view: android.view.View): android.view.View? = when {
            view is TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(current()!!.requireView())!!.performClick()
    }

    private fun openCourseTask(position: Int, name: String) {
        start("action" to "open_course_session", "course_session_id" to "1")
        // childCount counts laid-out rows, so position must fall among the rows on screen; the
        // click goes to that row's view.
        waitUntil { (current()?.view?.findViewById<RecyclerView>(R.id.tasks)?.childCount ?: 0) > position }
        current()!!.requireView().requireViewById<RecyclerView>(R.id.tasks).getChildAt(position).performClick()
        waitUntil { current() is TaskDetailFragment && name in texts() }
    }

    @Test
    fun aCourseTaskShowsItsDetailAndOpensThePlayer() {
        openCourseTask(0, "Safety report")
        val view = current()!!.requireView()
        assertTrue(view.requireViewById<android.view.View>(R.id.leaveBtn).isShown)
        val action = view.requireViewById<TextView>(R.id.actionBtn)
        assertEquals("Continue", action.text.toString())
        // The player replaces the screen within the click and the idle in current(), so no wait is
        // needed.
        click(R.id.actionBtn)
        assertTrue(current() is NewTasksPlayerFragment)
    }

    @Test
    fun anOpenTaskIsJoinedThroughItsFormOrWaitsForModeration() {
        start()
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = 3
        clickText("Mentor programme")
        waitUntil { "Fill in the form" in texts() }
        click(R.id.actionBtn)
        val form = current() as WebViewFragment
        leaveForm(form)
        // Without moderation the user now has the task, shown as a regular task.
        waitUntil { current() is TaskDetailFragment && "Continue" in texts() }
        assertTrue(server.server.state.toString().contains("\"started_at\""))

        activity.onBackPressed()
        clickText("Expert club")
        waitUntil { "Fill in the form" in texts() }
        click(R.id.actionBtn)
        // Survey 22 belongs to this task's form. This task stays under moderation, so the screen
        // waits and disables its action.
        leaveForm(current() as WebViewFragment, 22)
        waitUntil { "Awaiting confirmation" in texts() }
        assertFalse(current()!!.requireView().requireViewById<TextView>(R.id.actionBtn).isEnabled)

        // The sent form is recorded: reopened, the task still waits; once a moderator accepts, it is the user's.
        activity.onBackPressed()
        clickText("Expert club")
        waitUntil { "Awaiting confirmation" in texts() }
        // Edits the stored task at index 3 of the server state directly; the next load of the
        // screen reads moderation_status as accepted.
        server.server.state.getAsJsonArray("tasks")[3].asJsonObject.getAsJsonObject("open").addProperty("moderation_status", "accepted")
        activity.onBackPressed()
        clickText("Expert club")
        waitUntil { current() is TaskDetailFragment && "Continue" in texts() }
    }

    /** The form page moves on to its result page, which closes the form; the web view loads that page. */
    private fun leaveForm(form: WebViewFragment, survey: Int = 21) {
        val webView = form.requireView().requireViewById<WebView>(R.id.webView)
        // A hand-built request for the form's result page, for the main frame and not a redirect,
        // as the platform would pass it.
        val done = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://127.0.0.1:8089/listener/surveys/$survey/stats/1")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Hands the request to the fragment's own WebViewClient, which reacts to the result page.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, done)
        // Robolectric's web view only records the loaded URL, so the page is fetched here to reach
        // the stub server.
        URL(shadowOf(webView).lastLoadedUrl).readText()
    }

    @Test
    fun theCertificateDownloadsThroughTheDownloadManager() {
        openCourseTask(1, "Fire drill")
        click(R.id.downloadCertificate)
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Robolectric's DownloadManager keeps the requests it was given, so the query's first row
        // is the certificate and its URI is checked against base_url.
        manager.query(DownloadManager.Query()).use {
            assertTrue(it.moveToFirst())
            assertEquals(activity.getString(R.string.base_url) + "certs/task-2.pdf",
                it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)))
        }
    }

    @Test
    fun leavingAfterThePlayerOrAnUnknownTaskClosesTheScreen() {
        openCourseTask(0, "Safety report")
        // Back from the player, the kept screen works again.
        click(R.id.actionBtn)
        activity.onBackPressed()
        waitUntil { current() is TaskDetailFragment && "Write a short report on the fire exits of your floor." in texts() }
        // leaveBtn asks for confirmation; the idle lets the dialog show so that its positive
        // button can be pressed.
        click(R.id.leaveBtn)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { current() !is TaskDetailFragment }
        // The confirmation text is searched in the whole window, not in the current fragment.
        assertTrue("You have left the education" in activity.window.decorView.visibleTexts())
        assertFalse(server.server.state.getAsJsonArray("tasks").toString().contains("Safety report"))
        // The course screen it was opened from lists the tasks left.
        waitUntil { current() is CourseDetailFragment && "Fire drill" in texts() && "Safety report" !in texts() }

        // An unknown task answers 404, which closes the screen as well.
        activity.replaceFragment(TaskDetailFragment.getInstance(1, 99, 0))
        // The wait ends once the 404 has removed the screen from the container.
        waitUntil { current() !is TaskDetailFragment }
    }
}
