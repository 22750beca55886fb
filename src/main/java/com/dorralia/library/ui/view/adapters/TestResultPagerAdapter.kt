/*
 * Holds ready-made TestResultItemFragment instances for ViewPager2. The page count is the list
 * size, and createFragment returns the stored instance by position instead of building a new one.
 */
package com.dorralia.library.ui.view.adapters

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorralia.library.ui.view.fragments.testresults.TestResultItemFragment

class TestResultPagerAdapter (
    fa: FragmentActivity,
    private val fragmentList  : MutableList<TestResultItemFragment> = mutableListOf() ) : FragmentStateAdapter(fa) {

    fun addFragment(fragment: TestResultItemFragment) {
        fragmentList.add(fragment)
    }

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): TestResultItemFragment = fragmentList[position]

}
