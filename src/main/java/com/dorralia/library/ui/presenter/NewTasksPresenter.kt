/*
 * Loads and changes a task for NewTasksDataView. Every network call goes through load, which
 * stores a closure in request and calls checkToken, whose sendRequest runs that closure. The
 * closure stays stored, so any later sendRequest repeats the last prepared request. A run shows
 * loading, disposes the previous subscription and keeps the new one in observer, so only the
 * latest request reports to the view. Results and errors arrive on the main thread, and every
 * failure passes through onError to showError.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.NewTasksDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Requests of the task screen: a regular task with its content, an open task with its form
 * settings, passing the open task's form, and leaving the task. Each public call prepares its
 * request and runs it through checkToken.
 */
class NewTasksPresenter(private var dataView: NewTasksDataView?) : BaseTokenPresenter() {

    /**
     * The last request prepared by load; it is null until one of the public calls has run.
     */
    private var request: (() -> Unit)? = null

    fun getTaskDetail(contextId: Long, id: Long, sectionId: Long) = load {
        // zip waits for both requests and pairs their first results; if either one fails, no pair
        // is built and onError runs instead.
        Observable.zip(
            TbApp.app.apiService.getTask(contextId, id),
            TbApp.app.apiService.getTaskDetail(contextId, id),
            BiFunction<Task, Task, Pair<Task, Task>> { task, detail -> task to detail }
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ (task, detail) ->
                dataView?.hideLoading()
                // The plain task and its detail come from two endpoints but reach the view
                // together.
                dataView?.renderTaskDetails(task, detail)
            }, ::onError)
    }

    fun getOpenTaskDetail(sectionId: Long) = load {
        Observable.zip(
            TbApp.app.apiService.getOpenTask(sectionId),
            TbApp.app.apiService.getOpenTaskDetails(sectionId),
            BiFunction<Task, TaskDetail, Pair<Task, TaskDetail>> { task, details -> task to details }
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ (task, details) ->
                dataView?.hideLoading()
                // The open task is fetched by section only, so the view gets its context id from
                // the loaded task.
                dataView?.putContextId(task.contextId)
                dataView?.renderOpenTaskDetails(task, details)
            }, ::onError)
    }

    /** The action of an open task opens its form; the form's result arrives in onOpenTaskFormPassed. */
    fun openTaskActionClicked(sectionId: Long, taskDetail: TaskDetail?) {
        // Without a detail or a form url nothing happens, and no request is sent from here.
        taskDetail?.formUrl?.let { dataView?.openForm(it) }
    }

    fun onOpenTaskFormPassed(sectionId: Long, id: Long) = load {
        TbApp.app.apiService.openTaskFormPassed(sectionId, id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                dataView?.hideLoading()
                // A missing tasks list renders as an empty one, together with the server's total
                // count.
                dataView?.renderTasks(result.tasks.orEmpty().toMutableList(), result.totalCount)
            }, ::onError)
    }

    fun leaveTask(sectionId: Long) = load {
        TbApp.app.apiService.leaveSection(sectionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dataView?.hideLoading()
                // leaveSection yields the raw response, so a non-2xx status does not reach the
                // error callback by itself; it is wrapped in HttpException and reported like any
                // other failure.
                if (response.isSuccessful) {
                    dataView?.onSuccessTaskLeave()
                } else {
                    onError(retrofit2.HttpException(response))
                }
            }, ::onError)
    }

    private fun load(subscribe: () -> io.reactivex.rxjava3.disposables.Disposable) {
        // The closure is stored rather than run at once, so checkToken decides when it runs and
        // sendRequest can run it again.
        request = {
            dataView?.showLoading()
            observer?.dispose()
            observer = subscribe()
        }
        checkToken()
    }

    /**
     * Loading is hidden here because the success path that would hide it never runs.
     */
    private fun onError(error: Throwable) {
        dataView?.hideLoading()
        tokenError(ApiError(error))
    }

    override fun sendRequest() {
        request?.invoke()
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    /**
     * Dropping the view turns any callback still in flight into a no-op, since every view call is
     * null-safe.
     */
    override fun destroyPresenter() {
        observer?.dispose()
        dataView = null
    }
}
