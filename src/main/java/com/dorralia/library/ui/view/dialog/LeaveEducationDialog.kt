package com.dorralia.library.ui.view.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorralia.library.R

/**
 * Asks whether to leave the education item. "Yes" runs onLeave, "No" only closes the dialog.
 */
class LeaveEducationDialog(private val onLeave: () -> Unit) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.leave_education_title)
            .setMessage(R.string.leave_education_message)
            .setPositiveButton(R.string.yes) { _, _ -> onLeave() }
            .setNegativeButton(R.string.no, null)
            .create()
    }
}
