package com.dorralia.library.ui.view.adapters

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultItemFragment

/**
 * Pages of the quiz question results, one prepared fragment per question; fragments are added
 * before the adapter is attached to the pager.
 */
class QuestionsResultPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    private val fragmentList = mutableListOf<QuestionResultItemFragment>()

    fun addFragment(fragment: QuestionResultItemFragment) {
        fragmentList.add(fragment)
    }

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): QuestionResultItemFragment = fragmentList[position]
}
