/*
 * Shows a read-only walk through an attempt's questions, with one pager page per question and a
 * progress strip with one cell per question. newIntent puts the list in DataManager and passes the
 * start position and ResultMode as extras. onCreate reads them back, builds a fragment for each
 * question and wires the pager and the strip. Swiping is off, so pages change only through the
 * buttons, the menu and openByPosition. On each page change the callback recolors the strip,
 * refreshes the title and enables or disables the previous and next buttons.
 */
package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ActivityCoursePlayerBinding
import com.dorralia.library.databinding.ItemCourseProgressViewBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.adapters.QuestionsResultPagerAdapter
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultContentFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultImageChoiceFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultImagePointFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultImagePositionFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultMultiChoiceFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultNumericFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultPositionFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultSingleChoiceFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultSkippedFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultTextFragment

class QuestionsResultActivity : BaseActivity() {
    private lateinit var pagerAdapter: QuestionsResultPagerAdapter
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Filled from DataManager in onCreate. List indexes match pager positions and strip children,
     * because all three are built from this list in the same order.
     */
    var questions = listOf<AttemptQuestion>()
    /**
     * Replaced in onCreate by the "mode" extra. It must be set before renderQuestions runs,
     * because every fragment gets it.
     */
    private var mode: ResultMode = ResultMode.NONE

    private lateinit var binding: ActivityCoursePlayerBinding

