package com.dorralia.library.ui.view.fragments.testplayer

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorralia.library.databinding.FragmentTestQuestionBinding
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionStatus
import com.dorralia.library.ui.view.activities.QuestionsTestActivity
import com.dorralia.library.ui.view.fragments.qplayer.BaseQuestionFragment
import com.dorralia.library.utils.ui.education.EditorJSHelper

/**
 * A page of the test player: the question at itemPosition of QuestionsTestActivity.questions
 * (type, title or editor.js text), the variants a subclass puts into cpContainer, and the
 * answer button, which hands the question to actionBtnClicked. A question with a saved answer
 * (sent now, or with a status other than WAITING) is blocked.
 */
abstract class TestQuestionItemFragment : BaseQuestionFragment() {

    /** Set by the subclasses' getInstance under "data". */
    protected open val itemPosition: Int get() = arguments?.getInt("data") ?: 0
    protected var currentObject: TestQuestion? = null
    private var jsHelper: EditorJSHelper? = null
    private var shownAt = 0L

    protected val binding: FragmentTestQuestionBinding
        get() = viewBinding as FragmentTestQuestionBinding

    protected val isAnswered: Boolean
        get() {
            val status = currentObject?.quizAnswer?.status
            return currentObject?.answer != null || (status != null && status != TestQuestionStatus.WAITING)
        }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTestQuestionBinding =
        FragmentTestQuestionBinding.inflate(inflater, container, false)

    override fun getData() {}

    override fun onClick(v: View?) {}

    override fun setData() {
        // setData runs again when the pager hands back a page with its kept view, so the
        // variants that a subclass added before are removed first.
        binding.cpContainer.removeAllViews()
        currentObject = (baseActivity as QuestionsTestActivity).questions.getOrNull(itemPosition)
        currentObject?.let { q ->
            q.getTypeAndHintText(binding.questionType, binding.questionTitle)
            binding.questionTitle.isVisible = q.editorJS == null
            jsHelper?.release()
            jsHelper = EditorJSHelper(baseActivity, binding.jsQuestion, q.editorJS)
            binding.answer.setOnClickListener { if (!isAnswered) actionBtnClicked(q) }
        }
        setAnswerBtnEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        shownAt = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        currentObject?.let { it.timeSpent = updateTime(it) }
        super.onPause()
    }

    override fun onDestroyView() {
        jsHelper?.release()
        super.onDestroyView()
    }

    /** Puts the chosen variant into question.answer and calls applyAnswer. */
    protected abstract fun actionBtnClicked(question: TestQuestion)

    /** Sends question.answer to the server. */
    protected fun applyAnswer(q: TestQuestion) {
        (baseActivity as QuestionsTestActivity).saveAnswer(q)
    }

    /** Seconds spent on the question, earlier visits included. */
    protected fun updateTime(q: TestQuestion): Long = q.timeSpent + (SystemClock.elapsedRealtime() - shownAt) / 1000

    protected fun setAnswerBtnEnabled(enabled: Boolean) {
        binding.answer.isEnabled = enabled
    }

    /** Disables the answer button and every variant once the question is answered. */
    open fun blockViews() {
        if (!isAnswered) return
        setAnswerBtnEnabled(false)
        disable(binding.cpContainer)
    }

    private fun disable(view: View) {
        view.isEnabled = false
        if (view is ViewGroup) for (i in 0 until view.childCount) disable(view.getChildAt(i))
    }
}
