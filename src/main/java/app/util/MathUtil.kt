package app.util

/** Number helpers of the overlays. */
object MathUtil {
    /** [value] held within [min]..[max]; when [min] > [max], [max] wins. */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = Math.min(Math.max(value, min), max)

    /** [value] held within [min]..[max]; when [min] > [max], [max] wins. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = Math.min(Math.max(value, min), max)
}
