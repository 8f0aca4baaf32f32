/*
 * Small free helpers for event subscription, buffer choice by size, slot-key filtering and
 * completing a continuation from a finished task's state. On its undispatched path, the completion
 * helper resumes the delegate in place, setting and then restoring its thread context around the
 * call.
 */
package app.crawl

import app.result.EventListener2
import app.result.EventSource
import app.result.EventType
import b2.ViewSlot
import k3.Buffer2
import k3.LargeBuffer
import k3.SmallBuffer
import runtime.i_2
import runtime.x_2
import r9.DispatchedContinuation
import r9.y_2
import kotlin.coroutines.Continuation

fun EventSource.subscribe(type: EventType, listener: (Any?) -> Unit) {
    addListener(type, EventListener2(listener, true))
}

/**
 * Capacities up to and including 3072 get a SmallBuffer of that size; anything larger gets a
 * LargeBuffer, which takes no capacity.
 */
fun createBuffer(capacity: Int): Buffer2 = if (capacity <= 3072) SmallBuffer(capacity) else LargeBuffer()

fun resumeCoroutine(task: i_2<*>, continuation: Continuation<Any?>, undispatched: Boolean) {
    val state = i_2.w.get(task)
    val exception = task.d(state)
    val result: Result<Any?> = if (exception != null) Result.failure(exception) else Result.success(task.e(state))
    if (undispatched) {
        @Suppress("UNCHECKED_CAST")
        val dispatched = continuation as DispatchedContinuation<Any?>
        val delegate = dispatched.u
        val context = delegate.context
        val oldValue = y_2.c(context, dispatched.w)
        // Only a changed thread context needs an undispatched completion to restore it.
        val completion = if (oldValue !== y_2.a) x_2.c(delegate, context, oldValue) else null
        try {
            delegate.resumeWith(result)
        } finally {
            if (completion == null || completion.y0()) {
                y_2.a(context, oldValue)
            }
        }
    } else {
        continuation.resumeWith(result)
    }
}

fun filterKeys(map: Map<String, ViewSlot?>, predicate: (String) -> Boolean): ArrayList<String> {
    // The LinkedHashMap keeps the input order, so the returned keys follow it. A null slot throws
    // before any key is tested.
    val solid = LinkedHashMap<String, ViewSlot>()
    for ((key, value) in map) {
        // Every key is expected to have a slot.
        solid[key] = value!!
    }

    val keys = ArrayList<String>()
    for (key in solid.keys) {
        if (predicate(key)) {
            keys.add(key)
        }
    }

    return keys
}

fun isOneOrTwo(value: Int): Boolean = value == 1 || value == 2

fun same(a: Int, b: Int): Boolean = a == b
