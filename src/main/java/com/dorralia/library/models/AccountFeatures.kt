/*
 * Gson model of the feature switches an account reports, with each field bound to its JSON key.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class AccountFeatures(
    @SerializedName("news") val news: Boolean,
    @SerializedName("main") val main: Boolean,
    @SerializedName("courses") val courses: Boolean,
    @SerializedName("programs") val programs: Boolean,
    @SerializedName("webinars") val webinars: Boolean,
    @SerializedName("meetings") val meetings: Boolean,
    @SerializedName("documents") var documents: Boolean,
    @SerializedName("training_library") var trainingLibrary: Boolean,
    @SerializedName("support") val support: Boolean,
    @SerializedName("my_team") val myTeam: MyTeam? = null,
)
