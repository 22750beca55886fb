/*
 * Shows a start screen built only from its arguments. getInstance packs the two ids, the name and
 * the info into the bundle. setData copies name and info into the views, and onClick reads the ids
 * back when the start button is pressed. getData is empty because nothing is loaded. Both buttons
 * share one listener, and any click other than the start button goes back.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentTestStartBinding
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.BaseMainFragment

/**
 * The step before the test player: the test's name and conditions and the button that opens the
 * player (MainActivity.startTestPlayer). MainActivity closes this screen when the player
 * returns RESULT_OK.
 */
class TestStartFragment : BaseMainFragment() {

    companion object {
        fun getInstance(contextId: Long, id: Long, name: String?, info: String) = TestStartFragment().apply {
            arguments = bundleOf("context_id" to contextId, "id" to id, "name" to name, "info" to info)
        }
    }

    /**
     * Casts the base class's viewBinding to the type that setViewBinding inflates.
     */
    private val binding: FragmentTestStartBinding
        get() = viewBinding as FragmentTestStartBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTestStartBinding =
        FragmentTestStartBinding.inflate(inflater, container, false)

    override fun getData() {}

    override fun setData() {
        binding.name.text = arguments?.getString("name")
        binding.info.text = arguments?.getString("info")
    }

    override fun setOnClickListener(listener: View.OnClickListener) {
        binding.back.setOnClickListener(listener)
        binding.startBtn.setOnClickListener(listener)
    }

    override fun onClick(view: View?) {
        // requireArguments throws when the fragment has no arguments. getLong gives 0 for a
        // missing key.
        val args = requireArguments()
        when (view?.id) {
            // The cast requires the host activity to be MainActivity.
            R.id.startBtn -> (baseActivity as MainActivity).startTestPlayer(args.getLong("context_id"), args.getLong("id"))
            else -> baseActivity.onBackPressed()
        }
    }
}
