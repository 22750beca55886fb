/*
 * Exercises the result screens for tests and quizzes: reaching test results from the test detail
 * screen, paging in TestResultActivity and QuestionsResultActivity, their contents menu, and the
 * progress colours per answer mode. Question data comes from the stub server through TbApp's
 * apiService in blocking calls and goes into the result activities through their newIntent
 * factories. The extension helpers share one pattern: clicks and row lookups idle the main looper
 * through waitUntil, so posted work finishes before the next assertion. Two tests build an adapter
 * or parse a model directly, without any activity.
 */
package com.dorralia.library.results

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.google.gson.Gson
import com.dorralia.library.models.AnswerStat
import com.dorralia.library.models.QuestionImage
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.support.ServerRule
import com.dorralia.library.support.visibleTexts
import com.dorralia.library.support.waitUntil
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.QuestionsResultActivity
import com.dorralia.library.ui.view.activities.TestResultActivity
import com.dorralia.library.ui.view.adapters.ResultImageChoiceAdapter
import com.dorralia.library.ui.view.fragments.TestDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultsTest {

    @get:Rule
    val server = ServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private fun color(res: Int) = ContextCompat.getColor(app, res)
    /**
     * Each view must have a plain ColorDrawable background, otherwise the cast throws; the colours
     * keep the order of the sequence.
     */
    private fun colors(views: Sequence<View>) = views.map { (it.background as ColorDrawable).color }.toList()
    private fun <T : View> BaseActivity.v(id: Int): T = findViewById<T>(id)!!
    private fun BaseActivity.text(id: Int) = v<TextView>(id).text.toString()
    /**
     * waitUntil { true } idles the main looper exactly once and returns, so the click's effects
     * are applied before the next line.
     */
    private fun BaseActivity.click(id: Int) = v<View>(id).performClick().also { waitUntil { true } }
    private fun RecyclerView.row(i: Int): View {
        // A missing view holder means the row is not laid out. scrollToPosition is requested, and
        // the false result keeps the loop idling until layout binds the row, up to the 10 second
        // timeout.
        waitUntil { findViewHolderForAdapterPosition(i) != null || run { scrollToPosition(i); false } }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }
    private fun BaseActivity.pager() = v<ViewPager2>(R.id.viewPager)
    /**
     * ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which equals the
     * position with default ids, so this reads the page on screen. The result is an empty list
     * while that page is not attached.
     */
    private fun BaseActivity.pageTexts() =
        supportFragmentManager.findFragmentByTag("f${pager().currentItem}")?.view?.visibleTexts().orEmpty()
    /**
     * This is null until the contents list is in fragment_container, which lets callers wait on
     * it.
     */
    private fun BaseActivity.contents(): RecyclerView? = v<ViewGroup>(R.id.fragment_container).findViewById(R.id.recyclerView)
    /**
     * Visits every adapter position through row, scrolling as needed, and reads each row's status
     * colour in position order.
     */
    private fun statusColors(list: RecyclerView) = colors((0 until list.adapter!!.itemCount).asSequence().map { list.row(it).findViewById<View>(R.id.statusView)!! })

    /**
     * Blocks on apiService.getTest(1, 1) and takes the first attempt's questions; !! fails the
     * test if either is absent.
     */
    private fun testQuestions(): List<TestQuestion> =
        TbApp.app.apiService.getTest(1, 1).blockingFirst().attempts!!.first().questions!!

    /**
     * The attempt of the first quiz carries both the questions and its resultMode, which the quiz
     * tests pass on.
     */
    private fun quizQuestions() = TbApp.app.apiService.getCourse(1).blockingFirst().quizzes!!.first().attempt!!

    @Test
    fun testResultsSwitchAttemptsAndBrowseQuestions() {
        // A second, empty attempt: all its questions are skipped, so the first stays effective.
        val started = server.server.call("POST", "api/contexts/1/tests/1/attempts/", null, ByteArray(0), null)
        // Starting an attempt and then finishing it with empty bodies leaves a second attempt that
        // has no answers.
        val id = started.json().asJsonObject.getAsJsonObject("test_attempt").get("id").asLong
        server.server.call("POST", "api/contexts/1/tests/1/attempts/$id/finish/", null, ByteArray(0), null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.replaceFragment(TestDetailFragment.getInstance(1, 1, 31))
        waitUntil { main.findViewById<View>(R.id.viewResults)?.isShown == true }
        main.click(R.id.viewResults)
        waitUntil { main.findViewById<View>(R.id.attemptName)?.isShown == true }
        // The first attempt is shown with its tag view visible. With 10 questions listed, row 1
        // reads Wrong.
        assertEquals("Attempt 1", main.text(R.id.attemptName))
        assertTrue(main.v<View>(R.id.tag).isShown)
        val questions = main.v<RecyclerView>(R.id.questionsList)
        assertEquals(10, questions.adapter!!.itemCount)
        assertTrue(questions.row(1).visibleTexts().contains("Wrong"))

        // attemptRow opens the attempts list. Choosing row 1 switches to the empty attempt, hides
        // both the list and the tag, and its row 1 now reads No answer.
        main.click(R.id.attemptRow)
        main.v<RecyclerView>(R.id.attemptsList).row(1).performClick()
        waitUntil { main.text(R.id.attemptName) == "Attempt 2" }
        assertFalse(main.v<View>(R.id.attemptsList).isShown)
        assertFalse(main.v<View>(R.id.tag).isShown)
        assertTrue(main.v<RecyclerView>(R.id.questionsList).row(1).visibleTexts().contains("No answer"))

        main.click(R.id.attemptRow)
        main.v<RecyclerView>(R.id.attemptsList).row(0).performClick()
        waitUntil { main.text(R.id.attemptName) == "Attempt 1" }
        main.v<RecyclerView>(R.id.questionsList).row(1).performClick()
        // The row click starts TestResultActivity instead of swapping a fragment, so the intent is
        // taken from the shadow and the activity is built from it.
        val intent = shadowOf(main).nextStartedActivity
        val results = Robolectric.buildActivity(TestResultActivity::class.java, intent).setup().get()
        waitUntil { results.pageTexts().contains("Which of these are prime numbers?") }
        // Row 1 opens page index 1, which is titled as question 2 of 10.
        assertEquals("Question 2 of 10", results.text(R.id.cpTitle))
        // The chosen "2" is right, the missed "5" is marked as the right answer.
        assertTrue(results.pageTexts().containsAll(listOf("2", "Right", "5", "Right answer")))

        // From page 2, next gives 3 and two previous steps give 1, where previous is disabled.
        results.click(R.id.nextBtn)
        assertEquals("Question 3 of 10", results.text(R.id.cpTitle))
        results.click(R.id.previousBtn)
        results.click(R.id.previousBtn)
        assertEquals("Question 1 of 10", results.text(R.id.cpTitle))
        assertFalse(results.v<View>(R.id.previousBtn).isEnabled)

        // cpMenu pushes the contents list onto the back stack. Picking row 7 pops it (stack count
        // 0) and moves the pager to index 7, shown as Question 8 of 10; next stays enabled because
        // 8 is not the last page.
        results.click(R.id.cpMenu)
        waitUntil { results.contents()?.adapter?.itemCount == 10 }
        results.contents()!!.row(7).performClick()
        waitUntil { results.supportFragmentManager.backStackEntryCount == 0 }
        assertEquals("Question 8 of 10", results.text(R.id.cpTitle))
        assertEquals(7, results.pager().currentItem)
        assertTrue(results.pageTexts().contains("No answer"))
        assertTrue(results.v<View>(R.id.nextBtn).isEnabled)
    }

    @Test
    fun quizResultsPagesByTypeAndNavigation() {
        val attempt = quizQuestions()
        val intent = QuestionsResultActivity.newIntent(app, attempt.questions, 0, attempt.resultMode)
        val results = Robolectric.buildActivity(QuestionsResultActivity::class.java, intent).setup().get()
        // createFragment builds fresh, unattached fragments, so only their classes are compared;
        // for example QuestionResultSingleChoiceFragment becomes SingleChoice.
        val adapter = results.pager().adapter as androidx.viewpager2.adapter.FragmentStateAdapter
        assertEquals(
            listOf("SingleChoice", "MultiChoice", "SingleChoice", "Text", "Text", "Numeric", "Position", "Skipped", "ImagePoint"),
            (0 until adapter.itemCount).map { adapter.createFragment(it).javaClass.simpleName.removePrefix("QuestionResult").removeSuffix("Fragment") }
        )
        waitUntil { results.pageTexts().contains("Which number is even?") }
        // The activity was opened at index 0, so the title counts from 1 of the 9 pages.
        assertEquals("Question 1 of 9", results.text(R.id.cpTitle))

        results.click(R.id.nextBtn)
        assertEquals("Question 2 of 9", results.text(R.id.cpTitle))
        // Red chosen is right, Blue was missed.
        assertTrue(results.pageTexts().containsAll(listOf("Red", "Right", "Blue", "Right answer")))

        results.click(R.id.cpMenu)
        waitUntil { results.contents()?.adapter?.itemCount == 9 }
        // Contents row 6 leads to page index 6, question 7, the matching question.
        results.contents()!!.row(6).performClick()
        waitUntil { results.supportFragmentManager.backStackEntryCount == 0 }
        assertEquals("Question 7 of 9", results.text(R.id.cpTitle))
        // The match answer is wrong: the learner's pairs, then the right ones.
        assertEquals(
            listOf("Cat — Woof", "Dog — Meow", "Right answer", "Cat — Meow", "Dog — Woof"),
            results.pageTexts().dropWhile { !it.startsWith("Cat") }
        )
        // Page 8 is the skipped question. One more step reaches page 9, the last one, where next
        // is disabled.
        results.click(R.id.nextBtn)
        assertTrue(results.pageTexts().contains("No answer"))
        results.click(R.id.nextBtn)
        assertFalse(results.v<View>(R.id.nextBtn).isEnabled)
        results.click(R.id.cpClose)
        assertTrue(results.isFinishing)
    }

    @Test
    fun imagePositionResultShowsTheRightImagesInTheCorrectOrder() {
        // Starts directly on index 9, the tenth question, so its fragment carries the tag f9.
        val results = Robolectric.buildActivity(TestResultActivity::class.java,
            TestResultActivity.newIntent(app, testQuestions(), 9, ShowAnswerMode.ALL_WITH_INDICATION)).setup().get()
        waitUntil { results.pageTexts().contains("Order the lights of a traffic light from the top") }
        val right = results.supportFragmentManager.findFragmentByTag("f9")!!.requireView().requireViewById<RecyclerView>(R.id.rightAnswers)
        val images = (0 until right.adapter!!.itemCount).map {
            // Glide keeps its request as a tag on the target view. The regex takes the name
            // between images/ and .png from the tag's text, so the list records which image each
            // right-answer row loads, in row order.
            val request = right.row(it).requireViewById<ImageView>(R.id.imageView).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
            Regex("images/(\\w+)\\.png").find(request.toString())!!.groupValues[1]
        }
        assertEquals(listOf("red", "yellow", "green"), images)
    }

    @Test
    fun aRecycledImageOptionDropsTheStrokeOfItsLastItem() {
        // Two options are given; "a" appears in both lists passed after them, "b" in neither. The
        // same holder is bound first to a and then to b, as happens when a RecyclerView reuses a
        // view.
        val adapter = ResultImageChoiceAdapter(listOf(QuestionImage("", "a"), QuestionImage("", "b")),
            listOf("a"), QuestionType.SINGLE_CHOICE, listOf("a"))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        val image = holder.itemView.requireViewById<ImageView>(R.id.imageView)
        adapter.onBindViewHolder(holder, 0)
        assertNotNull(image.background)
        adapter.onBindViewHolder(holder, 1)
        // Rebinding must clear the background set for the earlier item, or the stroke would stay
        // on b.
        assertNull(image.background)
    }

    @Test
    fun answerDataOfAnotherShapeReadsAsNoAnswer() {
        // Here data is an object that none of these getters reads as an answer. Each string getter
        // then returns an empty string, and getTrueFalseAnswer returns null.
        val answer = Gson().fromJson("{\"id\": 1, \"data\": {\"value\": \"b\"}}", AnswerStat::class.java)
        assertEquals(List(4) { "" }, listOf(answer.getSingleChoiceAnswer(), answer.getShortAnswer(), answer.getOpenAnswer(), answer.getNumericAnswer()))
        assertNull(answer.getTrueFalseAnswer())
    }

    @Test
    fun testProgressAndContentsColoursFollowStatusAndMode() {
        val questions = testQuestions()
        // Destructures the four resolved colour ints in this order.
        val (green, red, grey, black) = listOf(R.color.green, R.color.red, R.color.grey_20, R.color.black).map(::color)
        // 101 right, 102 wrong, (103 is the open page), 104 wrong, 105 graded right, 106 wrong, 107 right, 108 skipped, 109 right, 110 wrong.
        val withIndication = listOf(green, red, black, red, green, red, green, red, green, red)
        for ((mode, expected) in listOf(
            ShowAnswerMode.ALL_WITH_INDICATION to withIndication,
            ShowAnswerMode.ALL_WITHOUT_INDICATION to listOf(grey, grey, black) + List(7) { grey }
        )) {
            val results = Robolectric.buildActivity(TestResultActivity::class.java,
                TestResultActivity.newIntent(app, questions, 2, mode)).setup().get()
            // The mode name is the assertion message. The progress bar's children and the contents
            // rows must give the same list.
            assertEquals(mode.name, expected, colors(results.v<ViewGroup>(R.id.cpProgress).children))
            results.click(R.id.cpMenu)
            waitUntil { results.contents() != null }
            assertEquals(mode.name, expected, statusColors(results.contents()!!))
        }
    }

    @Test
    fun quizProgressAndContentsColoursFollowResultAndMode() {
        val questions = quizQuestions().questions
        val (green, red, grey, black) = listOf(R.color.green, R.color.red, R.color.grey_20, R.color.black).map(::color)
        // Right, wrong, (the open page), right, right, right, wrong, skipped, right.
        for ((mode, expected) in listOf(
            ResultMode.ANSWERS to listOf(green, red, black, green, green, green, red, red, green),
            ResultMode.RESULTS to listOf(grey, grey, black) + List(6) { grey }
        )) {
            // In ANSWERS mode the skipped question at index 7 is red, like a wrong one. RESULTS
            // greys every page except the open one at index 2.
            val results = Robolectric.buildActivity(QuestionsResultActivity::class.java,
                QuestionsResultActivity.newIntent(app, questions, 2, mode)).setup().get()
            assertEquals(mode.name, expected, colors(results.v<ViewGroup>(R.id.cpProgress).children))
            results.click(R.id.cpMenu)
            waitUntil { results.contents() != null }
            assertEquals(mode.name, expected, statusColors(results.contents()!!))
        }
    }
}
