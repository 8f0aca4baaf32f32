package com.garroro.app.service

class LormeRexScopeContinuation(
    val service: FloatingBallService,
    val action: suspend () -> Any?,
) {
    // Runs the action while holding the service's Auto.js execution lock.
    suspend operator fun invoke(): Any? {
        val mutex = service.lormeRexExecutionMutex
        mutex.lock(null)
        // The mutex is released in finally, so an action that throws or is cancelled never leaves
        // it held.
        return try {
            action()
        } finally {
            mutex.unlock(null)
        }
    }
}
