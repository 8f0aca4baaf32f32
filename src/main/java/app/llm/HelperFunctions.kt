package app.llm

/** String helpers the callers share (R8 merged them into one holder). */
object HelperFunctions {
    /** The number between a prefix and a suffix, e.g. (3, "已复制 (", " 行)") gives "已复制 (3 行)". */
    @JvmStatic
    fun concatIntBetween(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    /** R8 outline of a data-class hashCode step: adds the hash of a Boolean field, then multiplies by the factor. */
    @JvmStatic
    fun hashCombine(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor
}
