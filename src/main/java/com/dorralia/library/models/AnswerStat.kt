/*
 * Holds one recorded answer to a test question as Gson maps it, with the answer itself kept as an
 * untyped JsonElement. Each getter reads that element for one question kind: a primitive is read
 * as text or as a Boolean, an array as a list of strings, and an array of objects as match pairs.
 * The getters do not depend on each other, so the caller picks the one that matches the question
 * type. When the shape does not fit, most getters return null, an empty string or an empty list.
 */
package com.dorralia.library.models

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class AnswerStat(
    @SerializedName("completed_at") val completedAt: String?,
    @SerializedName("data") val data: JsonElement?,
    @SerializedName("files") val files: List<TestFile>?,
    @SerializedName("id") val id: Long,
    @SerializedName("started_at") val startedAt: String?,
    @SerializedName("status") val status: TestQuestionStatus?,
    @SerializedName("time_spent") val timeSpent: Double,
    @SerializedName("comment") val comment: Any?,
    @SerializedName("score") val score: Int?,
    @SerializedName("grade") val grade: OpenAnswerGrade?
) {
    /**
     * Returns null for an object, an array, JSON null and a missing data field; only a primitive
     * is read as a Boolean.
     */
    fun getTrueFalseAnswer(): Boolean? {
        return when (data) {
            is JsonObject -> null
            null -> null
            else -> {
                val json = if (data.isJsonPrimitive) data.asJsonPrimitive else null
                json?.asBoolean
            }
        }
    }

    /**
     * Any primitive comes back as its text, so the number 3 gives "3"; objects, arrays and null
     * give "". The short, open and numeric getters below read data the same way.
     */
    fun getSingleChoiceAnswer(): String {
        return when (data) {
            is JsonObject -> ""
            else -> if (data != null && data.isJsonPrimitive) data.asJsonPrimitive?.asString ?: "" else ""
        }
    }

    /**
     * Each element is read with asString, so the array should hold primitives. Data that is not an
     * array gives null, not an empty list.
     */
    fun getMultipleChoiceAnswer(): List<String>? = when (data) {
        is JsonArray -> {
            data.asJsonArray.map { it.asString }
        }

        else -> null
    }

    fun getShortAnswer(): String {
        return when (data) {
            is JsonObject -> ""
            else -> if (data != null && data.isJsonPrimitive) data.asJsonPrimitive?.asString ?: "" else ""
        }
    }

    fun getOpenAnswer(): String {
        return when (data) {
            is JsonObject -> ""
            else -> if (data != null && data.isJsonPrimitive) data.asJsonPrimitive?.asString ?: "" else ""
        }
    }

    fun getNumericAnswer(): String {
        return when (data) {
            is JsonObject -> ""
            else -> if (data != null && data.isJsonPrimitive) data.asJsonPrimitive?.asString ?: "" else ""
        }
    }

    fun getPositionAnswer(): List<String>? = when (data) {
        is JsonArray -> {
            data.asJsonArray.map { it.asString }
        }

        else -> null
    }

    /**
     * Keeps the "right" value of each object in the array: [{"left":"a","right":"b"},5] gives
     * ["b"]. Elements that are not objects, and objects without "right", are skipped.
     */
    fun getMatchAnswer(): List<String> {
        val result = emptyList<String>().toMutableList()
        when (data) {
            is JsonArray -> {
                data.asJsonArray.forEach {
                    when (it) {
                        is JsonObject -> {
                            it.get("right")?.asString?.let { str ->
                                result.add(str)
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Gson maps the whole array onto MatchAnswer objects. Data that is not an array gives an empty
     * list.
     */
    fun getMatchAnswerModel(): List<MatchAnswer> {
        val result = emptyList<MatchAnswer>().toMutableList()
        when (data) {
            is JsonArray -> {
                val finalData = Gson().fromJson<List<MatchAnswer>>(
                    data.asJsonArray,
                    object : TypeToken<List<MatchAnswer>>() {}.type
                )
                result.addAll(finalData)
            }
        }
        return result
    }

    /**
     * A missing or empty completion time counts as skipped, so both null and "" give true.
     */
    fun getSkipped(): Boolean {
        return completedAt.isNullOrEmpty()
    }
}
