/*
 * Presenter that loads the current user for a UserDataView and builds a short-lived signed JWT
 * from the stored user. getUser hands off to the inherited token check, while sendRequest,
 * tokenError and logout override BaseTokenPresenter hooks. All view calls go through the nullable
 * dataView, which destroyPresenter clears along with the shared observer subscription.
 */
package com.dorralia.library.ui.presenter

import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.dorralia.library.TbApp
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.User
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.UserDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date

class UserPresenter(private var dataView: UserDataView?) : BaseTokenPresenter() {


    fun getUser() {
        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()
        // Dropping the previous subscription means only the latest request can update the view.
        observer?.dispose()
        // The fetch runs on the io scheduler and results arrive on the main thread; both outcomes
        // hide the loading indicator first.
        observer = TbApp.app.apiCacheService.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { user: User ->
                            dataView?.hideLoading()
                            dataView?.renderUser(user)
                        },
                        { t ->
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(t))
                        }
                )
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    /**
     * If the view's context is not a BaseActivity, the safe cast yields null and nothing happens.
     */
    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        // After this, pending callbacks become no-ops through the safe calls.
        dataView = null
    }

    // Signed token with the current user's id, e-mail and phone, valid for TOKEN_TTL_MILLIS
    fun getUniverPortalJwtToken(): String {
        // With no stored user, an empty string is returned instead of a token.
        val user = DataManager.getUser() ?: return ""
        val algorithm = Algorithm.HMAC256(SECRET_KEY)
        val currentTimeMillis = System.currentTimeMillis()
        // The token lifetime is 1000 * 60 * 5 = 300000 ms, so a token issued at time t expires at
        // t plus five minutes.
        val expiredTime = Date(currentTimeMillis + TOKEN_TTL_MILLIS)

        return JWT.create()
                .withClaim("user_id", user.id)
                .withClaim("user_email", user.email)
                .withClaim("user_phone", user.phone)
                .withIssuedAt(Date(currentTimeMillis))
                .withExpiresAt(expiredTime)
                .sign(algorithm)
    }

    companion object {
        private const val SECRET_KEY = "YOUR_JWT_SECRET"
        private const val TOKEN_TTL_MILLIS = 1000 * 60 * 5
    }

}
