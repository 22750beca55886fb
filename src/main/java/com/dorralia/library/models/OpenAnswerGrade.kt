/*
 * Open answer grade payload: optional files plus an untyped editorjs comment, both null by
 * default.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class OpenAnswerGrade(
    @SerializedName("files")
    val files: ArrayList<Document>? = null,
    @SerializedName("editorjs")
    val commentEditorJs: Any? = null
)
