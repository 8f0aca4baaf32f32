/*
 * Cleans free text in three steps: it trims the text, cuts it to maxLength characters, then keeps
 * only letters, digits, spaces and the characters . _ - [ ( ) ].
 */
package app.share

import java.util.regex.Pattern

object TextSanitizer {
    const val MODE_NONE = 0

    private val pattern = Pattern.compile("[\\p{L}\\p{N}_.\\-\\s\\[\\]()]+")

    fun sanitize(maxLength: Int, input: String?): String {
        if (input.isNullOrBlank()) return ""
        val truncated = input.trim().take(maxLength)
        val result = StringBuilder()
        for (char in truncated) {
            if (!Character.isISOControl(char) && (Character.isLetterOrDigit(char) || char in " ._-[()]")) {
                result.append(char)
            }
        }
        return result.toString().take(maxLength)
    }

    class Counter {
        var count = 0

        val limit = 8
    }

    object TimestampRegistry {
        val lock = Any()

        val timestamps = HashMap<String, List<Long>>()
    }
}
