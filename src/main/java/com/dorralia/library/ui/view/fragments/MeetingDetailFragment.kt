/*
 * A plain screen titled as a meeting detail, built through a factory that takes a webinar id.
 */
package com.dorralia.library.ui.view.fragments

import androidx.core.os.bundleOf
import com.dorralia.library.R

/**
 * Detail screen; the id is stored under "id".
 */
class MeetingDetailFragment : PlainScreenFragment() {

    override val titleRes: Int
        get() = R.string.meeting_detail_title

    companion object {
        /**
         * The id goes into the fragment's arguments, so it is restored when the system recreates
         * the fragment.
         */
        fun getInstance(webinarId: Long): MeetingDetailFragment {
            return MeetingDetailFragment().apply {
                arguments = bundleOf("id" to webinarId)
            }
        }
    }
}
