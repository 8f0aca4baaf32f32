/*
 * Names each new thread with a prefix chosen by daemon and this factory's counter from 1, so with
 * daemon true the first thread is "WM.task-1".
 */
package app.runtime

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(
    @JvmField val daemon: Boolean,
) : ThreadFactory {
    @JvmField
    val threadCount = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val prefix = if (daemon) "WM.task-" else "androidx.work-"
        return Thread(runnable, prefix + threadCount.incrementAndGet())
    }
}
