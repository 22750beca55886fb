/*
 * Loads one test through the API service, by its context id and id, and renders it into the detail
 * binding and an inflated description block. setData runs for each view: it adds the
 * collapsing-header listener, inflates the description once and calls getData. render then fills
 * the fields and picks the status and button texts from the attempt state. Taps are routed by view
 * id in onClick. A certificate download first asks the hosting activity for storage permission;
 * storagePermissionGranted then queues a DownloadManager request.
 */
package com.dorralia.library.ui.view.fragments

import android.app.DownloadManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.databinding.FragmentTestDetailBinding
import com.dorralia.library.databinding.ItemTestDetailDescriptionBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.AttemptResultStatus
import com.dorralia.library.models.AttemptStatus
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestDetail
import com.dorralia.library.models.User
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.SpeakersAdapter
import com.dorralia.library.ui.view.dialog.CategoriesDialog
import com.dorralia.library.ui.view.dialog.LeaveEducationDialog
import com.dorralia.library.ui.view.fragments.testplayer.TestStartFragment
import com.dorralia.library.utils.convertRFC3339StringTimeToLong
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.openWebExternal
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.ui.education.EditorJSHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A test (edu launcher quiz) of the user: cover, name, dates and state, the time left of an
 * attempt in progress, the last result, conditions and description, the certificate, and the
 * buttons to start or continue an attempt (TestStartFragment), to view the results and to leave.
 */
class TestDetailFragment : BaseMainFragment(), BaseAdapter.BaseItemClicked<User>, StoragePermissionListener {

    companion object {
        /**
         * The three ids are stored as Longs and read back through arg.
         */
        fun getInstance(contextId: Long, id: Long, eduLauncherSessionId: Long) = TestDetailFragment().apply {
            arguments = bundleOf("context_id" to contextId, "id" to id, "section_id" to eduLauncherSessionId)
        }
    }

    /**
     * The one pending call, either the test load or the leave request; starting either one
     * disposes whichever is running.
     */
    private var request: Disposable? = null
    /**
     * The last loaded test, read by the click handlers and the certificate download. It is null
     * until the first load ends.
     */
    private var test: TestDetail? = null
    /**
     * The description block inflated into descriptionContainer. It is kept across views, as the
     * base keeps the binding too.
     */
    private var desc: ItemTestDetailDescriptionBinding? = null
    /**
     * Renders test.editorJS. It is released before each replacement and in onDestroy.
     */
    private var editorJSHelper: EditorJSHelper? = null
    /**
     * Marks that the pending storage permission request came from the certificate button; it is
     * cleared once the download is queued.
     */
    private var isDownloadCert = false

    private val binding: FragmentTestDetailBinding
        get() = viewBinding as FragmentTestDetailBinding

    /**
     * Bundle.getLong returns 0 for an absent key, and requireArguments throws when there are no
     * arguments.
     */
    private fun arg(key: String) = requireArguments().getLong(key)

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTestDetailBinding =
        FragmentTestDetailBinding.inflate(inflater, container, false)

    override fun setData() {
        binding.itemImage.setImageResource(R.drawable.ic_placeholder_training_big)
        binding.appBar.addOnOffsetChangedListener(DetailOffsetListener(binding.mainAppBar.titleCenter, binding.backWhite))
        // A kept view already holds its description.
        desc = desc ?: ItemTestDetailDescriptionBinding.inflate(layoutInflater, binding.descriptionContainer, true)
        getData()
    }

    override fun getData() {
        showLoading()
        request?.dispose()
        request = TbApp.app.apiService.getTest(arg("context_id"), arg("id"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                hideLoading()
                render(it)
            }, { showError(ApiError(it)) })
    }

    /** Reloads the test after the player changed it (MainActivity, on RESULT_OK). */
    fun updateDetails(needUpdate: Boolean) {
        if (needUpdate) getData()
    }

    /**
     * Cleanup waits for onDestroy rather than onDestroyView, because the binding and the
     * description block outlive a single view here.
     */
    override fun onDestroy() {
        request?.dispose()
        editorJSHelper?.release()
        super.onDestroy()
    }

