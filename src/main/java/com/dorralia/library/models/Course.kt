package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * A course session with its tasks, its materials (shown in the course player) and its quizzes.
 */
data class Course(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("tasks")
    val tasks: List<Task>? = null,
    @SerializedName("materials")
    val materials: List<SectionItem>? = null,
    @SerializedName("quizzes")
    val quizzes: List<Quiz>? = null
)

/**
 * A quiz of a course with the user's last attempt, if any.
 */
data class Quiz(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("attempt")
    val attempt: Attempt? = null
)

/**
 * A page of tasks.
 */
data class TaskList(
    @SerializedName("tasks")
    val tasks: List<Task>? = null,
    @SerializedName("total_count")
    val totalCount: Int = 0
)
