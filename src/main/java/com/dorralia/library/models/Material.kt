package com.dorralia.library.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * A course material file; source is its web address.
 */
data class Material(
    @SerializedName("id")
    val id: Long,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("file_name")
    val fileName: String? = null
) {
    /**
     * The downloaded copy kept in the app files: materials/<user id>/<course id>/<material id>
     * followed by the file name.
     */
    fun getDownloadSource(context: Context, userId: Long?, courseId: Long?): File {
        val dir = File(context.filesDir, "materials/$userId/$courseId")
        return File(dir, "$id${fileName?.let { "_$it" } ?: ""}")
    }
}
