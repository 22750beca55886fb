package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorralia.library.databinding.FragmentPlainScreenBinding

/**
 * Shared form of the plain screens: a title from titleRes, a text line and a column of entries.
 */
abstract class PlainScreenFragment : BaseMainFragment() {

    protected abstract val titleRes: Int

    protected val binding: FragmentPlainScreenBinding
        get() = viewBinding as FragmentPlainScreenBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentPlainScreenBinding.inflate(inflater, container, false)

    override fun getData() {}

    override fun setData() {
        binding.title.setText(titleRes)
        getData()
    }

    override fun setOnClickListener(listener: View.OnClickListener) {}

    override fun onClick(v: View?) {}
}
