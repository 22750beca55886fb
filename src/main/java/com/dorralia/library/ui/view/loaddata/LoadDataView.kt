/*
 * Declares the calls a presenter uses to drive its screen. LoadDataView holds the shared loading,
 * error and context calls. Each sub-interface extends it with the render calls for one kind of
 * data. NotificationsCountDataView extends nothing, so a screen can take the count without the
 * loading calls.
 */
package com.dorralia.library.ui.view.loaddata

import android.content.Context
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SimpleObject
import com.dorralia.library.models.SimpleObjectWithProgress
import com.dorralia.library.models.SocialModel
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail
import com.dorralia.library.models.TestAttempt
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.User
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The screen side of a presenter: loading state, errors, and the context the request runs in.
 * The interfaces below add what each presenter renders.
 */
interface LoadDataView {
    fun showLoading()
    fun hideLoading()
    fun showError(message: ApiError)
    /**
     * Nullable, so a presenter has to handle getting no context.
     */
    fun context(): Context?
}

interface NotificationsCountDataView {
    fun renderNotificationsCount(count: Int)
}

interface SimpleDataView : LoadDataView {
    fun renderResponseSuccess(jsonElement: JsonElement?)
    fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?)
}

interface UserDataView : LoadDataView {
    fun renderUser(user: User)
}

interface UserProfileDataView : LoadDataView {
    /**
     * Each part may be null, so the screen has to render whatever arrived.
     */
    fun renderUserResults(
        user: User?,
        subgroups: ArrayList<SimpleObject>?,
        competences: ArrayList<SimpleObjectWithProgress>?
    )

    fun renderSocials(result: ArrayList<SocialModel?>?)
}

interface NewTasksDataView : LoadDataView {
    fun renderTasks(list: MutableList<Task>, totalCount: Int)
    fun renderTaskDetails(task: Task, taskDetail: Task)
    fun renderOpenTaskDetails(openTask: Task, details: TaskDetail?)
    fun onSuccessTaskLeave()
    fun openForm(url: String)
    fun putContextId(id: Long)
    fun downloadManagerResult(link: SectionItem)
}

interface TestQuestionsDataView : LoadDataView {
    /**
     * attempt may be null while the question list is present.
     */
    fun renderTestQuestions(list: ArrayList<TestQuestion>, attempt: TestAttempt?)
    /**
     * Start failures and per-question failures have their own callbacks apart from showError, so a
     * screen can handle each one separately.
     */
    fun renderTestStartError(apiError: ApiError)
    /**
     * comment is passed as Any?, so the screen has to check its type before using it.
     */
    fun renderTestQuestionResponseSuccess(comment: Any?)
    fun renderTestQuestionError(apiError: ApiError)
    fun renderTestFinishSuccess()
}
