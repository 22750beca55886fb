package com.dorralia.library.ui.view.fragments

import com.dorralia.library.R
import com.dorralia.library.utils.showErrorAlert

/**
 * List of downloadable files; a completed system download is reported on it.
 */
class DocumentsListFragment : PlainScreenFragment() {

    override val titleRes: Int
        get() = R.string.documents_title

    fun onReceiveServiceResult() {
        if (isAdded) {
            showErrorAlert(baseActivity, getString(R.string.file_downloaded))
            getData()
        }
    }
}
