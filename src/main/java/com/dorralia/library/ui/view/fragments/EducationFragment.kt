/*
 * A plain screen for the education tab, adding only its title and a factory.
 */
package com.dorralia.library.ui.view.fragments

import com.dorralia.library.R

class EducationFragment : PlainScreenFragment() {

    override val titleRes: Int
        get() = R.string.tab_education

    companion object {
        fun getInstance(): EducationFragment = EducationFragment()
    }
}
