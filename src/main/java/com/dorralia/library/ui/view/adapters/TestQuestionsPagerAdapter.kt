/*
 * Gives ViewPager2 one question fragment per test question, choosing the fragment class from the
 * question type and whether the question has images. Each created fragment is recorded twice. A
 * weak map lets createFragment return a still-reachable instance for a position, and a strong map
 * lets getFragment return it until release clears it.
 */
package com.dorralia.library.ui.view.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionImageChoiceFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionImagePositionFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionItemFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionMultiChoiceFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionNumericFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionPositionFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionSingleChoiceFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionTextFragment
import java.lang.ref.WeakReference

class TestQuestionsPagerAdapter(
        fa: FragmentActivity,
        private val questionList: List<TestQuestion>
) : FragmentStateAdapter(fa) {
    /**
     * The weak entries do not keep fragments alive by themselves. While the matching strong entry
     * in fragments exists, each lookup returns the same instance.
     */
    private val fragmentCache: MutableMap<Int, WeakReference<Fragment>> = mutableMapOf()
    private val fragments: MutableMap<Int, TestQuestionItemFragment> = mutableMapOf()

    override fun getItemCount(): Int {
        return questionList.size
    }

    override fun createFragment(position: Int): Fragment {
        // A hit whose reference has been cleared falls through, and a fresh fragment is built and
        // recorded again.
        val cacheValue = fragmentCache[position]
        if (cacheValue != null) {
            val fragment = cacheValue.get()
            if (fragment != null) {
                return fragment
            }
        }

        val question = questionList[position]
        // MULTIPLE_CHOICE, SINGLE_CHOICE and TRUE_FALSE switch to the image-choice fragment when
        // images exist. MATCH and POSITION share the position fragments, NUMERIC ignores images,
        // and any other type gets the text fragment.
        val fragment: TestQuestionItemFragment = when (question.type) {
            TestQuestionType.MULTIPLE_CHOICE -> {
                if (!question.questionImages.isNullOrEmpty()) {
                    TestQuestionImageChoiceFragment.getInstance(position)
                } else {
                    TestQuestionMultiChoiceFragment.getInstance(position)
                }
            }

            TestQuestionType.SINGLE_CHOICE, TestQuestionType.TRUE_FALSE -> {
                if (!question.questionImages.isNullOrEmpty()) {
                    TestQuestionImageChoiceFragment.getInstance(position)
                } else {
                    TestQuestionSingleChoiceFragment.getInstance(position)
                }
            }

            TestQuestionType.NUMERIC -> {
                TestQuestionNumericFragment.getInstance(position)
            }

            TestQuestionType.MATCH, TestQuestionType.POSITION -> {
                if (!question.questionImages.isNullOrEmpty()) {
                    TestQuestionImagePositionFragment.getInstance(position)
                } else {
                    TestQuestionPositionFragment.getInstance(position)
                }
            }

            else -> TestQuestionTextFragment.getInstance(position)
        }

        // Both maps are keyed by position, so a rebuilt fragment replaces the earlier entries.
        fragmentCache[position] = WeakReference(fragment)
        fragments[position] = fragment

        return fragment
    }

    /**
     * Returns null for positions not yet created or after release.
     */
    fun getFragment(position: Int): TestQuestionItemFragment? {
        return fragments[position]
    }

    /**
     * Only the strong map is cleared. fragmentCache keeps its weak entries, which can still return
     * fragments that stay reachable elsewhere.
     */
    fun release() {
        fragments.clear()
    }
}
