/*
 * Shows a web page in a WebView inside a fragment, with options passed through the arguments
 * bundle that getInstance builds. setData reads those arguments to set the title, app bar, close
 * icon and WebView settings, registers a JavaScript bridge and loads the URL. The custom
 * WebViewClient decides on each navigation whether the page stays open or the fragment pops
 * itself, and in form mode it signals FormResultHolder on leaving the form. onViewCreated switches
 * the window to resize for the keyboard, and onDestroy restores the mode it saved.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentWebViewBinding
import com.dorralia.library.utils.FormResultHolder
import java.io.IOException

class WebViewFragment : BaseMainFragment() {
    private var oldSoftInputMode: Int? = null

    companion object {
        val FORM_REGEX = "listener/surveys/[0-9]*/stats/new".toRegex()
        private const val IS_FORM = "IS_FORM"
        private const val IS_APPBAR_VISIBLE = "IS_APPBAR_VISIBLE"
        private const val CLOSE_ON_REDIRECT = "CLOSE_ON_REDIRECT"
        private const val SHOW_ICON_BACK_INSTEAD_CROSS = "SHOW_ICON_BACK_INSTEAD_CROSS"
        private const val TITLE = "title"
        private const val CLOSE = "close"
        private const val EVENT = "event"
        fun getInstance(
            url: String,
            isForm: Boolean = false,
            isAppBarVisible: Boolean = true,
            closeOnRedirect: Boolean = true,
            title: String? = null,
            showIconBackInsteadCross:Boolean = false
        ): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle()

            // Stored under a plain "url" key rather than a constant; setData reads it back with
            // the same literal, so both must change together.
            args.putString("url", url)
            args.putBoolean(IS_FORM, isForm)
            args.putBoolean(IS_APPBAR_VISIBLE, isAppBarVisible)
            args.putBoolean(CLOSE_ON_REDIRECT, closeOnRedirect)
            args.putBoolean(SHOW_ICON_BACK_INSTEAD_CROSS,showIconBackInsteadCross)
            args.putString(TITLE, title)

            fragment.arguments = args
            return fragment
        }
    }

    private val binding: FragmentWebViewBinding
        get() = viewBinding as FragmentWebViewBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentWebViewBinding.inflate(inflater, container, false)

    override fun getSetupUI(): Boolean = true

    override fun setOnClickListener(listener: View.OnClickListener) {
        binding.close.setOnClickListener(listener)
    }

    override fun getData() {}
    override fun getDestroyView(): Boolean = true

    override fun setData() {
        // A title of null is stored explicitly, and getString with a default returns "" for a null
        // value, so the title view is set to empty rather than skipped.
        arguments?.getString(TITLE, "")?.let {
            binding.title.setText(it)
        }
        // The `== true` check makes missing arguments hide the app bar, even though getInstance
        // defaults it to visible.
        val visibility = if (arguments?.getBoolean(IS_APPBAR_VISIBLE) == true) View.VISIBLE else View.GONE

        binding.appBar.visibility = visibility

        if (arguments?.getBoolean(SHOW_ICON_BACK_INSTEAD_CROSS) == true) binding.close.setImageResource(R.drawable.ic_back)

        binding.webView.webViewClient = customWebViewClient
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.userAgentString = "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0"

        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        // A page can call blinkKit.postMessage('{"event":"close"}') to make this fragment pop
        // itself.
        binding.webView.addJavascriptInterface(JsObject {
            baseActivity.popBackStack()
        }, "blinkKit")
        arguments?.getString("url", "")?.let {
            binding.webView.loadUrl(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The previous mode is saved before it is overwritten; if the activity is null, nothing is
        // saved and onDestroy restores nothing.
        oldSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onClick(v: View?) {
        if (v?.id == binding.close.id) {
            baseActivity.popBackStack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        oldSoftInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
    }

    /**
     * In form mode, a URL matching FORM_REGEX returns false, so the WebView loads it itself. Any
     * other URL notifies FormResultHolder and pops the fragment. Outside form mode, the fragment
     * pops only when CLOSE_ON_REDIRECT is set. All non-matching cases fall through and return
     * true.
     */
    private val customWebViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            if (arguments?.getBoolean(IS_FORM) == true) {
                // A null request becomes the string "null", which never matches, so it is handled
                // as leaving the form.
                val url = request?.url.toString()
                if (url.contains(FORM_REGEX)) {
                    return false
                } else {
                    FormResultHolder.triggerChange()
                    baseActivity.popBackStack()
                }
            } else {
                if (arguments?.getBoolean(CLOSE_ON_REDIRECT) == true) {
                    baseActivity.popBackStack()
                }
            }
            val url = request?.url
            if (url != null) {
                view?.loadUrl(url.toString())
            }
            return true
        }
    }

    class JsObject(private val onCloseMessage: () -> Unit) {
        @JavascriptInterface
        fun postMessage(message: String): Boolean {
            try {
                // For {"event":"close"} the event resolves to "close" and the callback runs; a
                // missing or non-primitive "event" yields null and nothing happens.
                val jsonObject = Gson().fromJson(message, JsonObject::class.java)
                val event = (jsonObject?.get(EVENT) as? JsonPrimitive)?.asString
                if (event == CLOSE) onCloseMessage()
            } catch (ioEx: IOException) {

            } catch (jsonEx: JsonSyntaxException) {

            }
            // Returns true whether or not the message was parsed or acted on.
            return true
        }
    }
}
