/*
 * Fetches the unread notification count through checkToken and hands it to the view.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Loads the number of unread notifications. A failed request leaves the shown count as it is.
 */
class NotificationsCountPresenter(private var dataView: NotificationsCountDataView?) : BaseTokenPresenter() {

    fun notificationsCount() {
        checkToken()
    }

    override fun sendRequest() {
        // The earlier subscription is disposed first, so only the latest count reaches the view.
        observer?.dispose()
        // A reply without a count key renders as 0.
        observer = TbApp.app.apiService.getNotificationsCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dataView?.renderNotificationsCount(response.get("count")?.asInt ?: 0)
            }, { error -> tokenError(ApiError(error)) })
    }

    /**
     * Errors are ignored, so a failure neither shows a message nor touches the view.
     */
    override fun tokenError(apiError: ApiError) {}

    /**
     * Casts the view itself to BaseActivity, where other presenters go through context().
     */
    override fun logout() {
        (dataView as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        dataView = null
    }
}
