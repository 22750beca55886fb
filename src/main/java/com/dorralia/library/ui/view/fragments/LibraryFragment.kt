package com.dorralia.library.ui.view.fragments

import com.dorralia.library.R

class LibraryFragment : PlainScreenFragment() {

    override val titleRes: Int
        get() = R.string.tab_library

    companion object {
        fun getInstance(): LibraryFragment = LibraryFragment()
    }
}
