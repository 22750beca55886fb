package com.dorralia.library.ui.view.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorralia.library.R
import com.dorralia.library.models.TabBarType

/**
 * A tab of the bottom navigation: its screen type, title and icon.
 */
data class TabBarItem(val type: TabBarType, val name: Int, val icon: Int)

/**
 * Activity-wide state: the tabs of MainActivity in their order, the survey link to open in a
 * WebView and the screen orientation.
 */
class MainViewModel : ViewModel() {

    private val tabBarItems = listOf(
        TabBarItem(TabBarType.MAIN, R.string.tab_main, R.drawable.ic_tab_main),
        TabBarItem(TabBarType.EDUCATION, R.string.tab_education, R.drawable.ic_tab_education),
        TabBarItem(TabBarType.NEWS, R.string.tab_news, R.drawable.ic_tab_news),
        TabBarItem(TabBarType.LIBRARY, R.string.tab_library, R.drawable.ic_tab_library),
        TabBarItem(TabBarType.MORE, R.string.tab_more, R.drawable.ic_tab_more)
    )

    private val showWebViewSurveyUrl = MutableLiveData<String?>()

    /** True while the screen is in portrait; BaseActivity sets it on creation and on rotation. */
    val orientation = MutableLiveData<Boolean?>()

    fun getTabBarItems(): List<TabBarItem> = tabBarItems

    fun getShowWebViewSurveyUrl(): LiveData<String?> = showWebViewSurveyUrl
}
