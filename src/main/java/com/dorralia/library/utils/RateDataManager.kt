package com.dorralia.library.utils

import android.content.Context
import android.content.SharedPreferences
import com.dorralia.library.TbApp

/**
 * Decides when to ask the user to rate the app: every [LAUNCHES_BETWEEN_ASKS]-th app start
 * until a rate is confirmed. The state is kept in the app's shared preferences.
 */
object RateDataManager {
    private const val PREFS = "rate_data"
    private const val KEY_LAUNCHES = "launches"
    private const val KEY_RATED = "rated"
    private const val LAUNCHES_BETWEEN_ASKS = 5

    private val prefs: SharedPreferences
        get() = TbApp.app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Counts this app start and tells whether the rate request should be shown now. */
    fun showRate(): Boolean {
        if (prefs.getBoolean(KEY_RATED, false)) return false
        val launches = prefs.getInt(KEY_LAUNCHES, 0) + 1
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply()
        return launches % LAUNCHES_BETWEEN_ASKS == 0
    }

    /** Marks the app as rated, so the request is not shown again. */
    fun confirmRate() {
        prefs.edit().putBoolean(KEY_RATED, true).apply()
    }
}
