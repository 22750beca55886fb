package com.dorralia.library.utils.ui

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** Text input of the forms that can show a validation error on itself. */
class InputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** The text typed so far, empty rather than null. */
    override fun getText(): Editable = super.getText() ?: Editable.Factory.getInstance().newEditable("")

    fun showError(message: String) {
        error = message
        requestFocus()
    }
}
