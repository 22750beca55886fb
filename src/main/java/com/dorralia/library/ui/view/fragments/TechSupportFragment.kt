/*
 * A support-request form: name, email, phone and request text are sent through SupportPresenter,
 * and on success this screen is replaced by the result screen. setData creates the send presenter
 * and shows the title bar only when the "data" argument is true. If DataManager holds an account,
 * it also creates UserProfilePresenter and asks it for the user, and renderUserResults fills in
 * the form fields. A NO_CONNECTION error swaps the form for a placeholder, and a later user result
 * swaps it back.
 */
package com.dorralia.library.ui.view.fragments

import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentTechSupportBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.SimpleObject
import com.dorralia.library.models.SimpleObjectWithProgress
import com.dorralia.library.models.SocialModel
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.SupportPresenter
import com.dorralia.library.ui.presenter.UserProfilePresenter
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import com.dorralia.library.ui.view.loaddata.UserProfileDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.isValidEmail
import com.dorralia.library.utils.visible
import java.util.ArrayList

class TechSupportFragment : BaseAuthFragment(), SimpleDataView,
    UserProfileDataView {

    /**
     * Created in setData, so a send tap before that finds null and sends nothing.
     */
    private var presenter: SupportPresenter? = null
    /**
     * Set only when DataManager returns an account, so without an account getData and
     * onDestroyView skip it.
     */
    private var userPresenter: UserProfilePresenter? = null
    private val binding: FragmentTechSupportBinding
        get() = viewBinding as FragmentTechSupportBinding

    override val destroyView: Boolean
        get() = true

    override val setupUI: Boolean
        get() = true

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentTechSupportBinding.inflate(inflater, container, false)
    }

    /**
     * With no stored account userPresenter is still null, so nothing is requested and the fields
     * stay empty.
     */
    override fun getData() {
        userPresenter?.getUser()
    }

    override fun onDestroyView() {
        presenter?.destroy()
        userPresenter?.destroy()
        super.onDestroyView()
    }

    /**
     * A missing arguments bundle or a missing "data" key reads as not true, so the title bar is
     * hidden by default.
     */
    override fun setData() {
        presenter = SupportPresenter(this)
        binding.titleLayout.root.visibility =
            if (arguments?.getBoolean("data") == true) View.VISIBLE else View.GONE
        DataManager.getUserAccount()?.let {
            userPresenter = UserProfilePresenter(this)
            getData()
        }
    }

    override fun setAccountColors() {
        // When the screen is opened without showBack, neither the base account colors nor these
        // colors are applied.
        if (arguments != null && arguments?.getBoolean("data") == true) {
            super.setAccountColors()
            binding.root.setBackgroundColor(
                ColorManager.colorWhite(baseActivity)
            )
            binding.titleLayout.root.setBackgroundColor(
                ColorManager.colorHeader(baseActivity)
            )
            binding.titleLayout.back.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(baseActivity, R.color.header_text_color)
            )
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // The base click handling runs before this screen dispatches on the view id.
        when (view?.id) {
            binding.send.id -> {
                validateAndSendRequest()
            }
            binding.titleLayout.back.id -> {
                baseActivity.popBackStack()
            }
        }
    }

    /**
     * The checks run in order and stop at the first failing field, so one tap shows at most one
     * error; a blank name with a bad email marks only the name. Email must pass isValidEmail,
     * while the other fields only need to be non-blank. Once all pass, the body holds the request
     * text, the form fields, the account id (printed as "null" when there is no account), the SDK
     * level and a fixed app version string; the "e" and "mail" pieces join into one label.
     */
    private fun validateAndSendRequest() {
        when {
            binding.name.text.isBlank() -> {
                binding.name.showError(getString(R.string.fill_field))
            }
            !binding.email.text.isValidEmail() -> {
                binding.email.showError(getString(R.string.fill_field))
            }
            binding.phone.text.isBlank() -> {
                binding.phone.showError(getString(R.string.fill_field))
            }
            binding.detail.text.isBlank() -> {
                binding.detail.showError(getString(R.string.fill_field))
            }
            else -> presenter?.send(
                "Мобильное приложение обратная связь от пользователя",
                "Текст обращения\n${binding.detail.text}\n\nДанные пользователя" +
                        "\nИмя Фамилия: ${binding.name.text}\ne" +
                        "mail: ${binding.email.text}\nномер: ${binding.phone.text}" +
                        "\nid аккаунта: ${DataManager.getUserAccount()?.id}" +
                        "\n\n---\nOS: Android ${Build.VERSION.SDK_INT}" +
                        "\nВерсия приложения: 3.15.0"
            )
        }
    }

    /**
     * Send and back feed the same listener, which onClick tells apart by view id.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.send.setOnClickListener(listener)
        binding.titleLayout.back.setOnClickListener(listener)
    }

    /**
     * Only a missing connection hides the form behind the placeholder; any other error goes to the
     * base handling.
     */
    override fun showError(message: ApiError) {
        if (message.code == ApiError.NO_CONNECTION) {
            binding.placeholderNoConnection.notAvailable.visible()
            binding.techSupportLayout.gone()
        } else {
            super.showError(message)
        }
    }

    /**
     * The placeholder is hidden and the form shown even when user is null; subgroups and
     * competences are ignored.
     */
    override fun renderUserResults(
        user: User?,
        subgroups: ArrayList<SimpleObject>?,
        competences: ArrayList<SimpleObjectWithProgress>?
    ) {
        binding.placeholderNoConnection.notAvailable.gone()
        binding.techSupportLayout.visible()
        user?.let {
            binding.name.setText(user.fullName)
            binding.email.setText(
                if (!user.email.isNullOrEmpty()) {
                    user.email
                } else {
                    ""
                }
            )
            binding.phone.setText(
                if (!user.phone.isNullOrEmpty()) {
                    user.phone
                } else {
                    ""
                }
            )
        }
    }

    override fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?) {
    }

    override fun renderSocials(result: ArrayList<SocialModel?>?) {
    }

    /**
     * The host decides the navigation call: MainActivity uses replaceFragment, and any other
     * activity uses replaceMainFragment.
     */
    override fun renderResponseSuccess(jsonElement: JsonElement?) {
        if (baseActivity is MainActivity) {
            baseActivity.replaceFragment(TechSupportResultFragment.getInstance())
        } else {
            baseActivity.replaceMainFragment(TechSupportResultFragment.getInstance())
        }
    }

    companion object {

        /**
         * showBack is stored under "data", which setData and setAccountColors read.
         */
        fun getInstance(showBack: Boolean = false): TechSupportFragment {
            return TechSupportFragment().apply {
                arguments = bundleOf(
                    "data" to showBack
                )
            }
        }
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
}
