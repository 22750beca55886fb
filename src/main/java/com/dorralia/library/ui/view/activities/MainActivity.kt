/*
 * Hosts the app's main screen: a bottom navigation bar built from MainViewModel's tab list, a hint
 * bottom sheet, and a fragment area that other screens replace. Push-notification extras in the
 * current or a new intent are turned into a fragment to show or an external link to open. Three
 * broadcast receivers, registered in onCreate and unregistered in onDestroy, pass download results
 * and progress to whichever matching fragments are attached at that moment. The activity also
 * starts the download service on every start, asks for an in-app review and the notification
 * permission, launches the test player and hands its result to test fragments, and needs two back
 * presses within two seconds to exit.
 */
package com.dorralia.library.ui.view.activities

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.offline.DOWNLOAD_PROGRESS_RECEIVER
import com.dorralia.library.database.offline.DOWNLOAD_RECEIVER
import com.dorralia.library.database.offline.DownloadService
import com.dorralia.library.database.offline.isDownloadRun
import com.dorralia.library.databinding.ActivityMainBinding
import com.dorralia.library.fcm.FcmRegistration
import com.dorralia.library.models.NotificationsType
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.TabBarType
import com.dorralia.library.ui.presenter.NotificationsCountPresenter
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.fragments.CourseDownloadsFragment
import com.dorralia.library.ui.view.fragments.DocumentsListFragment
import com.dorralia.library.ui.view.fragments.EducationFragment
import com.dorralia.library.ui.view.fragments.LibraryFragment
import com.dorralia.library.ui.view.fragments.MainPageFragment
import com.dorralia.library.ui.view.fragments.MeetingDetailFragment
import com.dorralia.library.ui.view.fragments.MoreFragment
import com.dorralia.library.ui.view.fragments.NewsDetailFragment
import com.dorralia.library.ui.view.fragments.NewsFragment
import com.dorralia.library.ui.view.fragments.NotificationsFragment
import com.dorralia.library.ui.view.fragments.ProgramDetailFragment
import com.dorralia.library.ui.view.fragments.TaskDetailFragment
import com.dorralia.library.ui.view.fragments.TestDetailFragment
import com.dorralia.library.ui.view.fragments.WebViewFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestStartFragment
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import com.dorralia.library.ui.view.viewmodels.MainViewModel
import com.dorralia.library.utils.RateDataManager
import com.dorralia.library.utils.openWebExternal
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.showRateDialog
import com.dorralia.library.utils.ui.AlertView
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Acts as its own bottom-bar listener and as the view for NotificationsCountPresenter; each menu
 * item id is the tab's index in the view model's list, which ties onCreate, openBottomMenu and
 * onNavigationItemSelected together.
 */
internal class MainActivity : BaseActivity(), NavigationBarView.OnItemSelectedListener, NotificationsCountDataView {

