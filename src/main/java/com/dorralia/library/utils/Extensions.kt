package com.dorralia.library.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dorralia.library.R
import com.dorralia.library.utils.ui.AlertView

fun View.gone() {
    visibility = View.GONE
}

/** The same as view.gone(), for callers that pass the view. */
@JvmName("goneView")
fun gone(view: View) {
    view.gone()
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.setWidth(width: Int) {
    val params = layoutParams
    if (params != null) {
        params.width = width
        layoutParams = params
    }
}

fun CharSequence?.isValidEmail(): Boolean =
    !isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Tints every compound drawable of the text view with [color]. */
fun TextView.setTextViewDrawableColor(color: Int) {
    compoundDrawablesRelative.forEach { drawable ->
        drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
    compoundDrawables.forEach { drawable ->
        drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

/** Loads the image at this URL into [imageView], centre-cropped, with [placeholder] while loading or on failure. */
fun String?.loadImage(imageView: ImageView, placeholder: Int) {
    Glide.with(imageView)
        .load(this)
        .placeholder(placeholder)
        .error(placeholder)
        .centerCrop()
        .into(imageView)
}

/** Loads [url] into [imageView] centre-cropped with all corners rounded by [corners] px. */
fun loadCornersImage(url: String?, imageView: ImageView, corners: Int, placeholder: Int? = null) {
    var request = Glide.with(imageView)
        .load(url)
        .transform(CenterCrop(), RoundedCorners(corners.coerceAtLeast(1)))
    if (placeholder != null) {
        request = request.placeholder(placeholder).error(placeholder)
    }
    request.into(imageView)
}

/** Loads [url] into [imageView] with [transformation] and each corner rounded separately (px). */
fun loadCornersImage(
    url: String?,
    imageView: ImageView,
    transformation: BitmapTransformation,
    topLeft: Int,
    topRight: Int,
    bottomRight: Int,
    bottomLeft: Int
) {
    Glide.with(imageView)
        .load(url)
        .transform(
            transformation,
            GranularRoundedCorners(
                topLeft.toFloat(),
                topRight.toFloat(),
                bottomRight.toFloat(),
                bottomLeft.toFloat()
            )
        )
        .into(imageView)
}

/** Opens [link] in an outside app (a browser); nothing happens when no app can open it. */
fun openWebExternal(context: Context, link: String) {
    try {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } catch (e: ActivityNotFoundException) {
    }
}

/** Shows [message] (with an optional [title]) in an alert banner at the top of [activity]. */
fun showErrorAlert(
    activity: Activity,
    message: String,
    title: String? = null,
    type: AlertView.AlertTypes = AlertView.AlertTypes.ALERT_ERROR
) {
    AlertView(activity).apply {
        setAlert(message, title, type)
        show(activity)
    }
}

/**
 * The app's own rate dialog, used when the store review flow is not available: "Rate" opens the
 * app's store page and confirms the rate; "Later" closes the dialog.
 */
fun showRateDialog(activity: Activity) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.rate_title)
        .setMessage(R.string.rate_message)
        .setPositiveButton(R.string.rate_positive) { dialog, _ ->
            RateDataManager.confirmRate()
            openWebExternal(activity, "market://details?id=${activity.packageName}")
            dialog.dismiss()
        }
        .setNegativeButton(R.string.rate_negative) { dialog, _ -> dialog.dismiss() }
        .show()
}

/** Milliseconds of an RFC 3339 time such as "2024-05-01T10:00:00Z" or "...+03:00"; null when absent or unreadable. */
fun String?.convertRFC3339StringTimeToLong(): Long? {
    if (isNullOrBlank()) return null
    return try {
        java.time.OffsetDateTime.parse(this).toInstant().toEpochMilli()
    } catch (e: java.time.format.DateTimeParseException) {
        null
    }
}
