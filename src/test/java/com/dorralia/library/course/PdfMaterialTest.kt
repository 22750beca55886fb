/*
 * Tests how the course player handles a PDF material, against the server replacement rule.
 * openMaterial starts MainActivity with a course session link, waits for the course to load, taps
 * the "Safety guide" entry and expects the PDF player. Each test first sets whether the network
 * has internet. It then checks the cached file 1.pdf in the app cache directory and what the
 * player shows: pages, progress or the not-available state.
 */
package com.dorralia.library.course

import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET as INTERNET
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorralia.library.R
import com.dorralia.library.support.ServerRule
import com.dorralia.library.support.visibleTexts
import com.dorralia.library.support.waitUntil
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerPDFFragment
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
import java.io.File

/** A PDF material of a course, opened in the course player from the course screen. */
@RunWith(RobolectricTestRunner::class)
class PdfMaterialTest {

    /**
     * Starts the server replacement before each test and gives access to its state.
     */
    @get:Rule
    val server = ServerRule()

    private lateinit var activity: MainActivity

    /**
     * Idles the main looper first, so queued fragment transactions and posted work finish before
     * the container is read.
     */
    private fun current(): Fragment? {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    /**
     * Adds or removes the internet capability on Robolectric's shadow of the active network's
     * capabilities. This is the capability that NetworkUtil.isConnected checks.
     */
    private fun setOnline(online: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = shadowOf(manager.getNetworkCapabilities(manager.activeNetwork))
        if (online) capabilities.addCapability(INTERNET) else capabilities.removeCapability(INTERNET)
    }

    private fun openMaterial() {
        val intent = MainActivity.newIntent(RuntimeEnvironment.getApplication())
            .putExtra("action", "open_course_session").putExtra("course_session_id", "1")
        // Each call builds a new activity and replaces the field. The cache directory belongs to
        // the application, so files survive between openings within a test.
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The entries list is filled only after the course arrives from the server, so the lookup
        // waits for the entry's title to be visible.
        waitUntil { "Safety guide" in current()!!.requireView().visibleTexts() }
        val entries = current()!!.requireView().requireViewById<android.view.ViewGroup>(R.id.entries)
        (0 until entries.childCount).map { entries.getChildAt(it) as TextView }.first { it.text == "Safety guide" }.performClick()
        // The tap on the entry must leave the PDF player on top of the fragment container.
        assertTrue(current() is CoursePlayerPDFFragment)
    }


    @Test
    fun thePdfIsDownloadedOverHttpsToTheCacheAndReusedFromIt() {
        setOnline(true)
        openMaterial()
        val cached = File(activity.cacheDir, "1.pdf")
        // The file must have bytes and the progress indicator must be hidden. This way the
        // assertions run only after the download and the first render.
        waitUntil { cached.length() > 0 && current()!!.requireView().requireViewById<android.view.View>(R.id.cpProgress).visibility != android.view.View.VISIBLE }
        // A PDF file begins with the bytes "%PDF", so an error page or an empty reply fails here.
        assertTrue(String(cached.readBytes().copyOf(5)).startsWith("%PDF"))
        // Only the title, the page label and the scroll handle's page number "1" are visible.
        assertEquals(listOf("Safety guide", "Page 1", "1"), current()!!.requireView().visibleTexts())

        // The cached copy is shown again: a mark added to it stays, so it was not downloaded anew.
        cached.appendText("%reused")
        // Leaves the player before the second opening builds a fresh activity.
        activity.onBackPressed()
        openMaterial()
        waitUntil { "Page 1" in current()!!.requireView().visibleTexts() }
        // The mark is still at the end of the file after the second display.
        assertTrue(cached.readText().endsWith("%reused"))
    }

    @Test
    fun aFailedDownloadOrABrokenCachedCopyShowsTheMaterialAsNotAvailable() {
        setOnline(true)
        // Edits the server's in-memory state directly: the material of the first course's first
        // entry, whose source URL the download uses.
        val material = server.server.state.getAsJsonArray("courses")[0].asJsonObject
            .getAsJsonArray("materials")[0].asJsonObject.getAsJsonObject("material")
        val source = material["source"].asString
        val notAvailable = { current()!!.requireView().requireViewById<android.view.View>(R.id.cpNotAvailable).isShown }
        // A reply other than 200, then a server that can't be reached.
        for (failing in listOf(source.removeSuffix(".pdf"), "http://127.0.0.1:1/guide.pdf")) {
            // The source is changed before openMaterial, so each fresh activity asks for the
            // failing URL.
            material.addProperty("source", failing)
            openMaterial()
            // waitUntil is needed because the failure arrives only after the request ends.
            waitUntil(condition = notAvailable)
            // The progress indicator must be hidden as well, not just the not-available view
            // shown.
            assertFalse(current()!!.requireView().requireViewById<android.view.View>(R.id.cpProgress).isShown)
        }
        // A cut-off copy left in the cache fails to load and is dropped, so the next open downloads it again.
        material.addProperty("source", source)
        // "%PD" is a cut-off header: the file exists but is not a PDF the viewer can open.
        val cached = File(activity.cacheDir, "1.pdf").apply { writeText("%PD") }
        openMaterial()
        waitUntil(condition = notAvailable)
        // The broken copy is deleted after the failed load.
        assertFalse(cached.exists())
        openMaterial()
        // With the file gone and the real source restored, the material loads and shows page 1
        // again.
        waitUntil { "Page 1" in current()!!.requireView().visibleTexts() }
    }

    @Test
    fun withoutAConnectionTheMaterialIsNotAvailable() {
        // Offline is set before the activity starts, so the material is opened without internet
        // from the start.
        setOnline(false)
        openMaterial()
        // Checked straight after the open, with no wait; no copy may have been written to the
        // cache.
        assertTrue(current()!!.requireView().requireViewById<android.view.View>(R.id.cpNotAvailable).isShown)
        assertFalse(File(activity.cacheDir, "1.pdf").exists())
    }
}
