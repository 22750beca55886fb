package com.dorralia.library.ui.view.fragments

import android.app.DownloadManager
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.DialogFormPassedBinding
import com.dorralia.library.databinding.FragmentNewTaskDetailBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.ModerationStatus
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.NewTasksPresenter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.SpeakersAdapter
import com.dorralia.library.ui.view.dialog.CategoriesDialog
import com.dorralia.library.ui.view.dialog.LeaveEducationDialog
import com.dorralia.library.ui.view.fragments.cplayer.NewTasksPlayerFragment
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.loaddata.NewTasksDataView
import com.dorralia.library.ui.view.viewmodels.DetailViewModel
import com.dorralia.library.utils.FormResultHolder
import com.dorralia.library.utils.FormResultListener
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.openWebExternal
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.ui.education.EditorJSHelper
import com.dorralia.library.utils.visible
import java.util.Calendar

/**
 * Shows one task's detail screen in two modes: an open task, loaded by section id alone, and a
 * regular task, loaded by context id, id and section id. The presenter calls back into
 * renderOpenTaskDetails or renderTaskDetails to fill the screen. When an open task's form is
 * accepted, the fragment clears isOpenTask, writes the new context id into its arguments and
 * reloads in regular mode.
 */
class TaskDetailFragment : BaseMainFragment(), NewTasksDataView,
    BaseAdapter.BaseItemClicked<User>, FormResultListener, StoragePermissionListener {

    /**
     * Obtained from the activity's ViewModelProvider, so task and taskDetail are kept at activity
     * scope rather than per view; task feeds the certificate download and taskDetail the open-task
     * action and form result.
     */
    private lateinit var taskViewModel: DetailViewModel
    /**
     * Created in setData and destroyed in onDestroyView; every call goes through ?. so nothing is
     * sent before setData or after destruction.
     */
    private var presenter: NewTasksPresenter? = null
    /**
     * Built in setData from the hint sheet root; showFormPassedDialog must not run before that or
     * the lateinit access throws.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Set when the task is left or an open task is converted to a regular one; onDestroyView then
     * refreshes the library and posts the "education_all_update" result.
     */
    private var needToUpdateLastFragment = false
    /**
     * Filled by renderTaskDetails and passed to the player and the download request; stays empty
     * until details arrive.
     */
    private var taskName = ""
    /**
     * Read from the "code" argument in setData and cleared once an open task becomes regular, so
     * getData and the action button switch to the regular path.
     */
    private var isOpenTask = false
    /**
     * True when the detail has a completedAt value; forwarded to the player fragment.
     */
    private var completed = false
    /**
     * Set only by the certificate button, so storagePermissionGranted downloads only for a request
     * that came from this screen.
     */
    private var isDownloadCert = false
    /**
     * Renders the editor content; the previous instance is released before renderTaskDetails
     * replaces it and again in onDestroyView.
     */
    private var editorJSHelper: EditorJSHelper? = null


    companion object {
        /**
         * Every later read goes through these arguments, and context_id and code are overwritten
         * at runtime, so the bundle doubles as mutable state for the fragment.
         */
        fun getInstance(contextId: Long, id: Long, sectionId: Long, isOpen: Boolean = false): TaskDetailFragment {
            return TaskDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("context_id", contextId)
                    putLong("id", id)
                    putLong("section_id", sectionId)
                    putBoolean("code", isOpen)
                }
            }
        }
    }

    /**
     * Throws a NullPointerException whenever viewBinding is null, so it may only be read while the
     * view exists.
     */
    private val binding: FragmentNewTaskDetailBinding
        get() = viewBinding!! as FragmentNewTaskDetailBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNewTaskDetailBinding {
        return FragmentNewTaskDetailBinding.inflate(inflater, container, false)
    }

    /**
     * Listeners and helpers are released before super.onDestroyView while the activity references
     * are still usable; the refresh and fragment result are sent only if needToUpdateLastFragment
     * was set.
     */
    override fun onDestroyView() {
        baseActivity.setStoragePermissionListener(null)

        FormResultHolder.unregister(this)
        editorJSHelper?.release()

        presenter?.destroyPresenter()
        if (needToUpdateLastFragment) {
            baseActivity.updateLibraryAfterSubscription()
            setFragmentResult("education_all_update", bundleOf("need_to_update" to true))
        }
        super.onDestroyView()
    }

    /**
     * Chooses the endpoint from isOpenTask; an open task needs only section_id, while a regular
     * task needs all three ids. Missing keys read as 0 from the Bundle, and without arguments
     * nothing is requested.
     */
    override fun getData() {
        arguments?.let { argument ->
            if (isOpenTask) {
                presenter?.getOpenTaskDetail(argument.getLong("section_id"))
            } else {
                presenter?.getTaskDetail(
                    argument.getLong("context_id"),
                    argument.getLong("id"),
                    argument.getLong("section_id")
                )
            }
        }
    }

    /**
     * The order matters: the presenter must exist and isOpenTask must be read from the arguments
     * before getData runs, or the wrong endpoint would be called.
     */
    override fun setData() {
        baseActivity.setStoragePermissionListener(this)
        
        binding.hintSheet.root.elevation =
            baseActivity.resources.getDimensionPixelOffset(R.dimen.elevation_big).toFloat()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)


        FormResultHolder.register(this)

        // Scoped to baseActivity rather than this fragment, so the same instance is returned for
        // every fragment in that activity.
        taskViewModel = ViewModelProvider(baseActivity).get(DetailViewModel::class.java)
        binding.itemImage.setImageResource(R.drawable.ic_placeholder_training_big)
        presenter = NewTasksPresenter(this)
        arguments?.let {
            isOpenTask = it.getBoolean("code", false)
        }
        getData()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.run {
            root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
            (contentView.parent as? ViewGroup)?.run {
                backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(baseActivity))
            }

            bottomBtnLayout.setBackgroundColor(ColorManager.colorWhite(baseActivity))
            // Both text and background use enabled and disabled colours, so actionBtn.isEnabled
            // set by the render methods also changes its look.
            actionBtn.setTextColor(
                ColorManager.getEnabledColorStateList(
                    ColorManager.colorWhite(baseActivity),
                    ColorManager.colorGrey(baseActivity)
                )
            )
            actionBtn.backgroundTintList = ColorManager.getEnabledColorStateList(
                ColorManager.colorPrimary(baseActivity),
                ColorManager.colorGrey(baseActivity, "33")
            )
        }
    }

    /**
     * All clickable views share this handler; ids other than the three buttons, such as both back
     * buttons, fall through to onBackPressed.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.actionBtn.id -> {
                arguments?.let {
                    // For an open task the presenter gets taskDetail from the view model, which is
                    // still null if details have not loaded yet.
                    if (isOpenTask) {
                        presenter?.openTaskActionClicked(it.getLong("section_id"), taskViewModel.taskDetail)
                    } else {
                        baseActivity.replaceFragment(
                            NewTasksPlayerFragment.getInstance(
                                it.getLong("context_id"),
                                it.getLong("id"),
                                taskName,
                                completed
                            )
                        )
                    }
                }
            }
            binding.leaveBtn.id -> {
                // The lambda sends leaveTask with the section id when the dialog invokes it;
                // success comes back through onSuccessTaskLeave.
                LeaveEducationDialog({
                    arguments?.let {
                        presenter?.leaveTask(it.getLong("section_id"))
                    }
                }).show(childFragmentManager, this::class.java.javaClass.simpleName)
            }
            binding.downloadCertificate.id -> {
                // certUrl is copied onto the stored task in renderTaskDetails only for tasks with
                // withCert, so for other tasks this does nothing. The download itself waits for
                // storagePermissionGranted.
                taskViewModel.task?.let {
                    if (it.certUrl != null) {
                        isDownloadCert = true
                        baseActivity.requestStoragePermission()
                    }
                }
            }
            else -> baseActivity.onBackPressed()
        }
    }

    /**
     * One listener serves every button; onClick tells them apart by view id.
     */
    override fun setOnClickListener(listener: View.OnClickListener) {
        binding.run {
            mainAppBar.back.setOnClickListener(listener)
            backWhite.setOnClickListener(listener)
            actionBtn.setOnClickListener(listener)
            leaveBtn.setOnClickListener(listener)
            downloadCertificate.setOnClickListener(listener)
        }
    }

    /**
     * Uses only the first task's contextId to turn the open task into a regular one and reload it;
     * an empty list makes first() throw NoSuchElementException.
     */
    override fun renderTasks(list: MutableList<Task>, totalCount: Int) {
        list.first().let {
            isOpenTask = false
            needToUpdateLastFragment = true
            arguments?.putBoolean("code", false)
            arguments?.putLong("context_id", it.contextId)
            getData()
        }
    }

    /**
     * task is kept in the view model for the certificate download, while taskDetail supplies what
     * is shown.
     */
    override fun renderTaskDetails(task: Task, taskDetail: Task) {
        taskViewModel.task = task
        taskName = taskDetail.name ?: ""
        completed = taskDetail.completedAt != null
        val imgUrl = taskDetail.cover?.viewUrl
        imgUrl.loadImage(binding.itemImage, R.drawable.ic_placeholder_training_big)
        binding.itemName.text = taskDetail.name
        binding.mainAppBar.titleCenter.text = taskDetail.name
        binding.appBar.addOnOffsetChangedListener(
            DetailOffsetListener(
            binding.mainAppBar.titleCenter, binding.backWhite)
        )

        // showActionBtn receives the button itself along with the start and completion times, and
        // its return value sets the enabled state.
        binding.actionBtn.isEnabled = task.showActionBtn(binding.actionBtn, taskDetail.startedAt, taskDetail.completedAt)

        // Leaving is offered only when the detail allows it and the task is not yet completed.
        binding.leaveBtn.isVisible = taskDetail.allowListenerLeave == true && taskDetail.completedAt == null

        // Exactly one of the two views is shown: a non-empty certUrl shows the download button,
        // and a null or empty one shows hasCertificate instead.
        if (taskDetail.withCert == true) {
            binding.certificateLayout.isVisible = true
            binding.downloadCertificate.isVisible = taskDetail.certUrl?.isNotEmpty()?: false
            binding.hasCertificate.isVisible = taskDetail.certUrl.isNullOrEmpty()
            task.certUrl = taskDetail.certUrl
        }

        // startedAt is treated as epoch milliseconds; getDate fills the date and status views, and
        // dateTint is a colour resource applied to the text and its drawable. Without startedAt
        // the date is hidden.
        taskDetail.startedAt?.run {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = this
            taskDetail.getDate(calendar, binding.itemDate, false, binding.status, isNeedBirthday = true)
            val tintRes = taskDetail.dateTint
            val color = ContextCompat.getColor(baseActivity, tintRes)
            binding.itemDate.setTextColor(color)
            binding.itemDate.setTextViewDrawableColor(color)

            binding.itemDate.isVisible = true
        } ?: kotlin.run { binding.itemDate.isVisible = false }

        val authors = taskDetail.customAuthors
        binding.authors.adapter = SpeakersAdapter(authors, this)
        binding.authorsLayout.isVisible = authors.isNotEmpty()


        // Released first because this method runs again when an open task becomes a regular task.
        editorJSHelper?.release()
        editorJSHelper = EditorJSHelper(baseActivity, binding.jsContainer, taskDetail.editorJS)
        // The section and its click both require at least one non-empty list among categories and
        // competences.
        binding.competenciesLayout.isVisible = (!taskDetail.categories.isNullOrEmpty()) || (!taskDetail.competences.isNullOrEmpty())
        binding.competenciesBtn.setOnClickListener {
            if (!taskDetail.categories.isNullOrEmpty() || !taskDetail.competences.isNullOrEmpty()) {
                CategoriesDialog(baseActivity, Pair(taskDetail.categories, taskDetail.competences))
                    .show(childFragmentManager, javaClass.javaClass.simpleName)
            }
        }

        // The link section is only made visible here and is never hidden again when the link is
        // null.
        taskDetail.customContentsLink?.let { link ->
            binding.promoLinkLayout.visible()
            binding.promoLink.setOnClickListener {
                openWebExternal(baseActivity, link)
            }
        }
        // Evaluated after the helper is created, so it reflects the views the helper has put into
        // jsContainer by that point.
        binding.parentJsContainer.isVisible = binding.jsContainer.childCount > 0

        // With a previous attempt the helper text is hidden and the score, time and attempt count
        // are shown; the count is the size of taskStats.
        task.lastTaskStat?.run {
            binding.resultsHelper.gone()
            binding.maxScore.text = maxScore
            binding.resultPoints.text = passingScoreText()
            binding.lastAnswerTime.text = lastAttemptTime
            binding.answersCount.text = task.taskStats?.size.toString()
        }
        showElements(false)
    }

    /**
     * taskDetail is stored for the action button and for onFormPassed, which reads its moderation
     * flag.
     */
    override fun renderOpenTaskDetails(openTask: Task, details: TaskDetail?) {
        taskViewModel.taskDetail = details
        val imgUrl = openTask.cover?.viewUrl
        imgUrl.loadImage(binding.itemImage, R.drawable.ic_placeholder_training_big)
        binding.itemName.text = openTask.name
        binding.mainAppBar.titleCenter.text = openTask.name
        openTask.startedAt?.run {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = this
            openTask.getDate(calendar, binding.itemDate, withIcon = false)
            val tintRes = openTask.dateTint
            val color = ContextCompat.getColor(baseActivity, tintRes)
            binding.itemDate.setTextColor(color)
            binding.itemDate.setTextViewDrawableColor(color)
            binding.itemDate.isVisible = true
        } ?: kotlin.run { binding.itemDate.isVisible = false }

        binding.appBar.addOnOffsetChangedListener(DetailOffsetListener(
            binding.mainAppBar.titleCenter, binding.backWhite)
        )

        // PENDING locks the button in the awaiting state; ACCEPTED skips straight to the regular
        // task through the presenter; any other value, including null details, lets
        // showOpenActionBtn decide.
        when (details?.moderationStatus) {
            ModerationStatus.PENDING -> {
                binding.actionBtn.isEnabled = false
                binding.actionBtn.text = getString(R.string.awaiting_confirmation)
            }
            ModerationStatus.ACCEPTED -> {
                arguments?.let {
                    isOpenTask = false
                    presenter?.onOpenTaskFormPassed(it.getLong("section_id"), it.getLong("id"))
                }
            }
            else -> {
                binding.actionBtn.isEnabled = openTask.showOpenActionBtn(binding.actionBtn)
            }
        }
        val authors = openTask.customAuthors
        binding.openAuthors.adapter = SpeakersAdapter(authors, this)
        editorJSHelper = EditorJSHelper(baseActivity, binding.openJsContainer, openTask.editorJS)
        binding.openAuthorsTitle.isVisible = authors.isNotEmpty()
        // The description title appears only when the helper reports content.
        binding.openDescTitle.isVisible = editorJSHelper?.isEmpty() == false
        showElements(true)
    }

    /**
     * Shows exactly one of the open and regular description layouts.
     */
    private fun showElements(isOpen: Boolean) {
        binding.openDescLayout.isVisible = isOpen
        binding.taskDescLayout.isVisible = !isOpen
    }

    override fun onSuccessTaskLeave() {
        needToUpdateLastFragment = true
        showErrorAlert(baseActivity, baseActivity.getString(R.string.leave_alert), type = AlertView.AlertTypes.ALERT_INFO)
        baseActivity.onBackPressed()
    }

    /**
     * The range 403..404 is inclusive, so both codes close the screen after the base class has
     * shown the error.
     */
    override fun showError(message: ApiError) {
        super.showError(message)
        if (message.code in 403..404) {
            baseActivity.onBackPressed()
        }
    }

    /**
     * The form opens as a web view added on top of this fragment; its result comes back through
     * onFormPassed.
     */
    override fun openForm(url: String) {
        baseActivity.addFragment(WebViewFragment.getInstance(url, true, false))
    }

    private fun showWaitingConfirmation() {
        binding.actionBtn.isEnabled = false
        binding.actionBtn.text = getString(R.string.awaiting_confirmation)
    }

    /**
     * Reached through the FormResultHolder registration. With moderation on, the button shows the
     * awaiting state and the sheet opens; otherwise the task is converted to regular at once.
     */
    override fun onFormPassed() {
        if (taskViewModel.taskDetail?.moderation == true) {
            showWaitingConfirmation()
            showFormPassedDialog()
        } else {
            arguments?.let {
                isOpenTask = false
                presenter?.onOpenTaskFormPassed(it.getLong("section_id"), it.getLong("id"))
            }
        }
    }

    /**
     * Lets the presenter update context_id, which the next regular getData and the player read.
     */
    override fun putContextId(id: Long) {
        arguments?.putLong("context_id", id)
    }

    private fun showFormPassedDialog() {
        // Inflated into the sheet container with attachToRoot true, so each call adds one more
        // copy of the dialog.
        val formPassedBinding = DialogFormPassedBinding.inflate(layoutInflater, binding.hintSheet.sheetContainer, true)
        formPassedBinding.btnBottom.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Runs only if a task is stored, the request came from the certificate button and a URL
     * exists. The URL is base_url plus certUrl, and the file name is the last path segment without
     * its query: "cert/a1.pdf?t=2" gives "a1.pdf".
     */
    override fun storagePermissionGranted() {
        val task = taskViewModel.task?: return
        val certUrl = task.certUrl
        if (!isDownloadCert || certUrl == null) {
            return
        }

        // A null DownloadManager makes enqueue a no-op, so nothing is downloaded and no error is
        // shown.
        val downloadManager = baseActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        val request = baseActivity.prepareDownloadManager(getString(R.string.base_url) + certUrl, taskName, certUrl.split("/").last().substringBefore("?"))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        downloadManager?.enqueue(request)
    }

    override fun downloadManagerResult(link: SectionItem) {}

    /**
     * Public and not an override, so it is only called from outside this class; it shows the
     * success alert for a downloaded certificate.
     */
    fun onReceiveServiceResult() {
        showErrorAlert(baseActivity, baseActivity.getString(R.string.cert_successfully_downloaded), type = AlertView.AlertTypes.ALERT_INFO)
    }

    override fun onBaseItemClicked(item: User, position: Int) {}

    override fun storagePermissionFail() {}
}
