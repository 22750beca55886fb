/*
 * Drives the tech support and profile screens inside a Robolectric-built MainActivity, against the
 * stub server that ServerRule starts before each test after signing DataManager out. Every helper
 * reads the fragment in fragment_container through current(), which first idles the main looper so
 * that pending fragment transactions and posted request results have landed. openFromMore must run
 * first because it assigns the lateinit activity that all the other helpers read. After it, tap
 * and field act on whatever screen is current, and the assertions check the views, the server's
 * recorded messages, the JWT claims and the way back to the entry list.
 */
package com.dorralia.library.more

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.auth0.jwt.JWT
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.Account
import com.dorralia.library.support.ServerRule
import com.dorralia.library.support.visibleTexts
import com.dorralia.library.support.waitUntil
import com.dorralia.library.ui.presenter.UserPresenter
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.ProfileDetailFragment
import com.dorralia.library.ui.view.fragments.TechSupportFragment
import com.dorralia.library.ui.view.fragments.TechSupportResultFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens of the More tab: tech support and the profile. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {

    @get:Rule
    val server = ServerRule()

    private lateinit var activity: MainActivity

    /**
     * Idling first runs queued transactions and posted callbacks, so the fragment returned is the
     * one the last action led to. It returns null when the container is empty.
     */
    private fun current(): Fragment? {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    private fun openFromMore(entry: String) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = 4
        // The wait only ends once the entry's text is shown. current()!! assumes that the selected
        // tab has already put a fragment in the container.
        waitUntil { entry in current()!!.requireView().visibleTexts() }
        tap(entry)
    }

    private fun entries() = current()!!.requireView().requireViewById<android.view.ViewGroup>(R.id.entries)

    /**
     * Every child of entries must be a TextView, and one of them must carry exactly this text;
     * otherwise the cast or first() throws and the test fails.
     */
    private fun tap(entry: String) {
        val entries = entries()
        (0 until entries.childCount).map { entries.getChildAt(it) as TextView }.first { it.text == entry }.performClick()
        // Idles once more so that the screen opened by the click is in place before the caller
        // looks at it.
        current()
    }

    private fun field(id: Int) = current()!!.requireView().requireViewById<EditText>(id)

    @Test
    fun aSupportRequestGoesOutWithTheProfilePrefilled() {
        // Set after ServerRule has signed out, so this account's id 7 is what the outgoing message
        // must carry, as checked below with ": 7".
        DataManager.userAccount = Account(7, "Dorralia")
        openFromMore("Tech support")
        // The name, e-mail and phone come from the stub server's profile, so this wait also covers
        // that request coming back.
        waitUntil { field(R.id.name).text.toString() == "Anna Petrova" }
        assertEquals("anna@example.org", field(R.id.email).text.toString())
        assertEquals("+10000000001", field(R.id.phone).text.toString())

        field(R.id.detail).setText("The video does not play")
        current()!!.requireView().requireViewById<android.view.View>(R.id.send).performClick()
        waitUntil { current() is TechSupportResultFragment }
        // single() also asserts that exactly one message reached the server.
        val text = server.server.messages.single().get("text").asString
        assertTrue(text.contains("The video does not play"))
        assertTrue(text.contains("anna@example.org"))
        assertTrue(text.contains(": 7"))
    }

    @Test
    fun fieldsAreCheckedInOrderAndNoConnectionShowsThePlaceholder() {
        openFromMore("Tech support")
        // Without an account nothing is prefilled.
        assertEquals("", field(R.id.name).text.toString())
        val send = current()!!.requireView().requireViewById<android.view.View>(R.id.send)
        val order = listOf(R.id.name to "Anna", R.id.email to "anna@example.org", R.id.phone to "+1", R.id.detail to "Help")
        // Each round presses send with only the earlier fields filled. The first empty field, in
        // the order name, e-mail, phone, detail, gets the error, the later ones stay clean, and
        // nothing is sent. The error is cleared before filling, so the next round sees only its
        // own.
        order.forEachIndexed { i, (id, value) ->
            send.performClick()
            assertEquals("Fill in this field", field(id).error?.toString())
            order.drop(i + 1).forEach { assertNull(field(it.first).error) }
            field(id).error = null
            field(id).setText(value)
            assertTrue(server.server.messages.isEmpty())
        }
        // An e-mail address must look like one.
        field(R.id.email).setText("anna@")
        // All four fields are filled at this point, so the malformed address is the only fault
        // left.
        send.performClick()
        assertEquals("Fill in this field", field(R.id.email).error?.toString())
        field(R.id.email).setText("anna@example.org")

        // With the stub stopped the request fails, and the screen swaps its form for the
        // notAvailable view; still no message is recorded.
        server.server.stop()
        send.performClick()
        waitUntil { current()!!.requireView().requireViewById<android.view.View>(R.id.notAvailable).isShown }
        assertFalse(current()!!.requireView().requireViewById<android.view.View>(R.id.techSupportLayout).isShown)
        assertTrue(server.server.messages.isEmpty())
    }

    @Test
    fun theProfileShowsTheUserWhoseDataTheJwtSigns() {
        // Before any profile has loaded in this test, the presenter gives an empty token.
        assertEquals("", UserPresenter(null).getUniverPortalJwtToken())
        openFromMore("Profile")
        waitUntil { "Anna Petrova" in current()!!.requireView().visibleTexts() }
        assertTrue("anna@example.org" in current()!!.requireView().visibleTexts())

        // The token describes the loaded profile: user id 1 with its e-mail and phone, and 5 × 60
        // × 1000 = 300000 ms between issuedAt and expiresAt.
        val jwt = JWT.decode(UserPresenter(null).getUniverPortalJwtToken())
        assertEquals(1L, jwt.getClaim("user_id").asLong())
        assertEquals("anna@example.org", jwt.getClaim("user_email").asString())
        assertEquals("+10000000001", jwt.getClaim("user_phone").asString())
        assertEquals(5 * 60 * 1000L, jwt.expiresAt.time - jwt.issuedAt.time)

        // Back on the tab, each entry is listed once and opens its screen.
        for ((entry, screen) in listOf("Tech support" to TechSupportFragment::class, "Profile" to ProfileDetailFragment::class)) {
            // The first pass goes back from Profile and opens Tech support; the second goes back
            // from Tech support and opens Profile. Each time the list must show exactly the two
            // entries in this order, so an entry added twice on return would fail the check.
            activity.onBackPressed()
            assertEquals(listOf("Profile", "Tech support"), entries().visibleTexts())
            tap(entry)
            assertTrue(screen.isInstance(current()))
        }
    }
}
