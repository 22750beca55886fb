/*
 * Renders the result of one answered test question, taking the question at itemPosition from the
 * questions list of the hosting TestResultActivity when setData runs. The question body is shown
 * either as plain title text or through an EditorJSHelper, followed by time spent, result mark and
 * points, with answer sections hidden when there is no non-skipped answer and indicators hidden in
 * ALL_WITHOUT_INDICATION mode. Subclasses fill cpContainer after calling super.setData, because
 * checkCorrectsOnlyFalse and blockViews read the currentObject set there. The EditorJS helpers
 * created while rendering are kept in fields so onDestroyView can release them.
 */
package com.dorralia.library.ui.view.fragments.testresults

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
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionStatus
import com.dorralia.library.ui.view.activities.TestResultActivity
import com.dorralia.library.ui.view.fragments.qplayer.BaseQuestionFragment
import com.dorralia.library.ui.view.fragments.qresults.ResultStatusPainter
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.ui.education.EditorJSHelper

abstract class TestResultItemFragment : BaseQuestionFragment(), ResultStatusPainter {

    /**
     * Kept so onDestroyView can release the renderer that setData creates for the question body.
     */
    private var jsHelper: EditorJSHelper? = null
    /**
     * Assigned only when the answer carries a comment, so it stays null for questions without one.
     */
    private var commentEditorJSHelper: EditorJSHelper? = null
    /**
     * Stays null when the activity is not a TestResultActivity or the position is out of range;
     * the helpers below then do nothing or return false.
     */
    protected var currentObject: TestQuestion? = null

    protected abstract val itemPosition: Int
    protected abstract val mode: ShowAnswerMode

    /**
     * The cast relies on setViewBinding returning this binding type; a subclass inflating another
     * binding would make every access throw.
     */
    protected val binding: FragmentQuestionResultBaseBinding
        get() = viewBinding as FragmentQuestionResultBaseBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentQuestionResultBaseBinding {
        return FragmentQuestionResultBaseBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Both helpers are released before the view hierarchy they render into is torn down.
        jsHelper?.release()
        commentEditorJSHelper?.release()
        super.onDestroyView()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        // The parent of the scroll view is painted too, so no area around the scroll view shows
        // another background.
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        (binding.scrollView.parent as? ViewGroup)?.setBackgroundColor(
            ColorManager.colorWhite(
                baseActivity
            )
        )
    }

    override fun getData() {
    }

    /**
     * If no question is found at itemPosition, the whole block is skipped and the views keep their
     * layout defaults.
     */
    override fun setData() {
        (baseActivity as? TestResultActivity)?.questions?.getOrNull(itemPosition)?.apply {
            currentObject = this
            getTypeAndHintText(binding.questionType, binding.questionTitle)
            // Exactly one of the plain title and the EditorJS container is visible, depending on
            // whether editorJS is present.
            binding.questionTitle.isVisible = editorJS == null
            binding.jsQuestion.isVisible = editorJS != null
            jsHelper = EditorJSHelper(
                activity = baseActivity,
                container = binding.jsQuestion,
                editorData = editorJS
            )
            binding.timeSpent.text = time
            resultMarkTextAndColor(requireContext(), binding.result)
            binding.resultPoints.text = resultPointsText(requireContext())
            // False when quizAnswer is null, when it is skipped, or when getSkipped returns null.
            val hasAnswer = quizAnswer?.getSkipped() == false
            binding.timeLayout.isVisible =
                hasAnswer && (mode != ShowAnswerMode.ALL_WITHOUT_INDICATION)
            binding.resultPointsLayout.isVisible =
                hasAnswer && (mode != ShowAnswerMode.ALL_WITHOUT_INDICATION)

            binding.answerSeparator.isVisible = hasAnswer
            binding.answerLayout.isVisible = hasAnswer

            // With an answer, the result mark is hidden and the type label keeps its default
            // gravity; without one, the mark shows and the type label is pushed to the end.
            if (mode == ShowAnswerMode.ALL_WITHOUT_INDICATION) {
                binding.result.isVisible = !hasAnswer
                binding.questionType.gravity = if (hasAnswer) Gravity.NO_GRAVITY else Gravity.END
            }

            quizAnswer?.comment?.let {
                renderComment(it)
            }
        }
    }

    /**
     * Acts only when an answer exists, and reaches only views already added, so it must run after
     * the subclass fills cpContainer.
     */
    protected fun blockViews() {
        currentObject?.quizAnswer?.let {
            blockUI(binding.cpContainer)
        }
    }

    /**
     * Returns true after replacing the option area with a single message, signalling the caller to
     * skip building options.
     */
    protected fun checkCorrectsOnlyFalse(): Boolean {
        if (mode == ShowAnswerMode.CORRECT_ONLY && currentObject?.quizAnswer?.status == TestQuestionStatus.FAILING) {
            binding.answer.text = " ${baseActivity.getString(R.string.your_answer_false)}"
            binding.cpContainer.gone()
            return true
        }
        return false
    }

    override fun onClick(v: View) {}

    // Recursively disables every leaf view so the answered question can't be changed
    private fun blockUI(view: View?) {
        if (view == null) {
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                blockUI(view.getChildAt(i))
            }
        } else {
            view.setOnClickListener(null)
            view.isEnabled = false
        }
    }

    /**
     * The comment section is made visible only when the helper reports content; this method never
     * hides it.
     */
    private fun renderComment(comment: Any) {
        val jsHelper = EditorJSHelper(
            activity = baseActivity,
            container = binding.jsCommentContainer,
            editorData = comment
        )
        commentEditorJSHelper = jsHelper
        if (!jsHelper.isEmpty()) {
            binding.commentLayout.isVisible = true
        }

    }

    /**
     * The flags are checked in order isRight, isFalse, markAsRight; when all are false the method
     * returns before touching the view.
     */
    override fun drawResultStatusView(
        statusView: TextView,
        isRight: Boolean,
        isFalse: Boolean,
        markAsRight: Boolean
    ) {
        val colorRes = when {
            isRight -> R.color.green
            isFalse -> R.color.red
            markAsRight -> R.color.dark_grey
            else -> return
        }

        val color = ContextCompat.getColor(requireContext(), colorRes)
        statusView.setTextColor(color)

        val text = when {
            isRight -> R.string.result_right
            isFalse -> R.string.result_not_right
            else -> R.string.right_answer_result
        }
        statusView.setText(text)

        val iconRes = when {
            isRight -> R.drawable.ic_result_status_positive
            isFalse -> R.drawable.ic_result_status_negative
            else -> 0
        }
        statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        // Tinted after it is set, so the shown icon takes the status colour.
        statusView.compoundDrawables.getOrNull(0)?.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

        // The view is shown only after colour, text and icon are set.
        statusView.isVisible = true
    }
}
