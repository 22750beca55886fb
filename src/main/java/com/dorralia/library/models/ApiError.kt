package com.dorralia.library.models

import retrofit2.HttpException
import java.io.IOException

/**
 * Error shown to the user, built from a request failure. HTTP errors keep their status code; an
 * IOException means no connection and gets NO_CONNECTION (8888); anything else gets -1.
 */
class ApiError(throwable: Throwable?) {
    val code: Int = when (throwable) {
        is HttpException -> throwable.code()
        is IOException -> NO_CONNECTION
        else -> -1
    }
    val message: String? = when (throwable) {
        is HttpException -> throwable.response()?.errorBody()?.string()?.takeIf { it.isNotBlank() }
            ?: throwable.message()
        else -> throwable?.message
    }

    companion object {
        const val NO_CONNECTION = 8888
    }
}
