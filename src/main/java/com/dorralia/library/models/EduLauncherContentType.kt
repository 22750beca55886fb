/*
 * Content kinds of an edu launcher context; Gson maps "edu_launcher_task" to TASK.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class EduLauncherContentType {
    @SerializedName("edu_launcher_task")
    TASK,

    @SerializedName("edu_launcher_quiz")
    QUIZ
}
