/*
 * Runs as a two-argument suspend block that reads arrangement.f.a and hands it, with a
 * RecordingEventCollector built from the four shared states, to p9.K_2.k, then finishes with Unit
 * on its one resume. The label field steers each run: 0 does the handoff, 1 ends the block, and
 * any other value throws. Per emitted value, the collector either clears startTime or stamps
 * timestamp and passes toggled to aichat.setBooleanState.
 */
package app.ui.screen

import kotlin.coroutines.Continuation

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.screen.AiChatTabKt\$AiChatTab\$23\$1", f = "AiChatTab.kt", l = [452], m = "invokeSuspend")
class AiChatTimerEffect(
    val arrangement: androidx.compose.foundation.lazy.LazyListState,
    val startTime: androidx.compose.runtime.MutableState<Long?>,
    val timestamp: androidx.compose.runtime.MutableState<Long?>,
    val recording: androidx.compose.runtime.State<Boolean>,
    val toggled: androidx.compose.runtime.MutableState<Boolean>,
    continuation: Continuation<in AiChatTimerEffect>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Resume state: 0 before the handoff and 1 after it, and invokeSuspend throws for any other
     * value.
     */
    var label: Int = 0

    /**
     * Builds a fresh instance over the same five states, so each start begins at label 0; the
     * scope argument p1 is not kept.
     */
    override fun create(p1: Any?, p2: Continuation<*>?): Continuation<Unit> {
        return AiChatTimerEffect(
            arrangement,
            startTime,
            timestamp,
            recording,
            toggled,
            p2 as Continuation<AiChatTimerEffect>?
        ) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The casts run before any work, so arguments of another type fail with
        // ClassCastException.
        return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as Continuation<*>?) as AiChatTimerEffect).invokeSuspend(
            Unit
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coro = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                D7.p_2.b(result)
                val interactions = arrangement.f.a
                val collector = RecordingEventCollector<Any?>(
                    startTime, timestamp, recording, toggled
                )
                // Set before the call so that a resume lands in branch 1 instead of repeating the
                // handoff.
                label = 1
                p9.K_2.k(interactions, collector, this)
                return coro
            }

            1 -> {
                D7.p_2.b(result)
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    // Collects interaction events: a start clears the start time, a stop records the time and flips the toggle.
    class RecordingEventCollector <T> (
        val startTime: androidx.compose.runtime.MutableState<Long?>,
        val timestamp: androidx.compose.runtime.MutableState<Long?>,
        val recording: androidx.compose.runtime.State<Boolean>,
        val toggled: androidx.compose.runtime.MutableState<Boolean>
    ) : p9.g_2 {

        override fun emit(value: Any?, continuation: Continuation<*>): Any? {
            // A value that is not a B.j_2 throws ClassCastException here; B.j_2 values that are
            // neither B.b_2 nor B.c_2 change nothing.
            val v = value as B.j_2
            when (v) {
                is B.b_2 -> {
                    startTime.setValue(null)
                }
                is B.c_2 -> {
                    val now: Long = System.currentTimeMillis()
                    timestamp.setValue(now)
                    // Passes the negation of recording's current value, so recording true sends
                    // false and recording false sends true.
                    aichat.setBooleanState(toggled, (!(recording.getValue() as Boolean)))
                }
            }
            return Unit
        }
    }
}
