package app.timeline

import android.os.SystemClock
import android.util.Log

/**
 * 记录一次脚本运行各阶段的耗时（相对 begin 的毫秒数），在 end 时写入日志。
 */
object RunTimeline {
    private const val TAG = "RunTimeline"
    private val marks = ArrayList<Pair<String, Long>>()
    private var startedAt = 0L

    @Synchronized
    fun begin() {
        marks.clear()
        startedAt = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun recordStartDelay(delayMs: Long) {
        marks.add("startDelay" to delayMs)
    }

    @Synchronized
    fun mark(name: String) {
        marks.add(name to SystemClock.elapsedRealtime() - startedAt)
    }

    @Synchronized
    fun end() {
        mark("end")
        Log.i(TAG, marks.joinToString(" ") { (name, ms) -> "$name=${ms}ms" })
        marks.clear()
    }
}
