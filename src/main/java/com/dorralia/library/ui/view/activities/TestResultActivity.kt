/*
 * Shows a read-only review of a finished test as a pager with one result page per question, a
 * progress strip whose cells are colored by each answer's outcome, and a header giving the current
 * question number and the total. The question list travels through the shared
 * DataManager.testListQuestions field set in newIntent, while only the start position and answer
 * mode go into the Intent extras. onCreate builds every page and progress cell up front, then
 * jumps to the requested position. From then on the page-change callback recolors the strip,
 * refreshes the title and enables or disables the previous and next buttons.
 */
package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ActivityCoursePlayerBinding
import com.dorralia.library.databinding.ItemCourseProgressViewBinding
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionStatus
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.ui.view.adapters.TestResultPagerAdapter
import com.dorralia.library.ui.view.fragments.testresults.TestResultContentFragment
import com.dorralia.library.ui.view.fragments.testresults.TestResultImageChoiceFragment
import com.dorralia.library.ui.view.fragments.testresults.TestResultImagePositionFragment
import com.dorralia.library.ui.view.fragments.testresults.TestResultMultiChoiceFragment
import com.dorralia.library.ui.view.fragments.testresults.TestResultNumericFragment
import com.dorralia.library.ui.view.fragments.testresults.TestResultPositionFragment
import com.dorralia.library.ui.view.fragments.testresults.TestResultSingleChoiceFragment
import com.dorralia.library.ui.view.fragments.testresults.TestResultSkippedFragment
import com.dorralia.library.ui.view.fragments.testresults.TestResultTextFragment
import android.widget.LinearLayout

class TestResultActivity : BaseActivity(){

    companion object {
        /**
         * Stores the list in a shared DataManager field instead of the Intent, so a later call to
         * newIntent replaces the list that any open instance reads at creation. The mode is put as
         * a Serializable and read back with getSerializableExtra in onCreate.
         */
        fun newIntent(context: Context, listQuestions: List<TestQuestion>, position: Int,mode:ShowAnswerMode): Intent {
            DataManager.testListQuestions = listQuestions
            return Intent(context, TestResultActivity::class.java).putExtra("position", position).putExtra("mode",mode)
        }
    }