    private val pagerListener = object : ViewPager2.OnPageChangeCallback() {
        // Colors each strip cell. The current page is black. In RESULTS mode every other cell is
        // grey. Otherwise a success result is green and a failure is red, and a question with no
        // result is red if skipped and grey if not. Example in another mode, on page 2: question 0
        // succeeded gives green, question 1 was skipped with no result gives red, and cell 2 is
        // black.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.cpProgress.children.forEachIndexed { index, view ->
                when {
                    index == position -> view.setBackgroundResource(R.color.black)
                    mode == ResultMode.RESULTS -> view.setBackgroundResource(R.color.grey_20)
                    else -> view.setBackgroundResource(
                        when (questions[index].quizAnswer?.result?.success) {
                            true -> R.color.green
                            false -> R.color.red
                            else -> if (questions[index].skipped) R.color.red else R.color.grey_20
                        }
                    )
                }
            }
            setHeaderTitle()
            binding.previousBtn.isEnabled = position != 0
            // With 5 questions, position 4 fails 4 < 4, so next is disabled on the last page.
            binding.nextBtn.isEnabled = position < questions.size - 1
        }
    }

    override fun onDestroy() {
        // Removes the callback so the pager stops calling into this activity as it is torn down.
        binding.viewPager.unregisterOnPageChangeCallback(pagerListener)
        super.onDestroy()
    }

    companion object {
        fun newIntent(
            context: Context,
            listQuestions: List<AttemptQuestion>,
            position: Int,
            mode: ResultMode
        ): Intent {
            // The list travels through this DataManager field, not the Intent. The activity reads
            // whatever the field holds when it is created and falls back to an empty list when it
            // is null.
            DataManager.listQuestions = listQuestions
            return Intent(
                context,
                QuestionsResultActivity::class.java
            ).putExtra("position", position)
                .putExtra("mode", mode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoursePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)

        questions = DataManager.listQuestions ?: emptyList()
        // The "mode" extra must be present: the cast to a non-null ResultMode fails otherwise.
        mode = intent.getSerializableExtra("mode") as ResultMode
        binding.viewPager.apply {
            // Turns off swiping, so page changes only come from code and the navigation buttons.
            isUserInputEnabled = false
            registerOnPageChangeCallback(pagerListener)
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }
        pagerAdapter = QuestionsResultPagerAdapter(this)
        renderQuestions(questions)

        // The "position" extra defaults to 0. The jump happens after the adapter and the callback
        // are in place.
        openByPosition(intent.getIntExtra("position", 0))

        // Sets the title directly, so it is filled even if no page-change event fires for the
        // start page.
        setHeaderTitle()

        setAccountColors()

        binding.quizNavigationLayout.isVisible = true
        // INVISIBLE, not GONE, so the answer view keeps its place in the layout.
        binding.answer.isInvisible = true
    }

    private fun setAccountColors() {
        binding.root.setBackgroundColor(ColorManager.colorWhite(this))
        binding.cpTitleLayout.setBackgroundColor(ColorManager.colorWhite(this))
    }

    fun openNext() {
        // The page callback disables the next and previous buttons at the ends, which keeps these
        // steps inside 0 until the page count.
        binding.viewPager.currentItem += 1
    }

    fun openPrevious() {
        binding.viewPager.currentItem -= 1
    }

    fun openByPosition(position: Int) {
        // Passing false jumps straight to the page, with no scroll animation.
        binding.viewPager.setCurrentItem(position, false)
    }

    override fun setClickListeners(listener: View.OnClickListener) {
        binding.apply {
            // All five views route to this activity's onClick, which tells them apart by view id.
            cpClose.setOnClickListener(this@QuestionsResultActivity)
            cpMenu.setOnClickListener(this@QuestionsResultActivity)
            previousBtn.setOnClickListener(this@QuestionsResultActivity)
            nextBtn.setOnClickListener(this@QuestionsResultActivity)
            answer.setOnClickListener(this@QuestionsResultActivity)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.cpClose.id -> onBackPressed()
            binding.cpMenu.id -> {
                // Opens the contents fragment for the current page index and the mode.
                replaceFragment(
                    QuestionResultContentFragment.getInstance(
                        binding.viewPager.currentItem,
                        mode
                    )
                )
            }
            binding.previousBtn.id -> openPrevious()
            binding.nextBtn.id -> openNext()
            binding.answer.id -> {
            }
        }
    }

    /**
     * Picks one fragment per question. Skipped wins over type. Single choice, true/false and
     * multiple choice with images share the image-choice fragment. Match and position split on
     * whether images exist. Numeric and place-of-picture ignore images, and any other type gets
     * the text fragment. Example: an unskipped MULTIPLE_CHOICE question with one image maps to
     * QuestionResultImageChoiceFragment.
     */
    private fun renderQuestions(list: List<AttemptQuestion>) {
        list.forEachIndexed { index, question ->
            pagerAdapter.addFragment(
                when {
                    question.skipped -> QuestionResultSkippedFragment.getInstance(index, mode)
                    else -> when (question.questionType) {
                        QuestionType.SINGLE_CHOICE, QuestionType.TRUE_FALSE -> {
                            if (question.questionImages.isEmpty())
                                QuestionResultSingleChoiceFragment.getInstance(index, mode)
                            else
                                QuestionResultImageChoiceFragment.getInstance(index, mode)
                        }
                        QuestionType.MULTIPLE_CHOICE -> {
                            if (question.questionImages.isEmpty())
                                QuestionResultMultiChoiceFragment.getInstance(index, mode)
                            else
                                QuestionResultImageChoiceFragment.getInstance(index, mode)
                        }
                        QuestionType.MATCH, QuestionType.POSITION -> {
                            if (question.questionImages.isEmpty())
                                QuestionResultPositionFragment.getInstance(index, mode)
                            else
                                QuestionResultImagePositionFragment.getInstance(index, mode)
                        }
                        QuestionType.NUMERIC -> QuestionResultNumericFragment.getInstance(
                            index,
                            mode
                        )
                        QuestionType.PLACE_OF_PICTURE -> QuestionResultImagePointFragment.getInstance(
                            index,
                            mode
                        )
                        else -> QuestionResultTextFragment.getInstance(index, mode)
                    }
                }
            )
        }

        binding.viewPager.apply {
            adapter = pagerAdapter
            binding.cpProgress.also { prepareProgressView(it) }
            if (pagerAdapter.itemCount > 0)
                // Keeps every page's fragment alive. The guard is needed because ViewPager2
                // rejects a limit of 0, which an empty list would give.
                offscreenPageLimit = pagerAdapter.itemCount
        }
    }

    /**
     * Clears the strip first so repeated calls do not stack cells. It then inflates one cell per
     * question, in question order, which the page callback's index lookup relies on. weightSum
     * equals the cell count.
     */
    fun prepareProgressView(prView: LinearLayout) {
        prView.apply {
            weightSum = questions.size.toFloat()
            removeAllViews()
            for (i in 0 until questions.size) ItemCourseProgressViewBinding.inflate(
                layoutInflater,
                prView,
                true
            )
        }
    }

    /**
     * Back steps out in layers: it collapses an expanded hint sheet first, then pops any stacked
     * fragment such as the contents view, and only then finishes.
     */
    override fun onBackPressed() {
        dismissProgressDialog()
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            popBackStack()
        } else {
            finish()
        }
    }

    private fun setHeaderTitle() {
        // The text is built as the title string, a space, the 1-based page, the "from" string and
        // the count. Page index 2 of 10 shows 3 and 10. No spaces are added around the "from"
        // string.
        binding.cpTitle.text =
            getString(R.string.title_question) + " " + (binding.viewPager.currentItem + 1) +
                getString(R.string.from) + questions.size
    }
}
