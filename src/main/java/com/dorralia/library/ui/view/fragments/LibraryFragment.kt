/*
 * Loads the library's tasks from the API service on an io thread and lists each one as a tappable
 * text entry on the plain screen. The base's setData calls getData for each view, and each call
 * disposes the previous request, so only the latest response renders. The entries column is
 * cleared before each render. A tap replaces the screen with TaskDetailFragment for that task,
 * passing true as its last argument.
 */
package com.dorralia.library.ui.view.fragments

import android.widget.TextView
import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Task
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The training library: the open tasks the user may join. An entry opens the open task's screen,
 * where the user fills in its form. getData loads it again, e.g. after the user joined a task.
 */
class LibraryFragment : PlainScreenFragment() {

    /**
     * Held so that a new load or onDestroyView can cancel the call still pending.
     */
    private var request: Disposable? = null

    override val titleRes: Int
        get() = R.string.tab_library

    override fun getData() {
        request?.dispose()
        request = TbApp.app.apiService.getLibrary()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ renderTasks(it.tasks.orEmpty()) }, { showError(ApiError(it)) })
    }

    private fun renderTasks(tasks: List<Task>) {
        // A response that arrives when no binding exists is dropped.
        if (viewBinding == null) return
        binding.entries.removeAllViews()
        tasks.forEach { task ->
            binding.entries.addView(TextView(baseActivity).apply {
                text = task.name
                setTextColor(ColorManager.colorPrimary(baseActivity))
                val padding = resources.getDimensionPixelOffset(R.dimen.base_margin)
                setPadding(0, padding, 0, padding)
                setOnClickListener {
                    baseActivity.replaceFragment(
                        TaskDetailFragment.getInstance(task.contextId, task.id, task.sectionId, true)
                    )
                }
            })
        }
    }

    /**
     * Disposing before super stops a pending response from filling a view that is being torn down.
     */
    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    companion object {
        fun getInstance(): LibraryFragment = LibraryFragment()
    }
}
