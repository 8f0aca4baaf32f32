/*
 * Holds the optional parameters of one sequence step, read from and written to JSON by Gson. Every
 * property is nullable and defaults to null, so a JSON object that leaves out a key produces null
 * for that field. The @SerializedName annotations fix each JSON key to the same spelling as its
 * property, so renaming a property keeps the stored key unchanged.
 */
package app.sequence

import com.google.gson.annotations.SerializedName

/**
 * All constructor parameters have defaults, so Kotlin also generates a no-argument constructor.
 * Fields ending in Json carry nested JSON as plain strings, so callers must parse them separately.
 */
data class SequenceParamsIr(
@SerializedName("inputText") val inputText: String? = null,
@SerializedName("x") val x: Float? = null,
@SerializedName("y") val y: Float? = null,
@SerializedName("endX") val endX: Float? = null,
@SerializedName("endY") val endY: Float? = null,
@SerializedName("locatorMode") val locatorMode: String? = null,
@SerializedName("selectedSelectorJson") val selectedSelectorJson: String? = null,
@SerializedName("selectorCandidatesJson") val selectorCandidatesJson: String? = null,
@SerializedName("targetText") val targetText: String? = null,
@SerializedName("targetId") val targetId: String? = null,
@SerializedName("targetClassName") val targetClassName: String? = null,
@SerializedName("targetContentDescription") val targetContentDescription: String? = null,
@SerializedName("autoScrollSpecJson") val autoScrollSpecJson: String? = null,
@SerializedName("packageName") val packageName: String? = null,
@SerializedName("activityName") val activityName: String? = null,
@SerializedName("hierarchyPath") val hierarchyPath: String? = null,
@SerializedName("actionSubtype") val actionSubtype: String? = null,
@SerializedName("timestampMs") val timestampMs: Long? = null,
@SerializedName("scriptText") val scriptText: String? = null,
@SerializedName("expectEffectJson") val expectEffectJson: String? = null,
@SerializedName("expectedPkg") val expectedPkg: String? = null,
@SerializedName("expectedActivity") val expectedActivity: String? = null,
)
