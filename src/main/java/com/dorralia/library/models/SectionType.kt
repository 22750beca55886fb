package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Kind of an item inside a course.
 */
enum class SectionType {
    @SerializedName("materials")
    MATERIALS,

    @SerializedName("quizzes")
    QUIZZES,

    @SerializedName("task")
    TASK
}
