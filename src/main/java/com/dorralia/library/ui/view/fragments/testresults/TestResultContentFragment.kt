/*
 * Shows the list of a test's questions on the result screen and lets the user jump to one of them.
 * setData builds a TestResultContentAdapter from DataManager's question list, plus the position
 * and ShowAnswerMode that getInstance stored in the arguments. Picking an item asks
 * TestResultActivity to open that position, then pops the back stack. The back control shares the
 * fragment's click listener, so onClick goes back.
 */
package com.dorralia.library.ui.view.fragments.testresults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentCoursePlayerContentBinding
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.ui.view.activities.TestResultActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.TestResultContentAdapter
import com.dorralia.library.ui.view.fragments.qplayer.BaseQuestionFragment
import com.dorralia.library.utils.gone

class TestResultContentFragment : BaseQuestionFragment(),
    BaseAdapter.BaseItemClicked<TestQuestion> {

    companion object {
        /**
         * Stores position under "position" and mode under "mode". setData reads these same keys
         * back, so the two must stay in step.
         */
        fun getInstance(
            position: Int,
            mode: ShowAnswerMode
        ): TestResultContentFragment {
            val f = TestResultContentFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putSerializable("mode", mode)
            f.arguments = bundle
            return f
        }
    }

    private val binding
        get() = viewBinding as FragmentCoursePlayerContentBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentCoursePlayerContentBinding.inflate(inflater, container, false)
    }

    override fun setData() {
        with(binding) {
            (baseActivity as? TestResultActivity)?.prepareProgressView(contentProgress)
            contentProgress.gone()
            courseName.gone()
            contentTitle.setText(R.string.test_content)
            // A null question list gives an empty adapter. The list is copied into a new mutable
            // list before it is handed over.
            recyclerView.adapter = TestResultContentAdapter(
                DataManager.getTestListQuestions().orEmpty().toMutableList(),
                arguments?.getInt("position") ?: 0,
                arguments?.getSerializable("mode") as ShowAnswerMode,
                this@TestResultContentFragment
            )
        }
    }

    override fun getData() {

    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.contentBack.setOnClickListener(listener)
    }

    /**
     * The view is not checked, so every click routed here goes back.
     */
    override fun onClick(v: View?) {
        baseActivity.onBackPressed()
    }

    override fun onBaseItemClicked(item: TestQuestion, position: Int) {
        (baseActivity as? TestResultActivity)?.openByPosition(position)
        baseActivity.popBackStack()
    }
}