    private lateinit var binding: ActivityCoursePlayerBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    var questions: List<TestQuestion> = emptyList()
    private lateinit var pagerAdapter: TestResultPagerAdapter
    /**
     * Stays NOTHING when the "mode" extra is missing or is not a ShowAnswerMode.
     */
    private var mode: ShowAnswerMode = ShowAnswerMode.NOTHING
    /**
     * Unregisters the callback added in onCreate, because pagerListener holds a reference to this
     * activity's binding.
     */
    override fun onDestroy() {
        binding.viewPager.unregisterOnPageChangeCallback(pagerListener)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoursePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)
        // A null shared list becomes an empty list, which gives no pages, no progress cells and a
        // header total of 0.
        questions = DataManager.testListQuestions ?: emptyList()
        val modeSerializable = intent.getSerializableExtra("mode")
        if (modeSerializable is ShowAnswerMode){
            mode = modeSerializable
        }
        // Turns off swiping, so pages change through the buttons or openByPosition.
        binding.viewPager.isUserInputEnabled = false
        // Registered before openByPosition, so a jump to a start page runs the same recoloring,
        // title and button logic as a button press.
        binding.viewPager.registerOnPageChangeCallback(pagerListener)
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        pagerAdapter = TestResultPagerAdapter(this)
        // Must run before openByPosition, because setCurrentItem only moves to a page once the
        // adapter is attached and holds the fragments.
        renderQuestions(questions)
        openByPosition(intent.getIntExtra("position", 0))
        // Sets the header once here in case no page selection reaches the callback.
        setHeaderTitle()
        setAccountColors()
        binding.quizNavigationLayout.visibility = View.VISIBLE
        binding.answer.visibility = View.INVISIBLE
    }

    private fun setAccountColors(){
        binding.root.setBackgroundColor(ColorManager.colorWhite(this))
        binding.cpTitleLayout.setBackgroundColor(ColorManager.colorWhite(this))
    }

    /**
     * Relies on onPageSelected disabling the next button on the last page.
     */
    fun openNext() {
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
    }

    /**
     * Relies on onPageSelected disabling the previous button on page 0.
     */
    fun openPrevious() {
        binding.viewPager.currentItem = binding.viewPager.currentItem - 1
    }

    /**
     * Passing false jumps straight to the page without scrolling through the pages in between.
     */
    fun openByPosition(position: Int) {
        binding.viewPager.setCurrentItem(position, false)
    }

    /**
     * Registers the activity itself for all five views, so every click is handled in onClick
     * below.
     */
    override fun setClickListeners(listener: View.OnClickListener) {
        binding.cpClose.setOnClickListener(this)
        binding.cpMenu.setOnClickListener(this)
        binding.previousBtn.setOnClickListener(this)
        binding.nextBtn.setOnClickListener(this)
        binding.answer.setOnClickListener(this)
    }

    /**
     * The menu opens the content fragment with the current page index and the mode, and back
     * handling in onBackPressed pops it. A click on the answer button is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.cpClose.id -> onBackPressed()
            binding.cpMenu.id -> replaceFragment(
                TestResultContentFragment.getInstance(binding.viewPager.currentItem,mode)
            )
            binding.previousBtn.id -> openPrevious()
            binding.nextBtn.id -> openNext()
            binding.answer.id -> {}
        }
    }

    /**
     * Colors every cell except the current one, which is black. A skipped answer is checked first,
     * so it shows red whatever its status. Otherwise SUCCESS is green, FAILING is red, and a
     * missing answer or other status is grey. For example, at position 2, a successful question 0
     * turns green. In ALL_WITHOUT_INDICATION mode every other cell is grey. questions[index]
     * assumes one cell per question, which prepareProgressView sets up.
     */
    private val pagerListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.cpProgress.children.forEachIndexed { index, imageView ->
                if (index == position) {
                    imageView.setBackgroundResource(R.color.black)
                } else {
                    if(mode != ShowAnswerMode.ALL_WITHOUT_INDICATION){
                        val question = questions[index]
                        val color = if(question.quizAnswer?.getSkipped() == true) {
                            R.color.red
                        } else when(question.quizAnswer?.status){
                            TestQuestionStatus.SUCCESS -> R.color.green
                            TestQuestionStatus.FAILING -> R.color.red
                            else -> R.color.grey_20
                        }
                        imageView.setBackgroundResource(color)
                    } else {
                        imageView.setBackgroundResource(R.color.grey_20)
                    }
                }
            }
            setHeaderTitle()
            binding.previousBtn.isEnabled = position != 0
            // With 5 questions, next is enabled on positions 0 to 3 and disabled on 4.
            binding.nextBtn.isEnabled = position < questions.size - 1
        }
    }

    /**
     * The skipped check comes first, so a skipped question gets the skipped page whatever its
     * type. Choice and position questions that have images use the image variants. Each fragment
     * receives its index into the shared list along with the mode. A question whose type matches
     * no branch adds no page.
     */
    private fun renderQuestions(list: List<TestQuestion>) {
        list.forEachIndexed { index, testQuestion ->
            when {
                testQuestion.quizAnswer?.getSkipped() == true -> pagerAdapter.addFragment(
                    TestResultSkippedFragment.getInstance(index,mode)
                )
                testQuestion.type == TestQuestionType.SINGLE_CHOICE || testQuestion.type == TestQuestionType.TRUE_FALSE -> {
                    if (testQuestion.questionImages.isNullOrEmpty()){
                        pagerAdapter.addFragment(
                            TestResultSingleChoiceFragment.getInstance(index,mode)
                        )
                    } else {
                        pagerAdapter.addFragment(
                            TestResultImageChoiceFragment.getInstance(index,mode)
                        )
                    }
                }
                testQuestion.type == TestQuestionType.MULTIPLE_CHOICE -> {
                    if (testQuestion.questionImages.isNullOrEmpty()){
                        pagerAdapter.addFragment(
                            TestResultMultiChoiceFragment.getInstance(index,mode)
                        )
                    } else {
                        pagerAdapter.addFragment(
                            TestResultImageChoiceFragment.getInstance(index,mode)
                        )
                    }
                }
                testQuestion.type == TestQuestionType.SHORT_ANSWER || testQuestion.type ==TestQuestionType.OPEN_ANSWER -> pagerAdapter.addFragment(
                    TestResultTextFragment.getInstance(index,mode)
                )
                testQuestion.type == TestQuestionType.NUMERIC -> pagerAdapter.addFragment(
                    TestResultNumericFragment.getInstance(index,mode)
                )
                // MATCH and POSITION share the same result pages.
                testQuestion.type == TestQuestionType.MATCH || testQuestion.type == TestQuestionType.POSITION-> {
                    if (testQuestion.questionImages.isNullOrEmpty()) {
                        pagerAdapter.addFragment(
                            TestResultPositionFragment.getInstance(index,mode)
                        )
                    } else {
                        pagerAdapter.addFragment(
                            TestResultImagePositionFragment.getInstance(index,mode)
                        )
                    }
                }
            }
        }
        // Attached only after every fragment is added, so the adapter's item count is final.
        binding.viewPager.adapter = pagerAdapter
        prepareProgressView(binding.cpProgress)
        // ViewPager2 rejects an offscreen limit below 1, so the limit is set only when there are
        // pages. The limit equals the page count, which keeps all result pages alive.
        if (pagerAdapter.itemCount > 0)
            binding.viewPager.offscreenPageLimit = pagerAdapter.itemCount
    }

    /**
     * Clears old cells first, so a repeated call does not add cells. It then inflates one cell per
     * question into prView, and weightSum equals the question count.
     */
    fun prepareProgressView(prView: LinearLayout) {
        prView.weightSum = questions.size.toFloat()
        prView.removeAllViews()
        repeat(questions.size) {
            ItemCourseProgressViewBinding.inflate(layoutInflater, prView, true)
        }
    }

    /**
     * Goes back one layer at a time: it first collapses an expanded hint sheet, then pops a
     * fragment such as the content menu, and only then finishes the activity. The progress dialog
     * is dismissed in every case.
     */
    override fun onBackPressed() {
        dismissProgressDialog()
        when {
            bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            supportFragmentManager.backStackEntryCount > 0 -> {
                popBackStack()
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * For example, current item 2 of 10 questions gives the title_question text, " 3", the from
     * text, then "10". No spaces are added around the from text.
     */
    private fun setHeaderTitle() {
        binding.cpTitle.text = "${getString(R.string.title_question)} ${binding.viewPager.currentItem + 1}${getString(R.string.from)}${questions.size}"
    }
}
