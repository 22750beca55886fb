package com.dorralia.library.ui.view.fragments

import android.view.View
import android.widget.TextView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager

/**
 * The "More" tab: a list of entries (the profile, tech support), each opening its screen over
 * the tab.
 */
class MoreFragment : PlainScreenFragment() {

    private var profile: TextView? = null
    private var techSupport: TextView? = null

    override val titleRes: Int
        get() = R.string.tab_more

    override fun setData() {
        super.setData()
        // A kept view comes back with the entries of its last setData: they are built anew.
        binding.entries.removeAllViews()
        profile = addEntry(R.string.profile_title)
        techSupport = addEntry(R.string.tech_support_title)
        setAccountColors()
    }

    private fun addEntry(title: Int): TextView = TextView(baseActivity).apply {
        id = View.generateViewId()
        setText(title)
        val padding = resources.getDimensionPixelOffset(R.dimen.base_margin)
        setPadding(0, padding, 0, padding)
        binding.entries.addView(this)
    }

    override fun setAccountColors() {
        profile?.setTextColor(ColorManager.colorPrimary(baseActivity))
        techSupport?.setTextColor(ColorManager.colorPrimary(baseActivity))
    }

    override fun setOnClickListener(listener: View.OnClickListener) {
        profile?.setOnClickListener(listener)
        techSupport?.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            profile?.id -> baseActivity.replaceFragment(ProfileDetailFragment.getInstance())
            techSupport?.id -> baseActivity.replaceFragment(TechSupportFragment.getInstance(true))
        }
    }

    companion object {
        fun getInstance(): MoreFragment = MoreFragment()
    }
}
