package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorralia.library.R
import com.dorralia.library.databinding.ActivityQuestionsTestBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.TestAttempt
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.ui.presenter.TestQuestionsPresenter
import com.dorralia.library.ui.view.adapters.TestQuestionsPagerAdapter
import com.dorralia.library.ui.view.loaddata.TestQuestionsDataView
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView

/**
 * The test player: starts (or continues) the attempt, shows one page per question, saves each
 * answer as it is given and finishes the attempt, returning RESULT_OK with "data" = true so the
 * test screen refreshes. Closing leaves the attempt in progress.
 */
class QuestionsTestActivity : BaseActivity(), TestQuestionsDataView {

    companion object {
        fun newIntent(context: Context, contextId: Long, id: Long): Intent =
            Intent(context, QuestionsTestActivity::class.java)
                .putExtra("context_id", contextId).putExtra("id", id)
    }

    private lateinit var binding: ActivityQuestionsTestBinding
    private val presenter = TestQuestionsPresenter(this)
    private var adapter: TestQuestionsPagerAdapter? = null
    private var attempt: TestAttempt? = null
    /** The question whose answer is being saved. */
    private var saving: TestQuestion? = null

    /** The questions of the attempt; the pages read theirs by position. */
    var questions: List<TestQuestion> = emptyList()
        private set

    private val contextId: Long get() = intent.getLongExtra("context_id", -1)
    private val testId: Long get() = intent.getLongExtra("id", -1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionsTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.pager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showCounter(position)
        })
        presenter.getTestQuestions(contextId, testId)
    }

    override fun onDestroy() {
        presenter.destroyPresenter()
        adapter?.release()
        super.onDestroy()
    }

    override fun setClickListeners(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.finishBtn.setOnClickListener(listener)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.finishBtn -> presenter.finishTestAttempt(contextId, testId, attempt?.id)
            else -> finish()
        }
    }

    private fun showCounter(position: Int) {
        binding.counter.text = getString(R.string.tp_counter, position + 1, questions.size)
    }

    /** Sends the answer the page has put into question.answer (files first, by the presenter). */
    fun saveAnswer(question: TestQuestion) {
        saving = question
        presenter.saveTestAnswer(contextId, testId, question)
    }

    override fun renderTestQuestions(list: ArrayList<TestQuestion>, attempt: TestAttempt?) {
        this.attempt = attempt
        questions = list
        adapter = TestQuestionsPagerAdapter(this, list)
        binding.pager.adapter = adapter
        showCounter(0)
    }

    override fun renderTestStartError(apiError: ApiError) = showError(apiError)

    /** The answered page is blocked, the comment (if any) shown, and the next page opened. */
    override fun renderTestQuestionResponseSuccess(comment: Any?) {
        val position = questions.indexOfFirst { it === saving }
        saving = null
        adapter?.getFragment(position)?.blockViews()
        (comment as? String)?.let { showErrorAlert(this, it, type = AlertView.AlertTypes.ALERT_INFO) }
        if (position in 0 until questions.size - 1) binding.pager.currentItem = position + 1
    }

    /** The answer was not saved, so the question stays open for another try. */
    override fun renderTestQuestionError(apiError: ApiError) {
        saving?.answer = null
        saving = null
        showError(apiError)
    }

    override fun renderTestFinishSuccess() {
        setResult(RESULT_OK, Intent().putExtra("data", true))
        finish()
    }

    override fun showLoading() = showProgressDialog()

    override fun hideLoading() = dismissProgressDialog()

    override fun showError(message: ApiError) {
        dismissProgressDialog()
        showErrorAlert(this, message.message ?: getString(R.string.error_unknown))
    }

    override fun context(): Context = this
}