    private fun render(test: TestDetail) {
        this.test = test
        // Without a description block nothing is drawn, but the test is still kept for the click
        // handlers.
        val d = desc ?: return
        val attempts = test.attempts.orEmpty()
        val inProgress = test.attemptInProgress
        // The effective attempt counts as a result only when it is not running. If it is in
        // progress, result is null and the meta block hides.
        val result = test.effectiveAttempt?.takeIf { it.status != AttemptStatus.IN_PROGRESS }
        binding.itemName.text = test.name
        binding.mainAppBar.titleCenter.text = test.name
        test.cover?.viewUrl.loadImage(binding.itemImage, R.drawable.ic_placeholder_training_big)
        binding.itemAbout.setText(R.string.test)
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        binding.itemDate.text = listOfNotNull(test.startedAt, test.deadlineAt).joinToString(" – ") { format.format(Date(it)) }
        // Order matters: a running attempt wins over any result. A missing result means not
        // started, then checking comes before pass or fail by resultStatus.
        binding.status.setText(when {
            inProgress != null -> R.string.attempt_incomplete
            result == null -> R.string.attempt_not_started
            result.status == AttemptStatus.ON_CHECKING -> R.string.attempt_on_checking
            result.resultStatus == AttemptResultStatus.SUCCESS -> R.string.attempt_passed
            else -> R.string.attempt_failed
        })
        // Minutes left until the running attempt's deadline, by integer division; for example,
        // 150000 ms left gives 2. The value is null when there is no running attempt or its
        // deadline does not convert, and that hides the timer.
        val minutesLeft = inProgress?.deadlineAt.convertRFC3339StringTimeToLong()?.let { (it - System.currentTimeMillis()) / 60000 }
        binding.timerView.root.isVisible = minutesLeft != null
        // A deadline already passed gives a negative count, which shows as 0.
        binding.timerView.timer.text = getString(R.string.tp_time_left, minutesLeft?.coerceAtLeast(0) ?: 0)

        d.metaLayout.isVisible = result != null
        // The score is truncated, so 7.8 shows as 7; with no result it shows 0.
        d.resultPoints.text = getString(R.string.result_points, result?.score?.toInt() ?: 0, test.maxScore)
        val seconds = result?.timeSpent ?: 0
        // Seconds are split into minutes and the remainder; for example, 135 gives 2 and 15.
        d.timeSpent.text = getString(R.string.tp_time_spent, seconds / 60, seconds % 60)
        d.numberQuestions.text = getString(R.string.tp_questions, test.questionsCount)
        d.completionTime.text = test.timeLimit?.let { getString(R.string.tp_time_limit, it) } ?: getString(R.string.tp_no_time_limit)
        // Tries left count every attempt, running ones included; for example, 3 allowed with 1
        // made shows 2 of 3. A null maxAttempts shows the unlimited text.
        d.availableTries.text = test.maxAttempts?.let { getString(R.string.tp_tries, it - attempts.size, it) }
            ?: getString(R.string.tp_tries_unlimited)
        d.passingScore.text = getString(R.string.tp_passing, test.passingScore, test.maxScore)
        d.authors.adapter = SpeakersAdapter(test.authors.orEmpty(), this)
        d.authorsLayout.isVisible = !test.authors.isNullOrEmpty()
        editorJSHelper?.release()
        editorJSHelper = EditorJSHelper(baseActivity, d.jsContainer, test.editorJS)
        // Shown only when the helper reports that it has content.
        d.parentJsContainer.isVisible = editorJSHelper?.isEmpty() == false
        d.competenciesLayout.isVisible = !test.categories.isNullOrEmpty() || !test.competences.isNullOrEmpty()
        d.promoLinkLayout.isVisible = test.customContentsLink != null

        binding.certificateLayout.isVisible = test.withCert == true
        // Exactly one of these two shows, depending on whether certUrl is set.
        binding.downloadCertificate.isVisible = !test.certUrl.isNullOrEmpty()
        binding.hasCertificate.isVisible = test.certUrl.isNullOrEmpty()
        // Results can be opened once any attempt has left the in-progress state.
        binding.viewResults.isVisible = attempts.any { it.status != AttemptStatus.IN_PROGRESS }
        // Enabled to continue a running attempt, or to start one when allowed; otherwise it shows
        // the no-tries text and stays disabled.
        binding.actionBtn.isEnabled = inProgress != null || test.canStartAttempt
        binding.actionBtn.setText(when {
            inProgress != null -> R.string.core_task_continue
            test.canStartAttempt -> R.string.core_task_start
            else -> R.string.tp_no_tries
        })
        binding.leaveBtn.isVisible = test.allowListenerLeave == true
    }

