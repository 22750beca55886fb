/*
 * Shows the results of a test's attempts: the chosen attempt's number, times, points and mark,
 * plus its question list. getInstance stores the attempts in DataManager.testListAttempts and puts
 * totalScore and the answer mode into arguments, and setData reads both, so getInstance must run
 * first. setData shows the effective attempt, or the first one when none is effective. With more
 * than one attempt, the attempt row opens a list, and picking an attempt re-renders the header and
 * questions. Tapping a question opens TestResultActivity with the shown attempt's questions, that
 * position and the mode.
 */
package com.dorralia.library.ui.view.fragments

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentQuizzResultsBinding
import com.dorralia.library.models.Attempt
import com.dorralia.library.models.ShowAnswerMode
import com.dorralia.library.models.TestAttempt
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.ui.view.activities.TestResultActivity
import com.dorralia.library.ui.view.adapters.AttemptsAdapter
import com.dorralia.library.ui.view.adapters.TestQuestionsAdapter
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible

/*
* Экран общей информации теста
* */
class TestResultsFragment : BaseMainFragment(), AttemptsAdapter.AttemptsClickListener,
    TestQuestionsAdapter.QuestionsClickListener {

    /**
     * Stays -1 when the argument is missing; it is passed as-is to resultPointsText.
     */
    private var totalScore = -1
    /**
     * Stays NOTHING if the argument is missing or not a ShowAnswerMode.
     */
    private var mode = ShowAnswerMode.NOTHING
    /**
     * Questions of the attempt now on screen; questionClicked passes these on.
     */
    private var listQuestions: List<TestQuestion> = emptyList()
    /**
     * Attempt copies of testListAttempts, in the same order, for the attempts adapter.
     */
    private var listAttempts: List<Attempt> = emptyList()
    private var testListAttempts: List<TestAttempt> = emptyList()

    /**
     * Lazy, so requireContext is called only on first use, after the fragment is attached.
     */
    private val attemptsAdapter by lazy { AttemptsAdapter(requireContext(), this) }
    private var questionAdapter: TestQuestionsAdapter? = null

    private val binding: FragmentQuizzResultsBinding
        get() = viewBinding as FragmentQuizzResultsBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentQuizzResultsBinding {
        return FragmentQuizzResultsBinding.inflate(inflater, container, false)
    }

    override fun setData() {
        arguments?.let {
            totalScore = it.getInt("totalScore", -1)
            (it.getSerializable("mode") as? ShowAnswerMode)?.let { answerMode ->
                mode = answerMode
            }
        }
        testListAttempts = DataManager.testListAttempts ?: emptyList()
        listAttempts = testListAttempts.map {
            it.mapTestAttemptToAttempt()
        }
        // An empty list skips rendering, because renderAttemptList calls first(), which throws on
        // an empty list.
        if (!testListAttempts.isNullOrEmpty()) {
            renderAttemptList(testListAttempts)
        }

        // Portrait fixes the list at 300 pixels; landscape or a null value wraps its content.
        getMainViewModel().orientation.observe(viewLifecycleOwner) { isPortrait ->
            binding.attemptsList.layoutParams.height = if (isPortrait == true) 300 else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.allViews.visible()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.cpClose.id -> {
                baseActivity.onBackPressed()
            }
            // Only reachable with several attempts, since renderAttemptList disables the row
            // otherwise.
            binding.attemptRow.id -> {
                binding.attemptsList.visibility = if (binding.attemptsList.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.cpClose.setOnClickListener(listener)
        binding.attemptRow.setOnClickListener(listener)
    }

    private fun renderAttemptList(list: List<TestAttempt>) {
        // For attempts [A, B effective, C], B is shown; with no effective attempt, A is shown.
        val attemptShow = list.find { it.effective } ?: list.first()
        renderAttemptInfo(attemptShow)
        // The shown attempt is marked in the adapter as the selected one.
        attemptsAdapter.setLastClicked(attemptShow.mapTestAttemptToAttempt())
        val hasSeveralAttempts = list.size > 1
        binding.arrow.visibility = if (hasSeveralAttempts) View.VISIBLE else View.GONE
        binding.attemptRow.isEnabled = hasSeveralAttempts

        if (list.size > 1) {
            binding.attemptsList.adapter = attemptsAdapter
            attemptsAdapter.submitList(listAttempts)
        } else {
            binding.attemptRow.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Questions are rendered first, so listQuestions matches the header before any question tap.
     */
    private fun renderAttemptInfo(testAttempt: TestAttempt) {
        renderQuestions(testAttempt.questions ?: emptyList())
        val attempt = testAttempt.mapTestAttemptToAttempt()

        binding.attemptName.text = String.format(getString(R.string.attemt_number), attempt.attempt)
        binding.attemptTime.text = attempt.finishedText(requireContext())
        // INVISIBLE keeps the tag's space, so the layout does not shift between attempts.
        binding.tag.visibility = if (attempt.effective) View.VISIBLE else View.INVISIBLE
        binding.completionTime.text = attempt.summaryFinishedText()
        binding.timeSpent.text = attempt.timeSpentText
        binding.resultPoints.text = attempt.resultPointsText(requireContext(), totalScore)
        binding.finalResult.apply {
            text = attempt.resultMarkText(requireContext())
            setTextColor(attempt.resultMarkColor(requireContext()))
        }
    }

    private fun renderQuestions(list: List<TestQuestion>) {
        listQuestions = list
        // A new adapter is built on each render, from a mutable copy of the list.
        questionAdapter = TestQuestionsAdapter(
            requireContext(),
            list.toMutableList(),
            this,
            mode
        )
        binding.questionsList.adapter = questionAdapter
    }

    /**
     * The attempt is matched by id; if none matches, the list still closes and the display is
     * unchanged.
     */
    override fun attemptClicked(attempt: Attempt) {
        binding.attemptsList.gone()
        testListAttempts.find { it.id == attempt.id }?.let {
            renderAttemptInfo(it)
        }
    }

    override fun questionClicked(position: Int) {
        baseActivity.startActivity(
            TestResultActivity.newIntent(
                baseActivity,
                listQuestions,
                position,
                mode
            )
        )
    }

    override fun getData() {
    }

    companion object {

        /**
         * Writes the attempts to shared DataManager state, not to the arguments bundle, before
         * creating the fragment.
         */
        fun getInstance(
            listAttempts: List<TestAttempt>, totalScore: Int, resultMode: ShowAnswerMode
        ): TestResultsFragment {
            DataManager.testListAttempts = listAttempts
            return TestResultsFragment().apply {
                arguments = bundleOf(
                    "totalScore" to totalScore,
                    "mode" to resultMode
                )
            }
        }
    }
}
