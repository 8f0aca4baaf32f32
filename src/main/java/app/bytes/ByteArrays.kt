package app.bytes

object ByteArrays {
    /** The bytes of [data] from [from] (inclusive) to [to] (exclusive). */
    @JvmStatic
    fun slice(from: Int, to: Int, data: ByteArray): ByteArray = data.copyOfRange(from, to)
}
