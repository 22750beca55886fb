/*
 * Posts a file as the multipart form part "file" with a generic binary type and passes the
 * returned signed_id to the subclass through fileUploaded. Uploads do not go through checkToken;
 * subclasses call runUploadFileRequest directly. destroyPresenter here disposes only
 * uploadObserver and leaves observer to the subclass.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.ui.view.loaddata.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads the files of an answer, one request per file; fileUploaded receives the signed id the
 * server gives each file.
 */
abstract class UploadTestFilePresenter(private var uploadView: LoadDataView?) : BaseTokenPresenter() {

    /**
     * Kept apart from observer, so an upload and another request of the subclass can run at the
     * same time.
     */
    private var uploadObserver: Disposable? = null

    protected fun runUploadFileRequest(file: File) {
        uploadView?.showLoading()
        val part = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        )
        // Starting a new upload cancels one still running, whose fileUploaded then never comes.
        uploadObserver?.dispose()
        uploadObserver = TbApp.app.apiService.uploadFile(part)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                uploadView?.hideLoading()
                fileUploaded(response.get("signed_id").asString)
            }, { error ->
                uploadView?.hideLoading()
                uploadView?.showError(ApiError(error))
            })
    }

    abstract fun fileUploaded(signedId: String)

    override fun destroyPresenter() {
        uploadObserver?.dispose()
        uploadView = null
    }
}
