/*
 * Lets a suspended caller post one choice request per session to an observable map and wait, with
 * a timeout, for an answer delivered through a deferred keyed by request id. requestChoice checks
 * busyCounts, registers the deferred, then claims the session slot; on every exit after claiming,
 * it removes both entries again.
 */
package agent.tools

import agent.plan.ChoiceAnswer
import agent.plan.ChoiceRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 计划阶段的选择题桥：把待答的选择题按会话上抛给 UI，并把用户答复回传给挂起中的调用方。
 *
 * 每会话至多一道挂起；会话没有宿主时立即返回 [ChoiceOutcome.NoHost]，不挂起。
 */
class AgentPlanBroker {
    sealed class ChoiceOutcome {
        data class Answered(val answer: ChoiceAnswer) : ChoiceOutcome()
        data object NoHost : ChoiceOutcome()
        data object Busy : ChoiceOutcome()
        data object TimedOut : ChoiceOutcome()
    }

    /** sessionId → 待答的选择题。 */
    private val sessions = MutableStateFlow<Map<String, ChoiceRequest>>(emptyMap())
    val scope: StateFlow<Map<String, ChoiceRequest>> = sessions.asStateFlow()

    val pendingAnswers = ConcurrentHashMap<String, CompletableDeferred<ChoiceAnswer>>()
    val busyCounts = ConcurrentHashMap<String, AtomicInteger>()

    suspend fun requestChoice(
        sessionId: String,
        request: ChoiceRequest,
        timeoutMs: Long,
    ): ChoiceOutcome {
        // 该会话没有宿主在等待时立即返回，不挂起
        if ((busyCounts[sessionId]?.get() ?: 0) <= 0) return ChoiceOutcome.NoHost
        val deferred = CompletableDeferred<ChoiceAnswer>()
        pendingAnswers[request.id] = deferred

        var added = false
        // update may rerun its lambda under contention, so added is reset on each run and reflects
        // only the attempt that was committed.
        sessions.update { old ->
            added = false
            if (old.containsKey(sessionId)) {
                old
            } else {
                added = true
                old + (sessionId to request)
            }
        }
        if (!added) {
            pendingAnswers.remove(request.id)
            return ChoiceOutcome.Busy
        }
        return try {
            // A null here can only mean the timeout expired, because await yields a non-null
            // ChoiceAnswer.
            withTimeoutOrNull(timeoutMs) { deferred.await() }?.let {
                ChoiceOutcome.Answered(it)
            } ?: ChoiceOutcome.TimedOut
        } finally {
            pendingAnswers.remove(request.id)
            // The session entry is dropped only if it still holds this request's id, so a
            // different request occupying the slot is left alone.
            sessions.update { old ->
                if (old[sessionId]?.id == request.id) old - sessionId else old
            }
        }
    }

}
