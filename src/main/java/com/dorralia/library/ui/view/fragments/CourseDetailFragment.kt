package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentCourseDetailBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Course
import com.dorralia.library.models.Quiz
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.Task
import com.dorralia.library.ui.view.activities.QuestionsResultActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.CourseTasksAdapter
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerPDFFragment
import com.dorralia.library.ui.view.viewmodels.DetailViewModel
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.visible
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A course session: its tasks (opening the task screen), its materials (opening the course
 * player) and its quizzes (opening the results of a finished attempt). The course id is stored
 * under "id"; an item to open at once (a quiz or a task, from a notification) under "item_id"
 * with its section under "section".
 */
class CourseDetailFragment : BaseMainFragment(), BaseAdapter.BaseItemClicked<Task> {

    private var request: Disposable? = null
    private var course: Course? = null

    private val binding: FragmentCourseDetailBinding
        get() = viewBinding as FragmentCourseDetailBinding

    private val courseId: Long
        get() = arguments?.getLong("id", -1) ?: -1

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentCourseDetailBinding.inflate(inflater, container, false)

    override fun setData() {
        binding.tasks.layoutManager = LinearLayoutManager(baseActivity)
        getData()
    }

    override fun getData() {
        showLoading()
        request?.dispose()
        request = TbApp.app.apiService.getCourse(courseId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                hideLoading()
                renderCourse(it)
            }, { showError(ApiError(it)) })
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    private fun renderCourse(course: Course) {
        if (viewBinding == null) return
        this.course = course
        binding.courseName.text = course.name
        binding.tasks.adapter = CourseTasksAdapter(course.tasks.orEmpty(), this)
        binding.entries.removeAllViews()
        course.materials.orEmpty().forEachIndexed { index, material ->
            addEntry(material.name) { openMaterial(course, index) }
        }
        course.quizzes.orEmpty().forEach { quiz -> addEntry(quiz.name) { openQuiz(quiz) } }
        openLinkedItem(course)
    }

    private fun addEntry(name: String?, onClick: () -> Unit) {
        binding.entries.addView(TextView(baseActivity).apply {
            text = name
            setTextColor(ColorManager.colorPrimary(baseActivity))
            val padding = resources.getDimensionPixelOffset(R.dimen.base_margin)
            setPadding(0, padding, 0, padding)
            setOnClickListener { onClick() }
        })
    }

    /** The quiz or task a notification named is opened once, when the course has loaded. */
    private fun openLinkedItem(course: Course) {
        val args = arguments ?: return
        val itemId = args.getLong("item_id", -1)
        val section = args.getString("section")
        args.remove("item_id")
        when (section) {
            SectionType.TASK.name -> course.tasks?.find { it.id == itemId }?.let { onBaseItemClicked(it, 0) }
            SectionType.QUIZZES.name -> course.quizzes?.find { it.id == itemId }?.let { openQuiz(it) }
        }
    }

    private fun openMaterial(course: Course, position: Int) {
        ViewModelProvider(baseActivity)[DetailViewModel::class.java].apply {
            this.course = course
            courseItems = course.materials.orEmpty()
        }
        baseActivity.replaceFragment(CoursePlayerPDFFragment.getInstance(position))
    }

    /** Only a finished attempt has results to show. */
    private fun openQuiz(quiz: Quiz) {
        val attempt = quiz.attempt?.takeIf { it.completedAt != null } ?: return
        startActivity(QuestionsResultActivity.newIntent(baseActivity, attempt.questions, 0, attempt.resultMode))
    }

    override fun onBaseItemClicked(item: Task, position: Int) {
        baseActivity.replaceFragment(TaskDetailFragment.getInstance(item.contextId, item.id, item.sectionId))
    }

    override fun setOnClickListener(listener: View.OnClickListener) {}

    override fun onClick(v: View?) {}

    /** A course download finished; only this course's id shows it. */
    fun onReceiveServiceResult(id: Long) {
        if (id == courseId && viewBinding != null) {
            binding.downloadState.visible()
            binding.downloadState.setText(R.string.download_complete)
        }
    }

    /** Download progress of a course in percent; only this course's id shows it. */
    fun onReceiveProgressServiceResult(id: Long, code: Int) {
        if (id == courseId && viewBinding != null) {
            binding.downloadState.visible()
            binding.downloadState.text = getString(R.string.download_progress, code)
        }
    }

    /** A system download (a file of the course) completed. */
    fun onReceiveServiceResult() {
        if (isAdded) {
            showErrorAlert(baseActivity, getString(R.string.file_downloaded))
        }
    }

    /** A stored result of one of the course's materials was sent; the course is loaded again. */
    fun uploadResultComplete(materialId: Long, timeSpent: Float) {
        getData()
    }

    companion object {
        fun getInstance(
            courseId: Long,
            itemId: Long? = null,
            section: SectionType? = null
        ): CourseDetailFragment {
            return CourseDetailFragment().apply {
                arguments = bundleOf(
                    "id" to courseId,
                    "item_id" to itemId,
                    "section" to section?.name
                )
            }
        }
    }
}
