package app.runcontrol

/**
 * 一次登记运行的句柄：持有者在结束时调用 finish 释放运行槽；停止请求经 setOnStop 注册的回调送达。
 */
class RunHandle internal constructor(
    val runId: Long,
    val type: RunType,
    val title: String,
    private val director: RunDirector,
) {
    @Volatile private var onStop: (() -> Unit)? = null

    private var stopPending = false

    @Volatile var status: RunStatus? = null
        private set

    @Volatile var summary: String? = null
        private set

    fun setOnStop(block: () -> Unit) {
        val pending = synchronized(this) {
            onStop = block
            stopPending.also { stopPending = false }
        }
        if (pending) block()
    }

    /** Same as [setOnStop]. */
    fun setPendingStop(block: () -> Unit) = setOnStop(block)

    /** Same as [setOnStop]. */
    fun setPendingStopCallback(block: () -> Unit) = setOnStop(block)

    @Volatile private var stopped = false

    /** Marks the run as stopped (a stop request reached its holder); see [isStopped]. */
    fun consume() {
        stopped = true
    }

    fun isStopped(): Boolean = stopped

    /** The detail line of the run's snapshot. */
    fun setDetail(detail: String) {
        director.update(this) { it.copy(message = detail) }
    }

    internal fun deliverStop() {
        val callback = synchronized(this) {
            onStop.also { if (it == null) stopPending = true }
        }
        callback?.invoke()
    }

    /** The run waits, e.g. at a risk gate, until [resume]. */
    fun pause(reason: RiskLevel) {
        director.update(this) { it.copy(phase = RunPhase.PAUSED, pauseReason = reason) }
    }

    fun resume() {
        director.update(this) { it.copy(phase = RunPhase.RUNNING, pauseReason = null) }
    }

    fun updateMessage(message: String) {
        director.update(this) { it.copy(message = message) }
    }

    fun reportProgress(step: Int, total: Int, message: String) {
        director.update(this) { it.copy(step = step, total = total, message = message) }
    }

    /** Only the first call counts; later calls are ignored. */
    fun finish(status: RunStatus, summary: String) {
        synchronized(this) {
            if (this.status != null) return
            this.status = status
            this.summary = summary
        }
        director.update(this) {
            it.copy(
                phase = RunPhase.FINISHED,
                message = summary,
                pauseReason = null,
                outcome = status,
                finishedAtMs = System.currentTimeMillis(),
            )
        }
        director.release(this)
    }
}
