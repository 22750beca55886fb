/*
 * Shows a task's server page in a web view. getInstance stores the context id, task id, name and
 * completed flag in the arguments. Once the view exists, setData reads them back to fill the
 * title, set the back icon and load the address from taskUrl. Clicks on the close button reach
 * onClick through setOnClickListener, and leaving goes through the activity's back stack. With no
 * arguments, setData returns early, so the title stays unset and nothing is loaded.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentWebViewBinding
import com.dorralia.library.ui.view.fragments.BaseMainFragment

/**
 * Plays a task: the task's page on the server, opened for the task context, in a web view under
 * the task's name. A completed task opens its results page instead.
 */
class NewTasksPlayerFragment : BaseMainFragment() {

    /**
     * The argument keys: getInstance writes under these four names, and setData and taskUrl read
     * under the same ones.
     */
    companion object {
        private const val CONTEXT_ID = "context_id"
        private const val ID = "id"
        private const val NAME = "name"
        private const val COMPLETED = "completed"

        fun getInstance(contextId: Long, id: Long, name: String, completed: Boolean): NewTasksPlayerFragment {
            return NewTasksPlayerFragment().apply {
                arguments = Bundle().apply {
                    putLong(CONTEXT_ID, contextId)
                    putLong(ID, id)
                    putString(NAME, name)
                    putBoolean(COMPLETED, completed)
                }
            }
        }
    }

    private val binding: FragmentWebViewBinding
        get() = viewBinding as FragmentWebViewBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentWebViewBinding.inflate(inflater, container, false)

    override fun getDestroyView(): Boolean = true

    override fun getData() {}

    override fun setData() {
        val args = arguments ?: return
        // A missing name shows as an empty title.
        binding.title.text = args.getString(NAME, "")
        binding.close.setImageResource(R.drawable.ic_back)

        // Links inside the player stay in this web view.
        binding.webView.webViewClient = WebViewClient()
        // JavaScript and DOM storage are turned on before loadUrl, so the first load already runs
        // with them.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.loadUrl(taskUrl(args))
    }

    /**
     * <base_url>/listener/tasks/<context id>/<task id>, with "/results" for a completed task.
     */
    private fun taskUrl(args: Bundle): String {
        // trimEnd drops any trailing slashes of base_url, so exactly one slash joins it to the
        // path. For example, a base_url ending in "/" with context 3 and task 7 gives
        // ".../listener/tasks/3/7".
        val url = getString(R.string.base_url).trimEnd('/') +
                "/listener/tasks/${args.getLong(CONTEXT_ID)}/${args.getLong(ID)}"
        // A missing id reads as 0 and a missing completed flag as false, which loads the plain
        // task page.
        return if (args.getBoolean(COMPLETED)) "$url/results" else url
    }

    override fun setOnClickListener(listener: View.OnClickListener) {
        binding.close.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        // Only the close button acts here; a null view or any other view is ignored.
        if (v?.id == binding.close.id) {
            baseActivity.popBackStack()
        }
    }
}
