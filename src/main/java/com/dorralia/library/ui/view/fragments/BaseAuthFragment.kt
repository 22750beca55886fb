package com.dorralia.library.ui.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.models.ApiError
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.utils.showErrorAlert

/**
 * Base of the screens that may open before or after sign-in (in any BaseActivity). Same life
 * cycle as BaseMainFragment: on a new view setData, setOnClickListener(this) and
 * setAccountColors run in that order; a pull on setSwipeRefreshLayout() runs getData again.
 */
abstract class BaseAuthFragment : Fragment(), View.OnClickListener {

    var viewBinding: ViewBinding? = null
        private set

    private var isNewView = false

    val baseActivity: BaseActivity
        get() = requireActivity() as BaseActivity

    /** When true, the view and its binding are dropped in onDestroyView and built again. */
    open val destroyView: Boolean
        get() = false

    /** When true, a touch outside a text field hides the soft keyboard. */
    open val setupUI: Boolean
        get() = false

    abstract fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    abstract fun getData()

    abstract fun setData()

    open fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    open fun setOnClickListener(listener: View.OnClickListener?) {}

    override fun onClick(view: View?) {}

    open fun setAccountColors() {}

    fun showLoading() {
        (activity as? BaseActivity)?.showProgressDialog()
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.dismissProgressDialog()
    }

    fun context(): Context? = activity

    open fun showError(message: ApiError) {
        hideLoading()
        setSwipeRefreshLayout()?.isRefreshing = false
        showErrorAlert(baseActivity, message.message ?: getString(R.string.error_unknown))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding?.root?.let { root ->
            (root.parent as? ViewGroup)?.removeView(root)
            return root
        }
        isNewView = true
        return setViewBinding(inflater, container).also { viewBinding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isNewView) {
            isNewView = false
            setData()
            setOnClickListener(this)
            setAccountColors()
            setSwipeRefreshLayout()?.setOnRefreshListener {
                setSwipeRefreshLayout()?.isRefreshing = false
                getData()
            }
            if (setupUI) {
                baseActivity.setupUI(view)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (destroyView) {
            viewBinding = null
        }
    }
}
