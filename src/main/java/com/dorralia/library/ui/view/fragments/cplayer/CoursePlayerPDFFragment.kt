/*
 * Displays one course item's PDF material in a third-party PDF view. The PDF comes either from an
 * already downloaded source or from a network copy cached in cacheDir as "<material id>.pdf".
 * renderMaterial rebuilds the preview layout whenever setData or pageShown runs. For a material
 * that is not downloaded, it checks connectivity, forces an https URL and calls runDownload, which
 * tries the cached file first and otherwise downloads on a single-thread executor. Results are
 * posted back to the main thread. The fragment itself receives the PDF view's load, error and
 * scroll callbacks, and stopTrack cancels any running download.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemPreviewPdfBinding
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible
import com.dorralia.library.utils.ui.PDFScrollHandler
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Фрагмент pdf
 * Использует сторонний виджет PDF
 */
class CoursePlayerPDFFragment : CoursePlayerFragment(),
    OnLoadCompleteListener, OnErrorListener, OnPageScrollListener {
    /**
     * Replaced on every renderMaterial, so renderPages always draws into the latest preview
     * layout.
     */
    private var previewBinding: ItemPreviewPdfBinding? = null
    private var downloadExecutor: ExecutorService? = null

    companion object {
        /**
         * The position goes under "data" and getItemPosition reads it back, with 0 as the default.
         */
        fun getInstance(position: Int): CoursePlayerPDFFragment {
            val fr = CoursePlayerPDFFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            fr.arguments = bundle
            return fr
        }
    }

    override fun getItemPosition(): Int {
        return arguments?.getInt("data", 0) ?: 0
    }

    override fun getSetupUI() = false
    override fun setData() {
        super.setData()
        renderMaterial()
    }

    override fun onDestroyView() {
        // stopTrack runs before super so the download executor is shut down while the view still
        // exists.
        stopTrack()
        super.onDestroyView()
    }

    override fun stopTrack() {
        super.stopTrack()
        downloadExecutor?.shutdownNow()
    }

    override fun pageShown() {
        // Skips rendering when there is no view binding to render into.
        if (viewBinding != null) renderMaterial()
    }

    private fun renderMaterial() {
        try {
            // Clears the earlier preview so repeated calls from pageShown do not stack layouts.
            binding.cpContainerPdf.removeAllViews()
            val previewBinding = ItemPreviewPdfBinding.inflate(
                LayoutInflater.from(activity),
                binding.cpContainerPdf, true
            )
            this.previewBinding = previewBinding
            previewBinding.pdfTitle?.let { pdfTitle ->
                pdfTitle.text = currentObject?.name
            }

            courseViewModel?.course?.let { course ->
                currentObject?.let { currentObject ->
                    if (currentObject.isDownloaded) {
                        currentObject.material?.let {
                            renderPages(
                                it.getDownloadSource(
                                    baseActivity,
                                    DataManager.userAccount?.id,
                                    courseViewModel?.course?.id
                                )
                            )
                        }
                    } else {
                        currentObject.material?.let {
                            // Without a connection, the not-available view is shown and the method
                            // returns before the cache is checked.
                            if (!NetworkUtil.isConnected(baseActivity)) {
                                binding.cpNotAvailable.visible()
                                return
                            }
                            binding.cpNotAvailable.gone()
                            this.currentObject?.source = it.source
                            val baseUrl = it.source ?: ""
                            val url = if (baseUrl.contains("http:")) {
                                baseUrl.replace("http:", "https:")
                            } else if (!baseUrl.contains("https:")) {
                                "https:$baseUrl"
                            } else {
                                baseUrl
                            }
                            // The cache name "<material id>.pdf" matches the file that onError
                            // deletes.
                            val path = baseActivity.cacheDir.absolutePath
                            runDownload(path, url, "${it.id}.pdf")
                        }
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }

    private fun runDownload(path: String, urlPath: String, fileName: String) {
        // The progress shown here is hidden only by loadComplete or onError.
        showMaterialProgress()
        val pdfFile = File("$path/$fileName")
        if (pdfFile.exists()) {
            // renderPages returns false only when setting up the view throws synchronously; a
            // cached file that fails while loading is reported later through onError.
            if (!renderPages(pdfFile)) {
                runDownloadFile(pdfFile, urlPath)
            }
        } else {
            runDownloadFile(pdfFile, urlPath)
        }
    }


    private fun runDownloadFile(pdfFile: File, urlPath: String) {
        // A main-looper handler makes rendering and error display run on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        // A new executor is created for each download; the earlier one is shut down first.
        downloadExecutor?.shutdownNow()
        downloadExecutor = Executors.newSingleThreadExecutor()

        downloadExecutor?.execute {
            var output: OutputStream? = null
            var input: InputStream? = null
            var connection: HttpURLConnection? = null
            try {
                val url = URL(urlPath)
                connection = url.openConnection() as HttpURLConnection
                connection.connect()
                // On a non-200 response, the method shows the failure and returns before any file is
                // created.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    connection.disconnect()
                    handler.post { onError(null) }
                    return@execute
                }

                input = connection.inputStream
                // The body goes to a ".part" file that takes the cached name only once complete, so
                // a cut-off download is never reused from the cache.
                val part = File("${pdfFile.absolutePath}.part")
                // A leftover ".part" file is reused by name, and FileOutputStream truncates it
                // before writing.
                part.createNewFile()
                // Sentry's factory wraps the file stream so that writes to the part file are
                // instrumented.
                output = SentryFileOutputStream.Factory.create(
                    FileOutputStream(part.absoluteFile),
                    part.absoluteFile
                )
                val data = ByteArray(4096)
                var count: Int
                // count holds the number of bytes from each read, and the loop ends at -1 (end of
                // stream).
                while (input.read(data).also { count = it } != -1) {
                    output.write(data, 0, count)
                }
                // Closing before the rename makes sure every byte is written before the file takes
                // the cached name.
                output.close()
                part.renameTo(pdfFile)
                System.gc()
                handler.post { renderPages(pdfFile) }
            } catch (ex: Exception) {
                // Deletes the cached file, which failed to render before, and shows the failure.
                pdfFile.delete()
                handler.post { onError(ex) }
            } finally {
                // Runs on every path, including the early return for a non-200 response, so
                // streams and the connection are released.
                try {
                    output?.close()
                    input?.close()
                } catch (ignored: IOException) {
                }
                connection?.disconnect()
            }
        }
    }

    private fun renderPages(file: File): Boolean {
        try {
            // The chain is null-safe: with no preview binding nothing loads, yet the method still
            // returns true. Loading is asynchronous, and its outcome arrives in loadComplete or
            // onError.
            previewBinding?.pdfView?.fromUri(Uri.fromFile(file))
                ?.pageFitPolicy(FitPolicy.WIDTH)
                ?.scrollHandle(PDFScrollHandler(baseActivity))
                ?.enableDoubletap(true)
                ?.onPageScroll(this)
                ?.onLoad(this)
                ?.onError(this)
                ?.load()

        } catch (ex: Exception){
            return false
        }
        return true
    }

    override fun loadComplete(nbPages: Int) {
        hideMaterialProgress()
    }

    override fun onPageScrolled(page: Int, positionOffset: Float) {
        // Each page scroll is passed on to the parent's onScrollChanged.
        onScrollChanged()
    }

    /**
     * A download or load failure hides the progress and shows the material as not available. A
     * cached copy that fails to load is deleted, so the next open downloads it again.
     */
    override fun onError(t: Throwable?) {
        // If the fragment is detached, cacheDir is null, the file is kept, and only the views are
        // updated.
        val cacheDir = activity?.cacheDir
        currentObject?.material?.let { if (cacheDir != null) File(cacheDir, "${it.id}.pdf").delete() }
        hideMaterialProgress()
        binding.cpNotAvailable.visible()
    }
}
