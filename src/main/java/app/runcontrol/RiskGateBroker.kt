package app.runcontrol

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds the risk-gate requests of script runs that wait for the user's decision (original
 * com.garroro.app.service.run.RiskGateBroker): one request waits at a time; a newer request
 * supersedes the older one, and an unanswered one times out.
 */
class RiskGateBroker {
    private val _pending = MutableStateFlow<RiskGateRequest?>(null)

    /** The request the confirmation card shows, or null. */
    val pending: StateFlow<RiskGateRequest?> = _pending

    private var waiting: Pair<Long, CompletableDeferred<RiskGateResult>>? = null

    /** When the pending request times out (wall clock); 0 while none waits. */
    @Volatile
    var pendingDeadlineMs = 0L
        private set

    /** Shows [request] and suspends until the user answers it, a newer request supersedes it, or [timeoutMs] passes. */
    suspend fun confirm(request: RiskGateRequest, timeoutMs: Long): RiskGateResult {
        val decision = CompletableDeferred<RiskGateResult>()
        synchronized(this) {
            waiting?.second?.complete(RiskGateResult(false, UserChoice.SUPERSEDED))
            waiting = request.id to decision
            pendingDeadlineMs = System.currentTimeMillis() + timeoutMs
            _pending.value = request
        }
        try {
            return withTimeoutOrNull(timeoutMs) { decision.await() }
                ?: RiskGateResult(false, UserChoice.TIMEOUT)
        } finally {
            synchronized(this) {
                if (waiting?.second === decision) {
                    waiting = null
                    pendingDeadlineMs = 0L
                    _pending.value = null
                }
            }
        }
    }

    /** The user's answer to request [id]: approved lets the action run. */
    fun resolve(id: Long, approved: Boolean) {
        val target = synchronized(this) { waiting?.takeIf { it.first == id }?.second } ?: return
        target.complete(RiskGateResult(true, if (approved) UserChoice.USER else UserChoice.DENY))
    }

    /** The user stopped everything from request [id]'s card: the request is not run. */
    fun stopAll(id: Long) {
        val target = synchronized(this) { waiting?.takeIf { it.first == id }?.second } ?: return
        target.complete(RiskGateResult(true, UserChoice.STOP))
    }

    /** A verify run's high-risk step: which sequence and step, its place among the run's high-risk steps, and why. */
    data class VerifyGateRequest(
        val sequenceId: String?,
        val ord: Int,
        val riskOrdinal: Int,
        val riskTotal: Int,
        val riskReason: String,
    )

    /** A verify-run gate waiting for the user until [deadlineMs] (wall clock). */
    data class PendingGate(val gateId: Long, val request: VerifyGateRequest, val deadlineMs: Long)

    private val gateIds = AtomicLong(0L)
    private val _pendingGate = MutableStateFlow<PendingGate?>(null)
    private var gateDecision: Pair<Long, CompletableDeferred<Boolean>>? = null

    /** The verify-run gate that waits for the user, or null. */
    val pendingGate: StateFlow<PendingGate?> = _pendingGate

    /**
     * Shows [request] as the pending verify gate and suspends until the user answers it; true lets
     * the step run. A newer gate, or no answer within [timeoutMs], counts as a refusal.
     */
    suspend fun awaitDecision(request: VerifyGateRequest, timeoutMs: Long): Boolean {
        val decision = CompletableDeferred<Boolean>()
        val gate = PendingGate(gateIds.incrementAndGet(), request, System.currentTimeMillis() + timeoutMs)
        synchronized(this) {
            gateDecision?.second?.complete(false)
            gateDecision = gate.gateId to decision
            _pendingGate.value = gate
        }
        try {
            return withTimeoutOrNull(timeoutMs) { decision.await() } ?: false
        } finally {
            synchronized(this) {
                if (gateDecision?.second === decision) {
                    gateDecision = null
                    _pendingGate.value = null
                }
            }
        }
    }

    /** The user's answer to verify gate [gateId]. */
    fun submitDecision(gateId: Long, approved: Boolean) {
        val target = synchronized(this) { gateDecision?.takeIf { it.first == gateId }?.second } ?: return
        target.complete(approved)
    }
}
