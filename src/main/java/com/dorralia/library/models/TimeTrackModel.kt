package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Body of a saved test answer: the time spent on the question, the answer in the shape of its
 * question type, and the signed ids of uploaded files.
 */
data class TimeTrackModel(
    @SerializedName("time")
    val time: Long? = null,
    @SerializedName("answer")
    val answer: Any? = null,
    @SerializedName("files")
    var files: ArrayList<String>? = null
)
