/*
 * Shows a fixed confirmation screen: setData only sets the title bar text, and nothing is loaded.
 * The base wires both the title's back icon and the result button to this fragment's onClick.
 * Either tap pops the back stack.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentTechSupportResultBinding

/**
 * Confirms that a support request was sent. The back icon and the button both leave the screen.
 */
class TechSupportResultFragment : BaseMainFragment() {

    companion object {
        fun getInstance(): TechSupportResultFragment = TechSupportResultFragment()
    }

    private val binding: FragmentTechSupportResultBinding
        get() = viewBinding as FragmentTechSupportResultBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentTechSupportResultBinding.inflate(inflater, container, false)

    override fun getData() {}

    override fun setData() {
        binding.titleLayout.titleCenter.setText(R.string.tech_support_title)
    }

    override fun setOnClickListener(listener: View.OnClickListener) {
        binding.titleLayout.back.setOnClickListener(listener)
        binding.resultBtn.setOnClickListener(listener)
    }

    /**
     * Only the back icon and the result button get this listener, so every tap that reaches here
     * leaves the screen.
     */
    override fun onClick(v: View?) {
        baseActivity.popBackStack()
    }
}
