/*
 * A plain screen for the notifications list, adding only its title and a factory.
 */
package com.dorralia.library.ui.view.fragments

import com.dorralia.library.R

class NotificationsFragment : PlainScreenFragment() {

    override val titleRes: Int
        get() = R.string.notifications_title

    companion object {
        fun getInstance(): NotificationsFragment = NotificationsFragment()
    }
}
