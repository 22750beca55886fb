package com.dorralia.library.ui.view.viewmodels

import androidx.lifecycle.ViewModel
import com.dorralia.library.models.Course
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail

/**
 * Activity-scoped holder of the opened detail screen's data, shared with the players it opens:
 * the course and its materials in player order, or the task and its details.
 */
class DetailViewModel : ViewModel() {
    var course: Course? = null
    var courseItems: List<SectionItem> = emptyList()
    var task: Task? = null
    var taskDetail: TaskDetail? = null
}
