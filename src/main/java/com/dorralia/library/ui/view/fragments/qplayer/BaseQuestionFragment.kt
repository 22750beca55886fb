package com.dorralia.library.ui.view.fragments.qplayer

import android.view.View
import com.dorralia.library.ui.view.fragments.BaseMainFragment

/**
 * Base of the pages of the question players and result screens. Pages take their clicks in
 * their own views, so no listener is set on the page as a whole.
 */
abstract class BaseQuestionFragment : BaseMainFragment() {
    override fun setOnClickListener(listener: View.OnClickListener?) {}
}
