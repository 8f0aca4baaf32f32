package app.util

/** Byte-array joins used by the licence ticket checks. */
object ByteArrays {
    /** [first] followed by [second]. */
    fun concat(first: ByteArray, second: ByteArray): ByteArray = first + second
}
