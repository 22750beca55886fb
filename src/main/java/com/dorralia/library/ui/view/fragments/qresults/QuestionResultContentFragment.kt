/*
 * Lists the questions of a quiz attempt on a results screen. setData hides the progress and
 * course-name views, sets the title, and fills the list with an adapter. The adapter is built from
 * DataManager.listQuestions, the position and mode from the arguments that getInstance writes, and
 * this fragment as the item listener. A tap on an item asks QuestionsResultActivity to open that
 * position and then pops the list. The back button goes through onBackPressed.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentCoursePlayerContentBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.activities.QuestionsResultActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.QuestionResultContentAdapter
import com.dorralia.library.ui.view.fragments.qplayer.BaseQuestionFragment
import com.dorralia.library.utils.gone

/**
 * Contents of a quiz attempt's results over QuestionsResultActivity: a tap on a question opens
 * its page and closes the list.
 */
class QuestionResultContentFragment : BaseQuestionFragment(), BaseAdapter.BaseItemClicked<AttemptQuestion> {

    private val binding
        get() = viewBinding as FragmentCoursePlayerContentBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentCoursePlayerContentBinding.inflate(inflater, container, false)

    override fun setData() {
        binding.contentProgress.gone()
        binding.courseName.gone()
        binding.contentTitle.setText(R.string.test_content)
        // A null question list shows as empty and a missing position as 0. The mode is cast with a
        // plain as, so the page relies on the "mode" argument written by getInstance.
        binding.recyclerView.adapter = QuestionResultContentAdapter(
            DataManager.listQuestions.orEmpty(),
            arguments?.getInt("position") ?: 0,
            arguments?.getSerializable("mode") as ResultMode,
            this
        )
    }

    override fun getData() {}

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.contentBack.setOnClickListener(listener)
    }

    /**
     * Clicks arrive from contentBack and go back without checking which view was tapped.
     */
    override fun onClick(v: View?) {
        baseActivity.onBackPressed()
    }

    /**
     * The cast is soft, so on any other activity the tap only pops the list.
     */
    override fun onBaseItemClicked(item: AttemptQuestion, position: Int) {
        (baseActivity as? QuestionsResultActivity)?.openByPosition(position)
        baseActivity.popBackStack()
    }

    companion object {
        fun getInstance(position: Int, mode: ResultMode) = QuestionResultContentFragment().apply {
            arguments = bundleOf("position" to position, "mode" to mode)
        }
    }
}
