package app.sequence

import e5.b_2

/**
 * Every field defaults to null, so a step carries only the values its action uses. The fields
 * ending in Json hold nested JSON as plain strings, which callers must parse themselves.
 */
data class SequenceParamsIr(
@b_2("inputText") val inputText: String? = null,
@b_2("x") val x: Float? = null,
@b_2("y") val y: Float? = null,
@b_2("endX") val endX: Float? = null,
@b_2("endY") val endY: Float? = null,
@b_2("locatorMode") val locatorMode: String? = null,
@b_2("selectedSelectorJson") val selectedSelectorJson: String? = null,
@b_2("selectorCandidatesJson") val selectorCandidatesJson: String? = null,
@b_2("targetText") val targetText: String? = null,
@b_2("targetId") val targetId: String? = null,
@b_2("targetClassName") val targetClassName: String? = null,
@b_2("targetContentDescription") val targetContentDescription: String? = null,
@b_2("autoScrollSpecJson") val autoScrollSpecJson: String? = null,
@b_2("packageName") val packageName: String? = null,
@b_2("activityName") val activityName: String? = null,
@b_2("hierarchyPath") val hierarchyPath: String? = null,
@b_2("actionSubtype") val actionSubtype: String? = null,
@b_2("timestampMs") val timestampMs: Long? = null,
@b_2("scriptText") val scriptText: String? = null,
@b_2("expectEffectJson") val expectEffectJson: String? = null,
@b_2("expectedPkg") val expectedPkg: String? = null,
@b_2("expectedActivity") val expectedActivity: String? = null,
)
