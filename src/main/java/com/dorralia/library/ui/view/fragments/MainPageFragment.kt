/*
 * A plain screen for the main tab, adding only its title and a factory.
 */
package com.dorralia.library.ui.view.fragments

import com.dorralia.library.R

class MainPageFragment : PlainScreenFragment() {

    override val titleRes: Int
        get() = R.string.tab_main

    companion object {
        fun getInstance(): MainPageFragment = MainPageFragment()
    }
}
