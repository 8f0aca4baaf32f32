package app.ui

import androidx.compose.ui.graphics.Color

/** Turns edited text with chip placeholders back into prompt text. */
object ChipTextUtils {

    data class Chip(val relativePath: String, val label: String)

    val chipColor = Color(4278221567L)

    /**
     * Replaces each "\uFFFC" in [text] with the next chip of [chips]: paths starting with
     * "workspace/" become "garroro://workspace/..." links, other chips become "@label".
     * A placeholder without a remaining chip is kept as is.
     */
    fun expandChipPlaceholders(text: String, chips: List<Chip>): String {
        var chipIndex = 0
        return buildString {
            for (char in text) {
                // Chips beyond the number of placeholders are ignored.
                if (char == '\uFFFC' && chipIndex < chips.size) {
                    val chip = chips[chipIndex++]
                    if (chip.relativePath.startsWith("workspace/", false)) {
                        append("garroro://workspace/" + chip.relativePath.removePrefix("workspace/"))
                    } else {
                        append("@${chip.label}")
                    }
                } else {
                    append(char)
                }
            }
        }
    }
}
