/*
 * Shows the current user's profile through a UserPresenter, which calls back renderUser on this
 * view. Because getDestroyView returns true, each return to the screen inflates a new binding.
 * setData then builds a new presenter and requests the user again. The presenter is torn down in
 * onDestroyView, before the base drops the binding. The back button pops the back stack.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentProfileDetailBinding
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.UserPresenter
import com.dorralia.library.ui.view.loaddata.UserDataView

/**
 * The user's profile, loaded through UserPresenter: name, e-mail, phone and the initials over
 * the avatar. The loaded user is kept in DataManager.
 */
class ProfileDetailFragment : BaseMainFragment(), UserDataView {

    private var presenter: UserPresenter? = null

    private val binding: FragmentProfileDetailBinding
        get() = viewBinding as FragmentProfileDetailBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentProfileDetailBinding.inflate(inflater, container, false)

    /**
     * Forces a new view on every visit, so each visit gets a fresh binding and presenter.
     */
    override fun getDestroyView(): Boolean = true

    override fun setData() {
        presenter = UserPresenter(this)
        getData()
    }

    override fun getData() {
        presenter?.getUser()
    }

    override fun renderUser(user: User) {
        DataManager.user = user
        binding.profileFullNameTV.text = user.fullName
        binding.profileEmailTV.text = user.email
        binding.profilePhoneTV.text = user.phone
        // Initials come from the first two non-empty words of the full name. For example, "Ann Bee
        // Cole" gives "AB", and a null name gives an empty string.
        binding.profileAvatarNameHolder.text = user.fullName.orEmpty().split(" ")
            .filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1) }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, which is where the base drops the binding for this
        // fragment.
        presenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setOnClickListener(listener: View.OnClickListener) {
        binding.backBtn.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        if (v?.id == binding.backBtn.id) baseActivity.popBackStack()
    }

    companion object {
        fun getInstance(): ProfileDetailFragment = ProfileDetailFragment()
    }
}
