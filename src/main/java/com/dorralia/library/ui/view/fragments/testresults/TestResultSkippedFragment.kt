package com.dorralia.library.ui.view.fragments.testresults

import androidx.core.os.bundleOf
import com.dorralia.library.models.ShowAnswerMode

/** Result page of a skipped test question: only its text and the "no answer" mark. */
class TestResultSkippedFragment : TestResultItemFragment() {

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ShowAnswerMode
        get() = arguments?.getSerializable("mode") as ShowAnswerMode

    companion object {
        fun getInstance(position: Int, mode: ShowAnswerMode) = TestResultSkippedFragment().apply {
            arguments = bundleOf("data" to position, "mode" to mode)
        }
    }
}
