package util

/** Small byte and host-text helpers used by the IP literal parser. */
object ByteArrays {
    /** True for a character that cannot stand in a numeric host: controls, space, non-ASCII and URL delimiters. */
    @JvmStatic
    fun isInvalidHostChar(c: Char): Boolean = c <= ' ' || c >= '\u007f' || c in "#/?@\\"

    /** The bytes of [array] from [from] (inclusive) to [to] (exclusive). */
    @JvmStatic
    fun copyOfRange(from: Int, to: Int, array: ByteArray): ByteArray = array.copyOfRange(from, to)
}
