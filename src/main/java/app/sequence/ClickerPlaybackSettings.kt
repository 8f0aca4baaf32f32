/*
 * Holds the clicker's playback interval, loop count and speed, with defaults, a Chinese summary
 * label and speed-scaled durations. normalized() returns a copy clamped into allowed ranges. The
 * shared Gson instance lets other code parse stored JSON into this class.
 */
package app.sequence

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class ClickerPlaybackSettings(
    @field:SerializedName("intervalMs") val intervalMs: Int = 420,
    @field:SerializedName("loops") val loops: Int = 1,
    @field:SerializedName("speed") val speed: Float = 1.0f
) {
    companion object {
        @JvmField
        val jsonParser = Gson()

        // Drops the speed to two decimals and strips trailing zeros, e.g. 1.50 -> "1.5", 2.00 -> "2"
        fun formatSpeed(value: Float): String {
            // Truncates toward zero rather than rounding, e.g. 1.239 becomes 123 and then 1.23.
            val truncated = (value * 100).toInt() / 100.0
            val whole = truncated.toLong()
            if (truncated == whole.toDouble()) return whole.toString()
            val rounded = String.format(Locale.ROOT, "%.2f", truncated)
            return rounded.trimEnd('0').trimEnd('.')
        }
    }

    // Scales a duration by the playback speed, never below zero
    fun scaleDuration(durationMs: Long): Long = (durationMs.toDouble() / speed).toLong().coerceAtLeast(0L)

    val infinitereps: Boolean get() = this.loops == -1

    fun getLoopDescription(): String {
        val loops = if (infinitereps) "循环 ∞" else "循环 ${this.loops} 轮"
        val speedFormatted = formatSpeed(speed)
        return "间隔 ${intervalMs}ms · $loops · ${speedFormatted}×"
    }

    fun normalized(): ClickerPlaybackSettings {
        // Clamps the gap, e.g. 20 becomes 50 while 420 stays.
        val gapMs = this.intervalMs.coerceIn(50, 10000)
        // -1 means repeat forever
        val repeat = if (this.loops == -1) -1 else this.loops.coerceIn(1, 999)
        // coerceIn would return NaN unchanged, so NaN is replaced by 1.0 before clamping, e.g. 10
        // becomes 4.
        val speed = if (this.speed.isNaN()) 1.0f else this.speed.coerceIn(0.25f, 4f)
        return ClickerPlaybackSettings(gapMs, repeat, speed)
    }
}
