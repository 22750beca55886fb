/*
 * Runs the test-taking screen: it starts an attempt and loads its questions, saves one answer
 * (first uploading any attached files one after another), and finishes the attempt. Each public
 * entry point decides which of the two observable fields is non-null and then calls checkToken().
 * sendRequest() picks its branch from those fields: observableAnswer first, then observable, and
 * otherwise start-and-load. Results and errors reach the view on the main thread. The other fields
 * carry the request context across the asynchronous upload callbacks, and clear() resets them.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.TestAttempt
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.WebApiModel
import com.dorralia.library.models.jsonToListTestQuestions
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.TestQuestionsDataView
import com.dorralia.library.utils.NetworkUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.IOException

import retrofit2.Response

class TestQuestionsPresenter(view: TestQuestionsDataView?) :
        UploadTestFilePresenter(view) {

    /**
     * destroyPresenter() nulls this, so later callbacks reach no view.
     */
    private var dataView: TestQuestionsDataView? = view
    /**
     * -1 marks that no request context is set, and clear() restores it.
     */
    private var contextId: Long = -1
    private var id: Long = -1
    private var observable: Observable<WebApiModel>? = null
    /**
     * sendRequest() checks this before observable, so each entry point nulls whichever field it
     * does not use.
     */
    private var observableAnswer: Observable<Any>? = null
    private var files: MutableList<File>? = null
    private var question: TestQuestion? = null
    /**
     * Index of the next file to upload. It is incremented as soon as an upload starts, not when
     * the upload finishes.
     */
    private var indexFile: Int = 0
    private var signedIds: MutableList<String>? = null

    /**
     * Only observable is set, so sendRequest() takes the finish branch. contextId and id are not
     * stored here.
     */
    fun finishTestAttempt(contextId: Long, id: Long, attemptId: Long?) {
        observableAnswer = null
        observable = TbApp.app.apiService.finishTestAttempt(contextId, id, attemptId)
        checkToken()
    }

    /**
     * Both observables are null, so sendRequest() starts the attempt and loads questions using the
     * stored contextId and id.
     */
    fun getTestQuestions(contextId: Long, id: Long) {
        observable = null
        observableAnswer = null
        this.contextId = contextId
        this.id = id
        checkToken()
    }

    fun saveTestAnswer(contextId: Long, id: Long, question: TestQuestion) {
        // With no context or no network, the error is rendered and no request or upload starts.
        if (dataView?.context() == null || !NetworkUtil.isConnected(dataView!!.context()!!)) {
            dataView?.renderTestQuestionError(ApiError(IOException()))
            return
        } else {
            observable = null
            this.contextId = contextId
            this.id = id
            this.question = question

            if (!question.filesPath.isNullOrEmpty()) {
                files = mutableListOf()
                signedIds = mutableListOf()
                question.filesPath?.forEach {
                    files?.add(File(it))
                }
                // Files upload one at a time: each fileUploaded() callback collects the signed id
                // and starts the next index. Each save starts again from the first file.
                indexFile = 0
                uploadFiles(indexFile)
            } else {
                observableAnswer = TbApp.app.apiService.saveTestAnswer(contextId, id, question.id, question.answer)
                checkToken()
            }
        }
    }

    /**
     * Two files as an example: uploadFiles(0) starts file 0 and sets indexFile to 1. Its
     * fileUploaded() callback starts file 1, and indexFile becomes 2. The next callback calls
     * uploadFiles(2), which saves the answer with both signed ids.
     */
    private fun uploadFiles(index: Int) {
        if (files == null) return
        if (index < files?.size ?: 0) {
            runUploadFileRequest(files!![index])
            indexFile++
        } else {
            question?.answer?.files = signedIds as ArrayList<String>?
            observableAnswer = TbApp.app.apiService.saveTestAnswer(contextId, id, question?.id, question?.answer)
            // clear() runs after the save observable is built, so the request already holds
            // contextId, id and the answer.
            this.clear()
            checkToken()
        }
    }

    override fun sendRequest() {
        dataView?.showLoading()
        // Disposes any earlier subscription before starting a new one. setObserver() then keeps
        // the new one for the next call or for destroyPresenter().
        getObserver()?.dispose()
        var disposable: Disposable? = null
        if (observableAnswer != null) {
            disposable = observableAnswer!!
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->

                        dataView?.hideLoading()
                        // If the save response is not a map, comment is null and null is rendered.
                        val comment = (response as? LinkedTreeMap<*, *>)?.get("comment")
                        dataView?.renderTestQuestionResponseSuccess(comment)
                    }, { error ->

                        dataView?.hideLoading()
                        dataView?.renderTestQuestionError(ApiError(error))
                    })
        } else if (observable != null) {
            disposable = observable!!
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        dataView?.renderTestFinishSuccess()
                    }, { error ->
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(error))
                    })
        } else {
            var attempt: TestAttempt? = null
            var questions: ArrayList<TestQuestion>? = null
            // Starts the attempt first, then loads its questions; both results arrive in the same handler
            disposable = Observable.concat(
                    TbApp.app.apiService.startTest(contextId, id, null),
                    TbApp.app.apiService.getTestQuestions(contextId, id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        dataView?.hideLoading()

                        // concat emits twice into this handler. The first item, a WebApiModel,
                        // only sets attempt. The second item sets questions.
                        if (response is WebApiModel) {
                            attempt = response.testAttempt
                        } else {
                            questions = ((response as Response<*>).body() as JsonObject?).jsonToListTestQuestions()
                        }

                        // Renders only after questions has arrived, together with the attempt
                        // already captured.
                        questions?.let { dataView?.renderTestQuestions(it, attempt) }

                    }, { error ->

                        dataView?.hideLoading()
                        // A failure in either the start request or the questions request ends
                        // here.
                        dataView?.renderTestStartError(ApiError(error))
                    })
        }

        setObserver(disposable)
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    /**
     * Upload callback: stores the id and moves the chain to indexFile.
     */
    override fun fileUploaded(signedId: String) {
        signedIds?.add(signedId)
        uploadFiles(indexFile)
    }


    override fun destroyPresenter() {
        getObserver()?.dispose()
        this.clear()
        observable = null
        observableAnswer = null
        dataView = null
    }

    /**
     * The observables are left as they are. destroyPresenter() nulls them separately.
     */
    private fun clear() {
        contextId = -1
        id = -1
        files = null
        question = null
        signedIds = null
        indexFile = 0
    }
}
