package app.runcontrol

import java.util.concurrent.atomic.AtomicLong

/**
 * 全局唯一的运行槽：同一时刻只登记一次运行；其余来源在槽被占用时拿到 null。
 */
class RunDirector {
    private val ids = AtomicLong(0L)
    private var active: RunHandle? = null
    private var stopping = false
    private var snapshot = RunSnapshot.IDLE

    @Synchronized
    fun startRun(type: RunType, title: String, priority: Int): RunHandle? {
        if (active != null) return null
        val handle = RunHandle(ids.incrementAndGet(), type, title, this)
        active = handle
        stopping = false
        snapshot = RunSnapshot(
            handle.runId, type, title, RunPhase.RUNNING, 0, 0, "", null, null, System.currentTimeMillis(), 0L
        )
        return handle
    }

    /** Same as [startRun]. */
    fun start(type: RunType, title: String, priority: Int): RunHandle? = startRun(type, title, priority)

    /** The active run, or the last one that finished. */
    @Synchronized
    fun currentState(): RunSnapshot = snapshot

    /** Changes the snapshot only while it still describes [handle]'s run. */
    @Synchronized
    internal fun update(handle: RunHandle, change: (RunSnapshot) -> RunSnapshot) {
        if (snapshot.runId == handle.runId) snapshot = change(snapshot)
    }

    @Synchronized
    fun currentTitle(): String? = active?.title

    /** Same as [currentTitle]. */
    fun currentRunTitle(): String? = currentTitle()

    fun requestStop(): RunState {
        val handle =
            synchronized(this) {
                val current = active ?: return RunState.NoActiveRun.INSTANCE
                if (stopping) return RunState.AlreadyStopping.INSTANCE
                stopping = true
                current
            }
        handle.deliverStop()
        return RunState.Requested(handle.runId, handle.type)
    }

    @Synchronized
    internal fun release(handle: RunHandle) {
        if (active === handle) {
            active = null
            stopping = false
        }
    }
}
