package com.dorralia.library.ui.view.fragments

import androidx.core.os.bundleOf
import com.dorralia.library.R
import com.dorralia.library.utils.showErrorAlert

/**
 * A program session; its id is stored under "id".
 */
class ProgramDetailFragment : PlainScreenFragment() {

    override val titleRes: Int
        get() = R.string.program_detail_title

    /** A system download (e.g. a certificate of the program) completed. */
    fun onReceiveServiceResult() {
        if (isAdded) {
            showErrorAlert(baseActivity, getString(R.string.file_downloaded))
        }
    }

    companion object {
        fun getInstance(programId: Long): ProgramDetailFragment {
            return ProgramDetailFragment().apply {
                arguments = bundleOf("id" to programId)
            }
        }
    }
}
