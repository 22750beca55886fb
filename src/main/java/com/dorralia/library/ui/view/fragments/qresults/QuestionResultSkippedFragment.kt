package com.dorralia.library.ui.view.fragments.qresults

import androidx.core.os.bundleOf
import com.dorralia.library.models.ResultMode

/** Result page of a skipped quiz question: only its text and the "no answer" mark. */
class QuestionResultSkippedFragment : QuestionResultItemFragment() {

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode

    companion object {
        fun getInstance(position: Int, mode: ResultMode) = QuestionResultSkippedFragment().apply {
            arguments = bundleOf("data" to position, "mode" to mode)
        }
    }
}
