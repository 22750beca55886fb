/*
 * getUser goes through checkToken to sendRequest, which loads the profile, stores it in
 * DataManager.user and renders it. Loading is hidden on either outcome, and a failure goes to
 * showError.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.UserProfileDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Loads the signed-in user's profile and keeps it in DataManager.
 */
class UserProfilePresenter(private var dataView: UserProfileDataView?) : BaseTokenPresenter() {

    fun getUser() {
        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()
        // Disposing the earlier subscription keeps a repeated getUser from rendering an older
        // reply.
        observer?.dispose()
        observer = TbApp.app.apiService.getUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ user ->
                DataManager.user = user
                // DataManager is updated before the view, so anything the view reads from it
                // already sees the new user.
                dataView?.hideLoading()
                // The other two render arguments are always null from this presenter.
                dataView?.renderUserResults(user, null, null)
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
