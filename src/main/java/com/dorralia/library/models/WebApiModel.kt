package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Reply of the test start and finish requests.
 */
data class WebApiModel(
    @SerializedName("test_attempt")
    val testAttempt: TestAttempt? = null
)
