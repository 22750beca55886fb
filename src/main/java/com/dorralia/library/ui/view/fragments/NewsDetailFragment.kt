/*
 * A plain screen titled as a news detail, built through a factory that takes the news item's id.
 */
package com.dorralia.library.ui.view.fragments

import androidx.core.os.bundleOf
import com.dorralia.library.R

/**
 * Detail screen; the id is stored under "id".
 */
class NewsDetailFragment : PlainScreenFragment() {

    override val titleRes: Int
        get() = R.string.news_detail_title

    companion object {
        /**
         * Arguments are restored with the fragment when the system recreates it.
         */
        fun getInstance(newsId: Long): NewsDetailFragment {
            return NewsDetailFragment().apply {
                arguments = bundleOf("id" to newsId)
            }
        }
    }
}