    /**
     * Built on first use, and the only use is from onCreate, before the activity reaches STARTED,
     * which is when registerForActivityResult still allows registration; the empty callback means
     * the user's answer is not acted on here.
     */
    private val notificationsPermission: ActivityResultLauncher<String> by lazy {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }
    }

    companion object {
        /**
         * Carries no extras, so fetchDataFromIntent finds no action to route when the activity is
         * opened this way.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

    private var reviewInfo: ReviewInfo? = null
    /**
     * Set only when RateDataManager.showRate() is true in onCreate; reading it on any other path
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var reviewManager: ReviewManager

    private lateinit var binding: ActivityMainBinding
    /**
     * Created once in runDownloadService and reused, so removeDownloadCourse stops the same intent
     * that started the service.
     */
    private var intentDownload: Intent? = null
    private var notificationsCountPresenter: NotificationsCountPresenter? = null
    /**
     * Set by the first back press at the root and cleared by ResetDoubleBackRunnable after the
     * delay set in onBackPressed.
     */
    private var isDoubleBackToExitPressedOnce = false
    private lateinit var mainViewModel: MainViewModel

    /**
     * Forwards the "data" long extra, or -1 when it is absent, to every CourseDetailFragment held
     * directly by supportFragmentManager; child fragments are not searched.
     */
    private val downloadServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            supportFragmentManager.fragments.filterIsInstance<CourseDetailFragment>()
                .forEach { it.onReceiveServiceResult(intent.getLongExtra("data", -1)) }
        }
    }

    /**
     * Same lookup as above, but also passes the "code" int extra, which defaults to 0 when the
     * broadcast has none.
     */
    private val downloadProgressServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            supportFragmentManager.fragments.filterIsInstance<CourseDetailFragment>()
                .forEach {
                    it.onReceiveProgressServiceResult(
                        intent.getLongExtra("data", -1), intent.getIntExtra("code", 0)
                    )
                }
        }
    }

    /**
     * Reacts to the system DownloadManager's completion broadcast and reads nothing from the
     * intent, so each of the six fragment types below only learns that some download finished and
     * has to refresh its own state.
     */
    private val documentsDownloadServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            supportFragmentManager.fragments.filterIsInstance<DocumentsListFragment>()
                .forEach { it.onReceiveServiceResult() }
            supportFragmentManager.fragments.filterIsInstance<CourseDownloadsFragment>()
                .forEach { it.onReceiveServiceResult() }
            supportFragmentManager.fragments.filterIsInstance<CourseDetailFragment>()
                .forEach { it.onReceiveServiceResult() }
            supportFragmentManager.fragments.filterIsInstance<TestDetailFragment>()
                .forEach { it.onReceiveServiceResult() }
            supportFragmentManager.fragments.filterIsInstance<TaskDetailFragment>()
                .forEach { it.onReceiveServiceResult() }
            supportFragmentManager.fragments.filterIsInstance<ProgramDetailFragment>()
                .forEach { it.onReceiveServiceResult() }
        }
    }

    /**
     * Registered as a property initializer so registration happens while the activity is being
     * constructed, before it starts. On RESULT_OK it first calls onBackPressed through each
     * TestStartFragment's baseActivity, then tells each TestDetailFragment the "data" boolean
     * extra, using false when the result has no extras; any other result code changes nothing.
     */
    private val getResultFromTestPlayer =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result != null && result.resultCode == Activity.RESULT_OK) {
                supportFragmentManager.fragments.filterIsInstance<TestStartFragment>()
                    .forEach { it.baseActivity.onBackPressed() }
                supportFragmentManager.fragments.filterIsInstance<TestDetailFragment>()
                    .forEach {
                        it.updateDetails(result.data?.extras?.getBoolean("data") ?: false)
                    }
            }
        }

    /**
     * Set in onCreate from the hint sheet; openHint, onClick and onBackPressed all drive its
     * state.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        notificationsCountPresenter = NotificationsCountPresenter(this)
        // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet's layout
        // params carry a BottomSheetBehavior, so this relies on the inflated layout.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)

        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Each tab becomes a menu item whose id is its index. Items beyond maxItemCount are
        // skipped because adding them would throw; with the usual limit of five and seven tabs,
        // indexes 0 to 4 are added and 5 and 6 get no item.
        mainViewModel.getTabBarItems().forEachIndexed { index, tabBarItem ->
            if (binding.bottomNavigationView.menu.size() < binding.bottomNavigationView.maxItemCount) {
                binding.bottomNavigationView.menu.add(Menu.NONE, index, Menu.NONE, tabBarItem.name)
                    .apply { setIcon(tabBarItem.icon) }
            }
        }

        setAccountColors()
        // Not exported, so only broadcasts sent from inside this app reach the download result and
        // progress receivers.
        ContextCompat.registerReceiver(
            this,
            downloadServiceReceiver, IntentFilter(DOWNLOAD_RECEIVER),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            this,
            downloadProgressServiceReceiver,
            IntentFilter(DOWNLOAD_PROGRESS_RECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Exported, unlike the two above, so it receives completion broadcasts that
        // DownloadManager sends from outside this app.
        ContextCompat.registerReceiver(
            this,
            documentsDownloadServiceReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED
        )

        FcmRegistration.registerPush()
        // The listener must be set before the selection below, so that selecting item 0 runs
        // onNavigationItemSelected and loads the first tab's fragment.
        binding.bottomNavigationView.setOnItemSelectedListener(this)
        binding.bottomNavigationView.selectedItemId = 0

        // If requesting the review flow fails, the app's own rate dialog is shown instead. A
        // successful launch task does not say whether a review was actually given, so confirmRate
        // is recorded for any completed flow.
        if (RateDataManager.showRate()) {
            reviewManager = ReviewManagerFactory.create(this)
            reviewManager.requestReviewFlow()
                .addOnCompleteListener { request ->
                    if (request.isSuccessful) {
                        reviewInfo = request.result
                        val flow = reviewInfo?.let {
                            reviewManager.launchReviewFlow(this, it)
                        }
                        flow?.addOnCompleteListener {
                            if (it.isSuccessful) {
                                RateDataManager.confirmRate()
                            }
                        }
                    } else {
                        showRateDialog(this)
                    }
                }
        }


        // The observer is bound to this activity's lifecycle; null values are ignored and each
        // non-null URL replaces the current fragment with a WebViewFragment.
        mainViewModel.getShowWebViewSurveyUrl().observe(this) {
            it?.let {
                showWebViewSurvey(it)
            }
        }

        requestNotificationPermission()
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            notificationsPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun showWebViewSurvey(webUrl: String) {
        replaceFragment(WebViewFragment.getInstance(webUrl))
    }

    private fun setAccountColors() {
        binding.bottomNavigationView.setBackgroundColor(ColorManager.colorWhite(this))
        // One state list built from the primary and dark colors is used for both icons and labels,
        // so they switch together when an item is selected.
        val colorChecked = ColorManager.getCheckedColorStateList(
            ColorManager.colorPrimary(this),
            ColorManager.colorDark(this)
        )
        binding.bottomNavigationView.itemIconTintList = colorChecked
        binding.bottomNavigationView.itemTextColor = colorChecked
    }

    /**
     * Takes string resource ids, not text; the sheet stays expanded until it is tapped (onClick)
     * or back is pressed.
     */
    fun openHint(title: Int, text: Int) {
        binding.hintSheet.hintTitle.setText(title)
        binding.hintSheet.hintText.setText(text)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun setClickListeners(listener: View.OnClickListener?) {
        // When a listener is given, the upload service is started and the activity's current
        // intent is passed through onNewIntent, so notification extras from the launching intent
        // are handled the same way as later ones.
        if (listener != null) {
            runUploadService()
            onNewIntent(intent)
        }
        binding.hintSheet.hintMainSheet.setOnClickListener(listener)
    }

    override fun onClick(view: View?) {
        view?.let {
            // Only a click on the hint sheet does anything; any other view id falls through the
            // when.
            when (it.id) {
                binding.hintSheet.hintMainSheet.id -> {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Extras are routed before the superclass call.
        fetchDataFromIntent(intent)
        super.onNewIntent(intent)
    }

    private fun fetchDataFromIntent(intent: Intent?) {
        intent?.extras?.let {
            // Uppercasing with Locale.ROOT makes "open_news" match OPEN_NEWS on any device locale,
            // including ones where the default locale would change how the letter i is uppercased.
            val action = it.getString("action")?.uppercase(Locale.ROOT)
            if (!action.isNullOrEmpty()) {
                try {
                    // valueOf throws IllegalArgumentException for an unknown action, and toLong
                    // throws NumberFormatException, a subclass of it, for a non-numeric id, so the
                    // catch below handles both.
                    when (NotificationsType.valueOf(action)) {
                        NotificationsType.OPEN_COURSE_SESSION -> {
                            // A missing key gives null and nothing opens; a present but
                            // non-numeric value throws and ends in the catch.
                            val courseId = it.getString("course_session_id")?.toLong()
                            if (courseId != null) {
                                replaceFragment(CourseDetailFragment.getInstance(courseId))
                            }
                        }

                        NotificationsType.OPEN_COURSE_SECTION -> {
                            val courseId = it.getString("course_session_id")?.toLong()
                            val sectionId = it.getString("section_id")?.toLong()
                            if (courseId != null) {
                                replaceFragment(CourseDetailFragment.getInstance(courseId))
                            }
                        }

                        NotificationsType.OPEN_QUIZ -> {
                            val courseId = it.getString("course_session_id")?.toLong()
                            // quizId may be null; it is passed as is, with SectionType.QUIZZES, to
                            // open the course at its quizzes.
                            val quizId = it.getString("quiz_id")?.toLong()
                            if (courseId != null) {
                                replaceFragment(
                                    CourseDetailFragment.getInstance(
                                        courseId,
                                        quizId,
                                        SectionType.QUIZZES
                                    )
                                )
                            }
                        }

                        NotificationsType.OPEN_EXTERNAL_LINK -> {
                            val link = it.getString("url")
                            if (link != null) {
                                openWebExternal(this, link)
                            }
                        }

                        NotificationsType.OPEN_TASK -> {
                            val courseId = it.getString("course_session_id")?.toLong()
                            val taskId = it.getString("task_id")?.toLong()
                            if (courseId != null) {
                                replaceFragment(
                                    CourseDetailFragment.getInstance(
                                        courseId,
                                        taskId,
                                        SectionType.TASK
                                    )
                                )
                            }
                        }

                        NotificationsType.OPEN_PROGRAM_SESSION -> {
                            val programId = it.getString("program_id")?.toLong()
                            if (programId != null) {
                                replaceFragment(ProgramDetailFragment.getInstance(programId))
                            }
                        }

                        NotificationsType.OPEN_NOTIFICATIONS -> {
                            openNotifications()
                        }

                        NotificationsType.OPEN_NEWS -> {
                            val newsId = it.getString("news_id")?.toLong()

                            // Without a news id, the News tab is selected instead of a single
                            // article.
                            if (newsId != null) {
                                replaceFragment(NewsDetailFragment.getInstance(newsId))
                            } else {
                                openNews()
                            }
                        }

                        NotificationsType.OPEN_WEBINAR -> {
                            // toLongOrNull turns a malformed id into null, so a bad webinar id is
                            // skipped here instead of ending in the catch.
                            val webinarId = it.getString("webinar_id")?.toLongOrNull()
                            if (webinarId != null) {
                                replaceFragment(MeetingDetailFragment.getInstance(webinarId))
                            }
                        }

                        NotificationsType.OPEN_AWARD_STORE -> {
                            val link = it.getString("url")
                            if (link != null) {
                                openWebExternal(this, link)
                            }
                        }

                        NotificationsType.OPEN_EDU_LAUNCHER_CONTENT -> {
                            // All three ids are required. If any is missing or non-numeric, return
                            // leaves fetchDataFromIntent entirely, which also skips the
                            // removeExtra call below.
                            val contentId = it.getString("content_id")?.toLongOrNull() ?: return
                            val contextId = it.getString("context_id")?.toLongOrNull() ?: return
                            val eduLauncherSessionId =
                                it.getString("edu_launcher_session_id")?.toLongOrNull() ?: return

                            val contentType = it.getString("content_type")

                            // Any other content_type, including a missing one, opens
                            // TestDetailFragment.
                            if (contentType == "edu_launcher_task") {
                                replaceFragment(
                                    TaskDetailFragment.getInstance(
                                        contextId, contentId,
                                        eduLauncherSessionId
                                    )
                                )
                            } else {
                                replaceFragment(
                                    TestDetailFragment.getInstance(
                                        contextId,
                                        contentId,
                                        eduLauncherSessionId
                                    )
                                )
                            }
                        }

                        NotificationsType.OPEN_CHATS -> {
                            val urlString = it.getString("url")
                            if (urlString != null) {
                                // Chats open inside the app in a WebViewFragment with its app bar
                                // hidden.
                                replaceFragment(
                                    WebViewFragment.getInstance(
                                        urlString,
                                        isAppBarVisible = false
                                    )
                                )
                            }
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    // Unknown action or malformed id: ignore the notification
                }
            }
            // Removing the action means that passing the same intent through again, as
            // setClickListeners does, does not open the same screen twice.
            intent.removeExtra("action")
        }
    }

    /**
     * Checks run in order: an open progress dialog is dismissed, an expanded hint sheet is
     * collapsed, a back stack deeper than one entry is popped, and only at the root does the
     * double-press rule apply. For example, with one entry, the first press sets the flag and
     * shows the alert, and a second press within 2000 ms finishes the activity.
     */
    override fun onBackPressed() {
        dismissProgressDialog()
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            super.onBackPressed()
        } else {
            if (isDoubleBackToExitPressedOnce) {
                finish()
            } else {
                isDoubleBackToExitPressedOnce = true
                showErrorAlert(
                    this,
                    getString(R.string.back_logout),
                    null,
                    type = AlertView.AlertTypes.ALERT_SUCCESS
                )

                // The second press must come within 2000 ms, after which ResetDoubleBackRunnable clears the
                // flag. The WeakReference keeps the pending message from holding a finished
                // activity alive.
                Handler(Looper.getMainLooper()).postDelayed(ResetDoubleBackRunnable(WeakReference(this)), 2000)
            }
        }
    }

    /**
     * Selects the tab programmatically, which runs onNavigationItemSelected just as a tap would.
     */
    fun openEducation() {
        openBottomMenu(TabBarType.EDUCATION)
    }

    fun openNews() {
        openBottomMenu(TabBarType.NEWS)
    }

    fun openMore() {
        openBottomMenu(TabBarType.MORE)
    }

    fun openNotifications() {
        replaceFragment(NotificationsFragment.getInstance())
    }

    private fun openBottomMenu(type: TabBarType) {
        // firstOrNull gives null when no tab has this type, and indexOf(null) then gives -1, so
        // nothing is selected. With tabs MAIN, NEWS and MORE, openNews finds index 1, selects item
        // 1, and the listener loads NewsFragment.
        val item = mainViewModel.getTabBarItems().firstOrNull { it.type == type }
        val index = mainViewModel.getTabBarItems().indexOf(item)
        if (index >= 0) {
            binding.bottomNavigationView.selectedItemId = index
        }
    }

    fun getNotificationCount() {
        // The presenter reports back through renderNotificationsCount.
        notificationsCountPresenter?.notificationsCount()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Every tab selection, including programmatic ones, also refreshes the notification count.
        getNotificationCount()
        // itemId is the index assigned in onCreate, so it indexes straight into the same tab list.
        val tabBarItem = mainViewModel.getTabBarItems()[item.itemId]
        when (tabBarItem.type) {
            TabBarType.MAIN -> {
                replaceMainFragment(MainPageFragment.getInstance())
            }

            TabBarType.EDUCATION -> {
                replaceMainFragment(EducationFragment.getInstance())
            }

            TabBarType.NEWS -> {
                replaceMainFragment(NewsFragment.getInstance())
            }

            TabBarType.LIBRARY -> {
                replaceMainFragment(LibraryFragment.getInstance())
            }

            TabBarType.MORE -> {
                replaceMainFragment(MoreFragment.getInstance())
            }

            else -> {
            }
        }

        // Returning true even for tab types with no branch still shows the item as selected.
        return true
    }

    override fun renderNotificationsCount(count: Int) {

    }

    override fun runDownloadService() {
        super.runDownloadService()
        try {
            // The intent is built once and kept for later stopService calls.
            if (intentDownload == null) {
                intentDownload =
                    Intent(this, DownloadService::class.java)
            }
            // The foreground service is started only when isDownloadRun() reports that no download
            // is running, so repeated onStart calls do not start it again.
            if (!isDownloadRun()) {
                intentDownload?.let {
                    ContextCompat.startForegroundService(this, it)
                }
            }
        } catch (_: Exception) {

        }
    }

    fun removeDownloadCourse(courseId: Long) {
        // Stops the running download service and starts it again through runDownloadService.
        stopService(intentDownload)
        runDownloadService()
    }

    override fun onStart() {
        super.onStart()
        // The download service is checked and, if needed, started on every start, not just the
        // first one.
        runDownloadService()
    }

    override fun onDestroy() {
        // Unregisters the three receivers registered in onCreate, and releases the presenter
        // before the superclass tears the activity down.
        unregisterReceiver(downloadServiceReceiver)
        unregisterReceiver(downloadProgressServiceReceiver)
        unregisterReceiver(documentsDownloadServiceReceiver)
        notificationsCountPresenter?.destroyPresenter()
        super.onDestroy()
    }

    override fun uploadResultComplete(materialId: Long, timeSpent: Float) {
        super.uploadResultComplete(materialId, timeSpent)
        (supportFragmentManager.fragments.lastOrNull() as? CourseDetailFragment)?.apply {
            uploadResultComplete(materialId, timeSpent)
        }
    }

    fun startTestPlayer(contextId: Long, id: Long) {
        // The result comes back through getResultFromTestPlayer.
        getResultFromTestPlayer.launch(QuestionsTestActivity.newIntent(this, contextId, id))
    }

    /**
     * A nested class, not an inner one, so the only link it keeps to the activity is the weak
     * reference; if the activity has been collected, get() returns null and run does nothing.
     */
    private class ResetDoubleBackRunnable(private val weakRef: WeakReference<MainActivity>) :
        Runnable {

        override fun run() {
            weakRef.get()?.apply {
                isDoubleBackToExitPressedOnce = false
            }
        }
    }
}
