/*
 * Builds compact JSON text by hand, with keys in the order given and no whitespace, so the same
 * input always yields the same UTF-8 bytes. Keys are appended unescaped, while every value goes
 * through the string quoter.
 */
package app.share

internal object CanonicalJson {

    @JvmStatic
    fun pairsToJsonBytes(vararg pairs: Pair<String, String>): ByteArray {
        val sb = StringBuilder("{")
        pairs.forEachIndexed { i, (k, v) ->
            if (i > 0) sb.append(',')
            sb.append('"').append(k).append("\":").append(quoteJsonString(v))
        }
        sb.append('}')
        return sb.toString().toByteArray(Charsets.UTF_8)
    }

    /** The licence executor's name for [quoteJsonString]. */
    @JvmStatic
    fun quote(s: String): String = quoteJsonString(s)

    @JvmStatic
    fun quoteJsonString(s: String): String {
        val sb = StringBuilder()
        sb.append('"')
        for (c in s) {
            when {
                c == '"' -> sb.append("\\\"")
                c == '\\' -> sb.append("\\\\")
                c.code <= 0x1f -> sb.append("\\u%04x".format(c.code))
                else -> sb.append(c)
            }
        }
        sb.append('"')
        return sb.toString()
    }
}
