/*
 * Turns editor.js data into text views, all added to the container while the object is being
 * constructed. blocks brings the input to a JSON array of blocks. renderBlock picks the text, size
 * and weight for each block type. addText converts the HTML, adds the view and counts it. isEmpty
 * reads that count, and release clears the container and sets the count back to zero.
 */
package com.dorralia.library.utils.ui.education

import android.app.Activity
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.dorralia.library.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Renders editor.js data ({"blocks": [{"type": ..., "data": {...}}]}) into [container]:
 * paragraph, header and list blocks become text views (their inline HTML is kept); blocks of
 * other types are skipped. [editorData] is the parsed JSON as the API models hold it (a map,
 * a Gson element or a JSON string); null renders nothing.
 */
class EditorJSHelper(
    private val activity: Activity,
    private val container: ViewGroup,
    editorData: Any?
) {
    /**
     * Number of text views added by addText; isEmpty tests it for zero.
     */
    private var addedViews = 0

    init {
        // Entries of the block array that are not JSON objects are skipped.
        blocks(editorData)?.forEach { block ->
            if (block.isJsonObject) renderBlock(block.asJsonObject)
        }
    }

    /** True when nothing was rendered. */
    fun isEmpty(): Boolean = addedViews == 0

    /** Removes the rendered views from the container. */
    fun release() {
        container.removeAllViews()
        addedViews = 0
    }

    private fun blocks(editorData: Any?): JsonArray? {
        // Any other object is serialised into a Gson tree, so a map becomes a JSON object. A
        // string that is not valid JSON gives no blocks instead of throwing.
        val element: JsonElement = when (editorData) {
            null -> return null
            is JsonElement -> editorData
            is String -> runCatching { JsonParser.parseString(editorData) }.getOrNull() ?: return null
            else -> Gson().toJsonTree(editorData)
        }
        return when {
            // An object must hold a "blocks" array; a bare array is taken as the block list
            // itself. Anything else renders nothing.
            element.isJsonObject -> element.asJsonObject.get("blocks")?.takeIf { it.isJsonArray }?.asJsonArray
            element.isJsonArray -> element.asJsonArray
            else -> null
        }
    }

    private fun renderBlock(block: JsonObject) {
        // A block without an object "data" renders nothing, whatever its type.
        val data = block.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: return
        when (block.get("type")?.asString) {
            "paragraph" -> addText(data.string("text"), TEXT_SIZE, false)
            "header" -> {
                // A missing level counts as 2. Levels 1 to 6 pick from HEADER_SIZES, so level 3
                // gives 20 sp, and any level outside that range falls back to TEXT_SIZE.
                val level = data.get("level")?.asInt ?: 2
                addText(data.string("text"), HEADER_SIZES.getOrElse(level - 1) { TEXT_SIZE }, true)
            }
            "list" -> {
                val ordered = data.string("style") == "ordered"
                val items = data.get("items")?.takeIf { it.isJsonArray }?.asJsonArray ?: return
                items.forEachIndexed { index, item ->
                    val text = when {
                        // An item can be a plain string or an object with a "content" field; any
                        // other item is skipped.
                        item.isJsonPrimitive -> item.asString
                        item.isJsonObject -> item.asJsonObject.string("content")
                        else -> null
                    } ?: return@forEachIndexed
                    // The number comes from the array index, so a skipped item leaves a gap. For
                    // example, items "a", an object without content, and "c" show "1. a" and "3.
                    // c".
                    addText((if (ordered) "${index + 1}. " else "\u2022 ") + text, TEXT_SIZE, false)
                }
            }
        }
    }

    /**
     * Returns null when the field is missing or is an object or an array.
     */
    private fun JsonObject.string(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun addText(html: String?, sizeSp: Float, bold: Boolean) {
        // Missing or blank text adds no view and does not raise the count.
        if (html.isNullOrBlank()) return
        val textView = TextView(activity).apply {
            // trim drops the leading and trailing whitespace left by the HTML conversion, such as
            // the line breaks that follow block tags.
            text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            setTextColor(ContextCompat.getColor(activity, R.color.dark))
            if (bold) setTypeface(typeface, Typeface.BOLD)
            // Without a movement method, the links kept from the HTML would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The same small margin above and below each view, so neighbouring blocks are spaced by
        // two margins.
        val margin = activity.resources.getDimensionPixelOffset(R.dimen.margin_xs)
        container.addView(
            textView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, margin, 0, margin) }
        )
        addedViews++
    }

    companion object {
        private const val TEXT_SIZE = 16f
        /**
         * Sizes in sp for header levels 1 to 6, indexed by level minus one.
         */
        private val HEADER_SIZES = floatArrayOf(26f, 22f, 20f, 18f, 17f, 16f)
    }
}
