package com.dorralia.library.ui.view.fragments

import android.view.View
import android.widget.TextView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager

/**
 * The "More" tab: a list of entries, each opening its screen over the tab.
 */
class MoreFragment : PlainScreenFragment() {

    private var techSupport: TextView? = null

    override val titleRes: Int
        get() = R.string.tab_more

    override fun setData() {
        super.setData()
        techSupport = TextView(baseActivity).apply {
            id = View.generateViewId()
            setText(R.string.tech_support_title)
            val padding = resources.getDimensionPixelOffset(R.dimen.base_margin)
            setPadding(0, padding, 0, padding)
        }
        binding.entries.addView(techSupport)
    }

    override fun setAccountColors() {
        techSupport?.setTextColor(ColorManager.colorPrimary(baseActivity))
    }

    override fun setOnClickListener(listener: View.OnClickListener) {
        techSupport?.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == techSupport?.id) {
            baseActivity.replaceFragment(TechSupportFragment.getInstance(true))
        }
    }

    companion object {
        fun getInstance(): MoreFragment = MoreFragment()
    }
}
