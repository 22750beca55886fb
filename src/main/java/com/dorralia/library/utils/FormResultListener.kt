package com.dorralia.library.utils

/** Receives the result of a form opened in a web view. */
interface FormResultListener {
    fun onFormPassed()
}
