package com.garroro.app.ui.component.scrollstep

/**
 * One way to find a control again from a script: [resolveJs] is the JavaScript expression that
 * returns the node, [signature] its normalised form (see NodeLocatorBuilder.toSignature) and
 * [score] how reliable the locator is (higher is better). [textIndex] is the 1-based position
 * among controls showing the same text (TEXT_INDEX only).
 */
data class ControlLocatorCandidate(
    val kind: Kind,
    val resolveJs: String,
    val signature: String,
    val score: Int,
    val textIndex: Int = 0,
) {
    /** How the locator finds the control. */
    enum class Kind(val label: String) {
        ID("ID"),
        ID_DESC("ID+描述"),
        REL_PARENT("相邻文字"),
        REL_CHILD("相邻文字路径"),
        TEXT("文字"),
        CLASS_TEXT("类名+文字"),
        TEXT_INDEX("文字序号"),
    }

    /** Short label for lists: the kind and the expression without its trailing find call. */
    val displayLabel: String
        get() = if (kind == Kind.TEXT_INDEX) {
            "${kind.label}：第 $textIndex 个相同文字"
        } else {
            "${kind.label}：${resolveJs.trim().removeSuffix(";").substringBeforeLast(".findOne(")}"
        }
}
