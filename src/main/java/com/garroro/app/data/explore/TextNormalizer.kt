/*
 * Folds full-width forms to half-width and lowercases the text, so text typed either way compares
 * equal.
 */
package com.garroro.app.data.explore

object TextNormalizer {
    /** 把全角 ASCII 字符与全角空格转为半角，再转小写，便于容错匹配。 */
    fun normalize(text: String): String {
        val sb = StringBuilder(text.length)
        for (ch in text) {
            // Example: 'Ａ' (0xFF21) minus 0xFEE0 gives 'A', which is later lowercased to 'a'.
            val c = when (ch.code) {
                0x3000 -> ' '
                in (0xFF01..0xFF5E) -> (ch.code - 0xFEE0).toChar()
                else -> ch
            }
            sb.append(c)
        }
        return sb.toString().lowercase()
    }

    data class Candidate(val packageName: String, val label: String)
}
