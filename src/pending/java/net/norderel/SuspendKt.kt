/*
 * Suspends the caller and hands the continuation's context and a Runnable to S_2.a.A0. Only when
 * that Runnable runs is the intercepted continuation resumed with the exception. Returning
 * COROUTINE_SUSPENDED keeps the throw from happening synchronously.
 */
package net.norderel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import runtime.S_2

// Suspends first and resumes with the exception from a dispatched task.
internal suspend fun suspendAndThrow(exception: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        S_2.a.A0(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(exception)
        })
        COROUTINE_SUSPENDED
    }
}
