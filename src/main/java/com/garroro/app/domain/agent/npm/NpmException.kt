/*
 * Defines the npm error type, which carries a string code alongside the message, and a helper that
 * flattens a cause chain into one readable line.
 */
package com.garroro.app.domain.agent.npm

class NpmException(
    val code: String,
    message: String,
    cause: Throwable?,
) : IllegalStateException(message, cause) {
    object ErrorChainFormatter {
        /** Joins the distinct messages of at most five nested causes into one line. */
        fun formatChain(e: Throwable?): String {
            val parts = ArrayList<String>(4)
            var cur: Throwable? = e
            var depth = 0
            while (cur != null && depth < 5) {
                val m = cur.message?.takeIf { it.isNotBlank() } ?: cur.javaClass.simpleName
                // Only a message equal to the previous part is skipped. Non-adjacent repeats stay.
                // A blank message is replaced by the class's simple name.
                if (parts.lastOrNull() != m) parts.add(m)
                cur = cur.cause
                depth++
            }
            // A null input gives no parts, so the fixed fallback text is returned.
            return parts.joinToString(" → ").ifBlank { "npm 下载失败" }
        }
    }

    companion object {
        const val NO_CODE = 0

        fun formatErrorChain(e: Throwable?): String = ErrorChainFormatter.formatChain(e)

        fun messageChain(e: Throwable?): String = ErrorChainFormatter.formatChain(e)
    }
}
