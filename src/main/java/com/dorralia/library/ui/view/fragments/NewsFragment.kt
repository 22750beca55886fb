/*
 * A plain screen for the news tab, adding only its title and a factory.
 */
package com.dorralia.library.ui.view.fragments

import com.dorralia.library.R

class NewsFragment : PlainScreenFragment() {

    override val titleRes: Int
        get() = R.string.tab_news

    companion object {
        fun getInstance(): NewsFragment = NewsFragment()
    }
}
