package com.dorralia.library.ui.view.fragments.cplayer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dorralia.library.databinding.FragmentCoursePlayerBinding
import com.dorralia.library.models.SectionItem
import com.dorralia.library.ui.view.fragments.BaseMainFragment
import com.dorralia.library.ui.view.viewmodels.DetailViewModel
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible

/**
 * Base of the course player pages. Each page shows the course material at its item position,
 * read from the activity's DetailViewModel, inside the cpContainerPdf container.
 */
abstract class CoursePlayerFragment : BaseMainFragment() {

    /**
     * Shared with the activity, so every page sees the same course and materials.
     */
    protected var courseViewModel: DetailViewModel? = null

    /**
     * The material of this page, or null when the position is outside the course items.
     */
    protected var currentObject: SectionItem? = null

    protected val binding: FragmentCoursePlayerBinding
        get() = viewBinding as FragmentCoursePlayerBinding

    /**
     * The position of this page's material in the course items.
     */
    abstract fun getItemPosition(): Int

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentCoursePlayerBinding.inflate(inflater, container, false)

    override fun getData() {}

    override fun setData() {
        courseViewModel = ViewModelProvider(baseActivity)[DetailViewModel::class.java]
        currentObject = courseViewModel?.courseItems?.getOrNull(getItemPosition())
    }

    override fun setOnClickListener(listener: View.OnClickListener) {}

    override fun onClick(v: View?) {}

    /**
     * Called by the player when this page becomes the shown one.
     */
    open fun pageShown() {}

    /**
     * Called when the page is left: the material's loading stops and its progress goes away.
     */
    open fun stopTrack() {
        if (viewBinding != null) hideMaterialProgress()
    }

    /**
     * Called while the material is scrolled.
     */
    open fun onScrollChanged() {}

    protected fun showMaterialProgress() {
        binding.cpProgress.visible()
    }

    protected fun hideMaterialProgress() {
        binding.cpProgress.gone()
    }
}