    /**
     * Runs after setData in onViewCreated, so desc is already inflated for its two buttons.
     */
    override fun setOnClickListener(listener: View.OnClickListener) {
        binding.run {
            mainAppBar.back.setOnClickListener(listener)
            backWhite.setOnClickListener(listener)
            actionBtn.setOnClickListener(listener)
            leaveBtn.setOnClickListener(listener)
            viewResults.setOnClickListener(listener)
            downloadCertificate.setOnClickListener(listener)
        }
        desc?.competenciesBtn?.setOnClickListener(listener)
        desc?.promoLink?.setOnClickListener(listener)
    }

    override fun onClick(view: View?) {
        val test = test
        // Ids not listed here, such as the two back buttons, fall through to onBackPressed.
        when (view?.id) {
            // The start screen gets the four description lines joined by newlines, followed by a
            // start note. It gets an empty string when there is no description block.
            R.id.actionBtn -> if (test != null) baseActivity.replaceFragment(
                TestStartFragment.getInstance(arg("context_id"), arg("id"), test.name, desc?.let {
                    listOf(it.numberQuestions, it.completionTime, it.availableTries, it.passingScore)
                        .joinToString("\n") { v -> v.text } + "\n" + getString(R.string.tp_start_note)
                } ?: "")
            )
            R.id.viewResults -> if (test != null) baseActivity.replaceFragment(
                TestResultsFragment.getInstance(test.attempts.orEmpty(), test.maxScore, test.showAnswerMode ?: ShowAnswerMode.NOTHING)
            )
            // Leaving happens only after the dialog confirms it.
            R.id.leaveBtn -> LeaveEducationDialog { leave() }.show(childFragmentManager, "leave")
            R.id.downloadCertificate -> {
                // The flag and the listener are set before the request, so the grant callback
                // finds both.
                isDownloadCert = true
                baseActivity.setStoragePermissionListener(this)
                baseActivity.requestStoragePermission()
            }
            R.id.competenciesBtn -> if (test != null) CategoriesDialog(baseActivity, Pair(test.categories, test.competences))
                .show(childFragmentManager, "categories")
            R.id.promoLink -> test?.customContentsLink?.let { openWebExternal(baseActivity, it) }
            else -> baseActivity.onBackPressed()
        }
    }

    /**
     * Leaves the session stored under "section_id". A non-success HTTP response becomes an
     * ApiError. On success an info alert shows, the activity refreshes the library and the screen
     * closes.
     */
    private fun leave() {
        showLoading()
        request?.dispose()
        request = TbApp.app.apiService.leaveSection(arg("section_id"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                hideLoading()
                if (it.isSuccessful) {
                    showErrorAlert(baseActivity, getString(R.string.leave_alert), type = AlertView.AlertTypes.ALERT_INFO)
                    baseActivity.updateLibraryAfterSubscription()
                    baseActivity.onBackPressed()
                } else {
                    showError(ApiError(HttpException(it)))
                }
            }, { showError(ApiError(it)) })
    }

    /**
     * The download URL is base_url plus certUrl. The file name is the last path segment without
     * its query; for example, "/files/cert.pdf?t=1" gives "cert.pdf".
     */
    override fun storagePermissionGranted() {
        val certUrl = test?.certUrl
        // Returns unless the grant followed a certificate tap and a certificate URL exists.
        if (!isDownloadCert || certUrl == null) return
        isDownloadCert = false
        val request = baseActivity.prepareDownloadManager(
            getString(R.string.base_url) + certUrl, test?.name ?: "", certUrl.split("/").last().substringBefore("?")
        )
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        (baseActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?)?.enqueue(request)
    }

    /**
     * A refusal leaves isDownloadCert set, so a later grant still starts the download.
     */
    override fun storagePermissionFail() {}

    /**
     * Reports a finished certificate download with an info alert.
     */
    fun onReceiveServiceResult() {
        showErrorAlert(baseActivity, getString(R.string.cert_successfully_downloaded), type = AlertView.AlertTypes.ALERT_INFO)
    }

    /**
     * Author taps need no action; this fragment is passed to SpeakersAdapter only as its click
     * callback.
     */
    override fun onBaseItemClicked(item: User, position: Int) {}
}
