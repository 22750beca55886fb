/*
 * Drives the test detail screen and the question player through Robolectric, while the JSON state
 * of ServerRule's server serves both as input the tests adjust and as the record they check.
 * Activities are opened either through MainActivity with content extras or straight into
 * QuestionsTestActivity. The page, answer and row helpers move the pager, fill a question's
 * container and wait for views that appear later, so steps never act on views that are not laid
 * out yet. Every check on answers reads the last attempt in the server state, so a test's asserts
 * see whatever the player has sent up to that point. The @Before hook marks the active network as
 * reaching the internet before any activity starts.
 */
package com.dorralia.library.testplayer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorralia.library.R
import com.dorralia.library.support.ServerRule
import com.dorralia.library.support.visibleTexts
import com.dorralia.library.support.waitUntil
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.QuestionsTestActivity
import com.dorralia.library.ui.view.fragments.TestDetailFragment
import com.dorralia.library.ui.view.fragments.TestResultsFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestStartFragment
import com.dorralia.library.utils.ui.AlertView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The test screen and the test player against the server replacement (test 1 of context 1, 10 questions). */
@RunWith(RobolectricTestRunner::class)
class TestPlayerTest {

    /**
     * JUnit makes a new instance of this class for each test method, so each test gets its own
     * ServerRule object.
     */
    @get:Rule
    val server = ServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The player sends answers only while a network reaches the internet. */
    @Before
    fun online() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager.getNetworkCapabilities(manager.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    /**
     * A getter, so every call reads the state again and sees the attempts and answers the player
     * has sent since the test began.
     */
    private val test get() = server.server.state.getAsJsonArray("tests")[0].asJsonObject
    private fun attempts() = test.getAsJsonArray("attempts").map { it.asJsonObject }
    private fun answers() = attempts().last().getAsJsonObject("answers")
    /**
     * Reads the answer by the question id as a string key. For example, status(101) gives
     * answers()["101"].status of the last attempt, and it throws if that question has no saved
     * answer there.
     */
    private fun status(id: Int) = answers()["$id"].asJsonObject["status"].asString

    /**
     * Depth-first walk that yields the view itself before its children, so searches and counts
     * include the root and every nested group.
     */
    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
    /**
     * Compares the whole text, so "1" does not match "1. 10"; Sequence.first throws
     * NoSuchElementException when no view matches.
     */
    private fun View.find(text: String) = all().first { (it as? TextView)?.text?.toString() == text }
    private inline fun <reified T> View.first() = all().filterIsInstance<T>().first()
    private fun Activity.textOf(id: Int) = findViewById<TextView>(id)?.text?.toString()
    private fun RecyclerView.row(i: Int): View {
        // findViewHolderForAdapterPosition is null until the row is bound and laid out, so a click
        // right after the list fills would otherwise hit nothing.
        waitUntil { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun openDetail(): MainActivity {
        val intent = Intent(app, MainActivity::class.java)
        // Extras name content 1 of context 1 as a quiz; the wait on itemName reading "Safety test"
        // means the detail has been loaded before any check.
        mapOf("action" to "open_edu_launcher_content", "content_id" to "1", "context_id" to "1",
            "edu_launcher_session_id" to "31", "content_type" to "edu_launcher_quiz").forEach { (k, v) -> intent.putExtra(k, v) }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitUntil { main.textOf(R.id.itemName) == "Safety test" }
        return main
    }

    /**
     * The detail flow passes in the intent MainActivity started, so the player opens what the
     * start button chose. Without it, newIntent(app, 1, 1) is used. Waiting for 10 questions means
     * pages are only touched after the list has loaded.
     */
    private fun openPlayer(intent: Intent = QuestionsTestActivity.newIntent(app, 1, 1)): QuestionsTestActivity {
        val player = Robolectric.buildActivity(QuestionsTestActivity::class.java, intent).setup().get()
        waitUntil { player.questions.size == 10 }
        player.lookThrough()
        return player
    }

    /**
     * ViewPager2 tags its fragments "f" plus the item id; this lookup relies on the id matching
     * the position. Jumping without smooth scroll and waiting for isShown ensures the page's view
     * exists and is visible.
     */
    private fun QuestionsTestActivity.page(i: Int): View {
        val pager = requireViewById<ViewPager2>(R.id.pager)
        if (pager.currentItem != i) pager.setCurrentItem(i, false)
        waitUntil { supportFragmentManager.findFragmentByTag("f$i")?.view?.isShown == true }
        return supportFragmentManager.findFragmentByTag("f$i")!!.requireView()
    }

    /** Looks through all pages twice: a page that the pager built again shows what it showed at first. */
    private fun QuestionsTestActivity.lookThrough() {
        // Each pass counts the views of pages 0 to 9 in turn, so the second pass meets pages the
        // pager has rebuilt. If page 3 held 12 views at first and 14 after a rebuild, the lists
        // differ and the test fails.
        val shown = { (0 until 10).map { page(it).requireViewById<View>(R.id.cpContainer).all().count() } }
        assertEquals(shown(), shown())
    }

    /** Gives the answer on page i and waits until it is saved (the page is blocked). */
    private fun QuestionsTestActivity.answer(i: Int, act: (View) -> Unit) {
        val page = page(i)
        // act only fills the container; the answer click comes next here, so act must not press it
        // itself.
        act(page.requireViewById(R.id.cpContainer))
        page.requireViewById<View>(R.id.answer).performClick()
        waitUntil { !page.requireViewById<View>(R.id.answer).isEnabled }
    }

    @Test
    fun takeTestFromDetailAndSeeDetailRefreshed() {
        val main = openDetail()
        assertEquals("Attempts left: 2 of 3", main.textOf(R.id.availableTries))
        main.requireViewById<View>(R.id.actionBtn).performClick()
        waitUntil { main.findViewById<View>(R.id.startBtn)?.isShown == true }
        main.requireViewById<View>(R.id.startBtn).performClick()
        // The player is started for a result; its intent is reused below so the player opens
        // exactly what the detail asked for.
        val started = shadowOf(main).nextStartedActivityForResult
        val player = openPlayer(started.intent)
        player.answer(0) { it.find("CO2").performClick() }
        // A box checked before the page went away and came back is no longer part of the answer.
        player.page(1).find("4").performClick()
        // Rebuilds every page once more, so page 1 comes back before its real answer is given.
        player.lookThrough()
        player.answer(1) { it.find("2").performClick(); it.find("5").performClick() }
        player.answer(2) { it.find("True").performClick() }
        player.answer(3) { it.first<EditText>().setText(" au") }
        player.requireViewById<View>(R.id.finishBtn).performClick()
        waitUntil { player.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(player).resultCode)
        // Robolectric does not pass a finished activity's result back by itself, so the player's
        // result code and intent are handed to MainActivity here.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(player).resultIntent)
        waitUntil { main.textOf(R.id.availableTries) == "Attempts left: 1 of 3" }
        // After the result, no start fragment may remain, i.e. the detail has left the start
        // screen.
        assertTrue(main.supportFragmentManager.fragments.none { it is TestStartFragment })
        assertEquals("completed", attempts().last()["status"].asString)
        assertEquals(4, attempts().last()["score"].asInt)
    }

    @Test
    fun answeredQuestionIsBlockedAndRestoredWhenTheAttemptContinues() {
        val first = openPlayer()
        first.answer(0) { it.find("Water").performClick() }
        // A saved answer moves the pager on: page 0 answered gives currentItem 1.
        assertEquals(1, first.requireViewById<ViewPager2>(R.id.pager).currentItem)
        assertFalse(first.page(0).find("CO2").isEnabled)
        first.answer(7) { p -> listOf("1", "5", "10").forEach { p.find(it).performClick() } }
        // Only the activity closes; the attempt stays in progress on the server, so the next
        // openPlayer continues it.
        first.finish()
        val player = openPlayer()
        val page = player.page(0)
        assertTrue((page.find("Water") as RadioButton).isChecked)
        assertFalse(page.find("Water").isEnabled || page.requireViewById<View>(R.id.answer).isEnabled)
        // Page 1 got no answer, so its options stay open after the restore.
        assertTrue(player.page(1).find("2").isEnabled)
        // Two attempts: the one present before the test plus the single attempt both players
        // shared.
        assertEquals(2, attempts().size)
        assertEquals("failing", status(101))
    }

    @Test
    fun openAnswerUploadsTheAttachedFileFirst() {
        // Question 104 takes an open answer with a file too.
        test.getAsJsonArray("questions")[3].asJsonObject.run { addProperty("type", "open_answer"); addProperty("allow_attachment", true) }
        // The question is changed before openPlayer, which loads the questions.
        val player = openPlayer()
        fun attach(i: Int, name: String) = player.page(i).also { page ->
            page.find("Attach a file").performClick()
            // The attach click starts a picker for a result. The test registers a stream for a
            // content URI and returns that URI as the picked data; the wait ends once the page
            // lists the file name.
            val pick = shadowOf(player).nextStartedActivityForResult
            val uri = Uri.parse("content://files/$name")
            shadowOf(app.contentResolver).registerInputStream(uri, "east stairs".byteInputStream())
            shadowOf(player).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
            waitUntil { page.visibleTexts().contains(name) }
        }
        // An upload that fails (its copy is gone) does not keep the next answer's file from going first.
        val page = attach(4, "route.txt")
        // Removes the cached file for route.txt before sending, so page 4's send fails and an
        // AlertView appears.
        java.io.File(app.cacheDir, "route.txt").delete()
        page.first<EditText>().setText("Down the stairs")
        page.requireViewById<View>(R.id.answer).performClick()
        waitUntil { player.window.decorView.all().any { it is AlertView } }
        attach(3, "notes.txt")
        player.answer(3) { it.first<EditText>().setText("Gold is Au") }
        // Question 104 holds only notes.txt as its first file, and it is in_checking, so the
        // failed route.txt upload did not take its place.
        assertEquals("in_checking", status(104))
        assertEquals("notes.txt", answers()["104"].asJsonObject["files"].asJsonArray[0].asJsonObject["name"].asString)
    }

    @Test
    fun numericRangeAndUnfilledPlacesAreCheckedBeforeSending() {
        val player = openPlayer()
        val numeric = player.page(5)
        // 150 lies outside the allowed range, so the player shows the message instead of sending.
        numeric.first<EditText>().setText("150")
        numeric.requireViewById<View>(R.id.answer).performClick()
        assertTrue(player.window.decorView.visibleTexts().contains("Enter a number in the allowed range"))
        val order = player.page(7)
        // Only one of the order items is placed, and the match page below has no selection, so
        // both sends must be refused.
        order.find("10").performClick()
        order.requireViewById<View>(R.id.answer).performClick()
        val match = player.page(6)
        match.requireViewById<View>(R.id.answer).performClick()
        waitUntil { true }
        // No answer at all in the attempt shows that the range, order and match checks each
        // stopped their request.
        assertTrue(answers().entrySet().isEmpty())

        // A comma as decimal separator, "12,5", must still be sent and graded right.
        player.answer(5) { it.first<EditText>().setText("12,5") }
        // Clicking the placed "1. 10" takes it back, so the items are then placed in the order 1,
        // 5, 10.
        player.answer(7) { p -> p.find("1. 10").performClick(); listOf("1", "5", "10").forEach { p.find(it).performClick() } }
        // Spinners are paired with 3, 1, 2 in tree order, so the first spinner gets item 3.
        player.answer(6) { p -> p.all().filterIsInstance<Spinner>().toList().zip(listOf(3, 1, 2)).forEach { (s, i) -> s.setSelection(i) } }
        assertEquals(listOf("k2", "k3", "k1"), answers()["108"].asJsonObject["data"].asJsonArray.map { it.asString })
        assertEquals(listOf("success", "success", "success"), listOf(106, 107, 108).map { status(it) })
    }

    @Test
    fun imageQuestionsChooseAndPlaceTiles() {
        val player = openPlayer()
        player.answer(8) { it.first<RecyclerView>().row(0).performClick() }
        val page = player.page(9)
        val variants = page.requireViewById<RecyclerView>(R.id.variations)
        val cells = page.requireViewById<RecyclerView>(R.id.variationsAnswers)
        val answer = page.requireViewById<View>(R.id.answer)
        // Variants g, r, y: r to cell 1, y to cell 2, g to cell 3; g is taken back and placed again.
        for ((tile, cell) in listOf(1 to 0, 1 to 1, 0 to 2)) {
            // Answer stays disabled until every cell holds a tile; this check runs before each
            // placement, so it sees 0, 1 and then 2 filled cells.
            assertFalse(answer.isEnabled)
            variants.row(tile).performClick()
            cells.row(cell).performClick()
        }
        assertTrue(answer.isEnabled)
        // Clicking a filled cell takes its tile out, which leaves a cell empty and turns answer
        // off again.
        cells.row(2).performClick()
        assertFalse(answer.isEnabled)
        variants.row(0).performClick()
        cells.row(2).performClick()
        // The tiles are already placed, so the answer needs no further action.
        player.answer(9) {}
        assertEquals(listOf("r", "y", "g"), answers()["110"].asJsonObject["data"].asJsonArray.map { it.asString })
        assertEquals(listOf("success", "success"), listOf(109, 110).map { status(it) })
    }

    @Test
    fun detailWithoutAttemptsLeftShowsResultsAndLeaves() {
        // Set before the detail loads; with one attempt already used, none remain.
        test.addProperty("max_attempts", 1)
        val main = openDetail()
        assertFalse(main.requireViewById<View>(R.id.actionBtn).isEnabled)
        assertEquals("No attempts left", main.textOf(R.id.actionBtn))
        main.requireViewById<View>(R.id.viewResults).performClick()
        waitUntil { main.supportFragmentManager.fragments.any { it is TestResultsFragment } }
        // Back from the results returns to the detail, where the leave button lives.
        main.onBackPressed()
        waitUntil { main.findViewById<View>(R.id.leaveBtn)?.isShown == true }
        main.requireViewById<View>(R.id.leaveBtn).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog leaves the section, after which the tests array in the server
        // state must be empty.
        waitUntil { main.supportFragmentManager.fragments.none { it is TestDetailFragment } }
        assertTrue(server.server.state.getAsJsonArray("tests").isEmpty)
        assertTrue(main.window.decorView.visibleTexts().contains("You have left the education"))
    }
}
