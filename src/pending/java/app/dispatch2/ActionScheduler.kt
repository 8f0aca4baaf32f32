/*
 * Keeps at most one launched delayed action per id, cancels the older action when an id is
 * rescheduled, and cancels everything once closed.
 */
package app.dispatch2

import app.adapter.DispatchTask

internal class ActionScheduler(
    val scheduler: HostState.KeepAwakeCallback,
    val launcher: CallbackDispatcher,
    val logger: DispatchTask,
) {
    val pending = HashMap<Int, () -> Unit>()

    @Volatile
    var closed = false

    fun schedule(actionId: Int) {
        if (closed) return
        val cancel = launcher.invoke(DelayedRunnable(this, actionId, 0))
        // put returns the cancel handle it replaced, and that handle runs outside the lock.
        val previous = synchronized(pending) { pending.put(actionId, cancel) }
        previous?.invoke()
        // closed may have become true during the launch, which would otherwise leave this new
        // entry uncancelled.
        if (closed) cancelAll()
    }

    fun cancelAll() {
        val tasks = synchronized(pending) {
            val list = pending.values.toList()
            pending.clear()
            list
        }
        tasks.forEach { it.invoke() }
    }

    companion object {
        val PARAM_TYPES = arrayOf(
            Int::class.javaPrimitiveType!!,
            Long::class.javaPrimitiveType!!,
            Int::class.javaPrimitiveType!!,
            Int::class.javaPrimitiveType!!
        )
    }
}
