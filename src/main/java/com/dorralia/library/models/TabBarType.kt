/*
 * Gson reads each tab from its lowercase name, so "more" becomes MORE and "news" becomes NEWS.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Tabs of the bottom navigation.
 */
enum class TabBarType {
    @SerializedName("main")
    MAIN,

    @SerializedName("education")
    EDUCATION,

    @SerializedName("news")
    NEWS,

    @SerializedName("library")
    LIBRARY,

    @SerializedName("more")
    MORE
}
