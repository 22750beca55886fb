/*
 * send stores the subject and text as a SendMessageHelpRequest and calls checkToken, whose
 * sendRequest posts that body. The body stays stored, so a later sendRequest sends it again.
 * Loading stays shown for the whole request and is hidden on either outcome, before the view gets
 * the reply or the error.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.SendMessageHelpRequest
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Sends a message to tech support.
 */
class SupportPresenter(private var dataView: SimpleDataView?) : BaseTokenPresenter() {

    private var request: SendMessageHelpRequest? = null

    fun send(subject: String, text: String) {
        request = SendMessageHelpRequest(subject, text)
        checkToken()
    }

    override fun sendRequest() {
        // Nothing is sent until send has stored a body.
        val body = request ?: return
        dataView?.showLoading()
        // Disposing the earlier subscription means a repeated send reports only the newest reply.
        observer?.dispose()
        observer = TbApp.app.apiService.sendHelpMessage(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dataView?.hideLoading()
                dataView?.renderResponseSuccess(response)
            }, { error ->
                dataView?.hideLoading()
                tokenError(ApiError(error))
            })
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        dataView = null
    }

    /**
     * Same as destroyPresenter, for callers that use destroy.
     */
    fun destroy() = destroyPresenter()
}
