package com.dorralia.library.utils

/**
 * Links a form web view with the screen that opened it: the screen registers itself as the
 * listener, and the web view triggers the change once the form is left for its result page.
 */
object FormResultHolder {
    private var listener: FormResultListener? = null

    fun register(listener: FormResultListener) {
        this.listener = listener
    }

    fun unregister(listener: FormResultListener) {
        if (this.listener === listener) {
            this.listener = null
        }
    }

    fun triggerChange() {
        listener?.onFormPassed()
    }
}
