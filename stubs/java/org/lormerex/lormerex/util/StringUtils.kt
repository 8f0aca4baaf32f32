// Stand-in for the legacy JavaScript runtime's object org.lormerex.lormerex.util.StringUtils (the
// runtime is not in the tree): only the members the tree calls.
package org.lormerex.lormerex.util

object StringUtils {
    /** "name: value" for each pair, the values read when the summary is made, joined by ", ". */
    @JvmStatic
    fun List<Pair<String, () -> Any?>>.toFormattedSummary(): String =
        joinToString(", ") { (name, value) -> "$name: ${value()}" }
}
