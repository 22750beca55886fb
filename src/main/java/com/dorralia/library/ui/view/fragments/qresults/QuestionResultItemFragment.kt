/*
 * Renders the result page for one attempted question. setData looks up the AttemptQuestion at
 * itemPosition in the hosting QuestionsResultActivity's list and keeps it in currentObject. It
 * then fills the shared header (type, title or editor content, time, points, mark and comment),
 * showing or hiding parts by mode and by whether the question was skipped. Subclasses call
 * super.setData and then build their options inside cpContainer, using checkCorrectsOnlyFalse to
 * collapse them and blockViews to disable them. The two editor helpers created while binding are
 * released in onDestroyView.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentQuestionResultBaseBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.activities.QuestionsResultActivity
import com.dorralia.library.ui.view.fragments.qplayer.BaseQuestionFragment
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.ui.education.EditorJSHelper

/**
 * Base for the result page of one question. It binds the attempt question at itemPosition
 * from QuestionsResultActivity.questions, and subclasses fill cpContainer with the answer options.
 */
abstract class QuestionResultItemFragment : BaseQuestionFragment(),
    ResultStatusPainter {
    /**
     * Works only while viewBinding is set, because the !! throws otherwise. The cast holds because
     * setViewBinding inflates this binding type.
     */
    protected val binding
        get() = viewBinding!! as FragmentQuestionResultBaseBinding
    private var jsHelper: EditorJSHelper? = null
    private var commentEditorJSHelper: EditorJSHelper? = null
    protected var currentObject: AttemptQuestion? = null

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentQuestionResultBaseBinding =
        FragmentQuestionResultBaseBinding.inflate(inflater, container, false)

    /**
     * Both helpers were built on views of this binding, so they are released before the base class
     * tears the view down.
     */
    override fun onDestroyView() {
        jsHelper?.release()
        commentEditorJSHelper?.release()
        super.onDestroyView()
    }

    protected abstract val itemPosition: Int
    protected abstract val mode: ResultMode
    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        val scrollViewParent = binding.scrollView.parent as? ViewGroup
        scrollViewParent?.setBackgroundColor(ColorManager.colorWhite(baseActivity))
    }

    /**
     * If the host is not a QuestionsResultActivity or itemPosition is out of range, nothing is
     * bound and currentObject keeps its earlier value, which is null on the first call.
     */
    override fun setData() {
        val activity = baseActivity as? QuestionsResultActivity
        activity?.questions?.getOrNull(itemPosition)?.let { obj ->
            currentObject = obj

            binding.apply {
                questionType.text = obj.questionTypeName(requireContext())
                questionTitle.text = obj.formattedTitle
                // Exactly one of the plain title and the editor view is shown, chosen by whether
                // editorJs is present.
                questionTitle.isVisible = obj.editorJs == null
                jsQuestion.isVisible = obj.editorJs != null
                jsHelper = EditorJSHelper(baseActivity, jsQuestion, obj.editorJs)

                timeSpent.text = obj.time
                obj.resultMarkTextAndColor(requireContext(), result)

                resultPoints.text = obj.resultPointsText(requireContext())

                val isQuestionAnswered = !obj.skipped
                // Skipped questions hide time and points in every mode. Answered questions also
                // hide them in RESULTS mode.
                timeLayout.isVisible = isQuestionAnswered && mode != ResultMode.RESULTS
                resultPointsLayout.isVisible = isQuestionAnswered && mode != ResultMode.RESULTS
                answerSeparator.isVisible = isQuestionAnswered
                answerLayout.isVisible = isQuestionAnswered

                // In RESULTS mode a skipped question shows the mark and its type moves to END,
                // while an answered one hides the mark and gets NO_GRAVITY. Other modes leave the
                // mark's visibility untouched.
                if (mode == ResultMode.RESULTS) {
                    result.isVisible = obj.skipped
                    questionType.gravity = if (isQuestionAnswered) {
                        Gravity.NO_GRAVITY
                    } else {
                        Gravity.END
                    }
                }

                // Nothing is rendered unless both quizAnswer and its comment are non-null.
                obj.quizAnswer?.comment?.let {
                    renderComment(it)
                }
            }
        }
    }

    override fun getData() {

    }

    override fun onClick(v: View) {}
    /**
     * Disables options only when the question has an answer. blockUI walks only the children that
     * exist at call time, so call this after cpContainer is filled.
     */
    protected fun blockViews() {
        if (currentObject?.quizAnswer != null) {
            blockUI(binding.cpContainer)
        }
    }

    /**
     * Returns true only in CORRECT_ONLY mode when the answer's result has success false; the
     * options are then hidden and callers skip building them. It returns false when there is no
     * answer or no result.
     */
    protected fun checkCorrectsOnlyFalse(): Boolean {
        if (mode == ResultMode.CORRECT_ONLY) {
            currentObject?.quizAnswer?.result?.let {
                with(binding) {
                    if (!it.success) {
                        answer.text = " ${baseActivity.getString(R.string.your_answer_false)}"
                        gone(cpContainer)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Only leaf views lose their click listener and get disabled, while the containing groups stay
     * enabled.
     */
    private fun blockUI(view: View?) {
        if (view == null) return

        if (view is ViewGroup) {
            repeat(view.childCount) {
                blockUI(view.getChildAt(it))
            }
        } else {
            view.setOnClickListener(null)
            view.isEnabled = false
        }
    }

    private fun renderComment(obj: Any) {
        val helper = EditorJSHelper(baseActivity, binding.jsCommentContainer, obj)
        commentEditorJSHelper = helper
        // commentLayout is only ever shown here and never hidden, so an empty comment leaves it at
        // its layout default.
        if (!helper.isEmpty()) {
            binding.commentLayout.isVisible = true
        }
    }

    /**
     * isRight wins over isFalse, which wins over markAsRight. When all three are false it returns
     * before touching the view. With markAsRight alone the view gets dark grey text, the
     * right-answer string and no icon, because 0 clears the start drawable.
     */
    override fun drawResultStatusView(
        statusView: TextView,
        isRight: Boolean,
        isFalse: Boolean,
        markAsRight: Boolean,
    ) {
        val context = requireContext()
        val colorRes = when {
            isRight -> R.color.green
            isFalse -> R.color.red
            markAsRight -> R.color.dark_grey
            else -> return
        }
        val color = ContextCompat.getColor(context, colorRes)
        statusView.setTextColor(color)

        val textResult = when {
            isRight -> R.string.result_right
            isFalse -> R.string.result_not_right
            else -> R.string.right_answer_result
        }
        statusView.setText(textResult)

        val iconResId = when {
            isRight -> R.drawable.ic_result_status_positive
            isFalse -> R.drawable.ic_result_status_negative
            else -> 0
        }
        statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
        // Tinted after it is set, so the shown icon takes the status colour.
        statusView.compoundDrawables.getOrNull(0)?.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

        statusView.isVisible = true
    }
}
