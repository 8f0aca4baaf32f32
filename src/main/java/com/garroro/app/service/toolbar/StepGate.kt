/*
 * Lets coroutines park at a pause point until another caller releases or closes the gate. hold and
 * release toggle the held flag, close is permanent, and one shared CompletableDeferred wakes every
 * waiter at once.
 */
package com.garroro.app.service.toolbar

import kotlinx.coroutines.CompletableDeferred

/**
 * Tiny suspendable gate for pause/resume. await() returns true to continue,
 * false when the gate was closed.
 */
internal class StepGate {
    private val lock = Any()
    private var held = false
    private var closed = false
    private var waiter: CompletableDeferred<Unit>? = null

    suspend fun await(): Boolean {
        val w = synchronized(lock) {
            if (closed) return false
            if (!held) return true
            // Reuses an existing deferred, so several concurrent awaiters share it and are all
            // woken by one release or close.
            waiter ?: CompletableDeferred<Unit>().also { waiter = it }
        }
        w.await()
        // Awaited outside the lock so release and close can take it; rechecking closed turns a
        // wake-up caused by close into false.
        return synchronized(lock) { !closed }
    }

    fun hold() { synchronized(lock) { if (!closed) held = true } }
    fun release() { synchronized(lock) { if (!closed) { held = false; waiter?.complete(Unit); waiter = null } } }
    /**
     * After close, hold and release do nothing, so the gate cannot reopen.
     */
    fun close() { synchronized(lock) { closed = true; held = false; waiter?.complete(Unit); waiter = null } }
}
