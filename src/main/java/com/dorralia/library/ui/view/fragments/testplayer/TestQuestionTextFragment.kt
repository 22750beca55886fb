/*
 * Builds a text answer page. setData adds an EditText filled with the saved short or open answer.
 * For open answers that allow attachments, it also adds an attach link and a list of file names.
 * Picked files come back through the launcher registered in onAttach; addFile copies each into the
 * cache, keeps its path in files and writes that list to the question. actionBtnClicked sends only
 * the field's text as the answer.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.content.Context
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.models.TimeTrackModel
import java.io.File

/**
 * A short or open answer question: a text field. An open answer that allows attachments lets the
 * user pick files; each is copied to the cache and listed in question.filesPath, which the
 * presenter uploads before it saves the answer.
 */
class TestQuestionTextFragment : TestQuestionItemFragment() {

    companion object {
        fun getInstance(position: Int) = TestQuestionTextFragment().apply {
            arguments = bundleOf("data" to position)
        }
    }

    private var input: EditText? = null
    private var filesView: TextView? = null
    private val files = ArrayList<String>()
    /**
     * lateinit: onAttach sets it before setData wires the attach link to it.
     */
    private lateinit var pickFile: ActivityResultLauncher<String>

    /** The pager hands back a page that it destroyed before, whose earlier launcher is unregistered. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // registerForActivityResult has to be called before the fragment reaches STARTED, so it
        // runs here and not in setData. A cancelled pick delivers a null uri and adds nothing.
        pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { addFile(it) } }
    }

    override fun setData() {
        super.setData()
        val q = currentObject ?: return
        val isOpen = q.type == TestQuestionType.OPEN_ANSWER
        input = EditText(baseActivity).apply {
            hint = getString(R.string.tp_your_answer)
            setText(if (isOpen) q.quizAnswer?.getOpenAnswer() else q.quizAnswer?.getShortAnswer())
            // Blank or whitespace-only text disables the send button.
            doAfterTextChanged { setAnswerBtnEnabled(!it.isNullOrBlank()) }
        }
        binding.cpContainer.addView(input)
        if (isOpen && q.allowAttachment == true) {
            binding.cpContainer.addView(TextView(baseActivity).apply {
                setText(R.string.tp_attach)
                setTextColor(ColorManager.colorPrimary(baseActivity))
                setPadding(0, resources.getDimensionPixelOffset(R.dimen.base_margin), 0, 0)
                setOnClickListener { pickFile.launch("*/*") }
            })
            // Lists the names of files already on the saved answer. These are not in files, so the
            // first new pick replaces this text with only the newly picked names.
            filesView = TextView(baseActivity).apply { text = q.quizAnswer?.files?.joinToString("\n") { it.name ?: "" } }
            binding.cpContainer.addView(filesView)
        }
        blockViews()
    }

    private fun addFile(uri: Uri) {
        // The cache file is named after the last path segment of the uri, or "file" when there is
        // none. Two picks with the same name write to the same cache file.
        val file = File(baseActivity.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "file")
        // use closes both streams even when copying throws.
        baseActivity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        files.add(file.path)
        // Each pick writes the full list of paths picked on this page to the question.
        currentObject?.filesPath = files
        filesView?.text = files.joinToString("\n") { File(it).name }
    }

    override fun actionBtnClicked(question: TestQuestion) {
        // The text is sent as typed, without trimming.
        question.answer = TimeTrackModel(time = updateTime(question), answer = input?.text.toString())
        applyAnswer(question)
    }
}
