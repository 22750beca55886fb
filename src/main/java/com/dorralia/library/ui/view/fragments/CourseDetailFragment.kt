package com.dorralia.library.ui.view.fragments

import androidx.core.os.bundleOf
import com.dorralia.library.R
import com.dorralia.library.models.SectionType
import com.dorralia.library.utils.showErrorAlert

/**
 * A course session. The course id is stored under "id"; the item to open in it (a quiz or a
 * task) under "item_id" with its section under "section".
 */
class CourseDetailFragment : PlainScreenFragment() {

    override val titleRes: Int
        get() = R.string.course_detail_title

    private val courseId: Long
        get() = arguments?.getLong("id", -1) ?: -1

    /** A course download finished; only this course's id shows it. */
    fun onReceiveServiceResult(id: Long) {
        if (id == courseId && viewBinding != null) {
            binding.text.setText(R.string.download_complete)
        }
    }

    /** Download progress of a course in percent; only this course's id shows it. */
    fun onReceiveProgressServiceResult(id: Long, code: Int) {
        if (id == courseId && viewBinding != null) {
            binding.text.text = getString(R.string.download_progress, code)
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
