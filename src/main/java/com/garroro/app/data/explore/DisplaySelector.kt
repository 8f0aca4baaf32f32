package com.garroro.app.data.explore

data class DisplaySelector(
    val kind: String,
    val value: String,
    val fuzziness: String,
) {
    /**
     * A blank value is never usable. A `TEXT_TO_CLICKABLE` selector must bind a bare text, so a
     * value containing '(' is rejected.
     */
    val isUsable: Boolean
        get() {
            if (value.isBlank()) return false
            // Only TEXT_TO_CLICKABLE restricts content; any other kind with a non-blank value
            // passes.
            if (kind != "TEXT_TO_CLICKABLE") return true
            return !value.contains('(')
        }
}
