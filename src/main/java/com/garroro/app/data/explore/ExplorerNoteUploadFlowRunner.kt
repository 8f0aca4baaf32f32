/*
 * Passes the pipeline's ports straight to the delegate bridge for candidate loading, model and
 * local classification, plan execution and logging. The only logic of its own is the consent gate.
 * askConsent publishes a ConsentGate on consentState and suspends on a CompletableDeferred exposed
 * through pendingConsent until that deferred is completed or the timeout ends. It then clears
 * both, unless a newer askConsent call has replaced the deferred in the meantime.
 */
package com.garroro.app.data.explore

import android.net.Uri
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements [AiCapsulePipeline.Ports] by delegating to the outer
 * [ExplorerNoteUploadBridge] and exposing the pending consent gate as state.
 */
class ExplorerNoteUploadFlowRunner(
    private val delegate: ExplorerNoteUploadBridge,
) : AiCapsulePipeline.Ports {
    /** The pending consent gate, if any. */
    val consentState = MutableStateFlow<ConsentGate?>(null)
    internal val running = AtomicBoolean(false)
    /**
     * Ten minutes is 10 × 60 × 1000 = 600000 ms, the time askConsent waits before treating the
     * gate as declined.
     */
    private val timeoutMs = 10 * 60 * 1000L

    data class ConsentGate(
        val flowId: String,
        val gateText: String,
    )

    /**
     * Volatile so that a thread completing the answer sees the deferred that the latest askConsent
     * call stored.
     */
    @Volatile var pendingConsent: CompletableDeferred<Boolean>? = null

    override suspend fun loadCandidates(): List<TextNormalizer.Candidate> {
        return delegate.loadCandidates()
    }

    override suspend fun classifyWithModel(
        bodyText: String,
        candidates: List<TextNormalizer.Candidate>,
    ): String? {
        return delegate.classifyWithModel(bodyText, candidates)
    }

    override fun classifyLocally(
        bodyText: String,
        candidates: List<TextNormalizer.Candidate>,
    ): String? {
        return delegate.classifyLocally(bodyText, candidates)
    }

    override suspend fun askConsent(flowId: String, gateText: String): Boolean {
        val completable = CompletableDeferred<Boolean>()
        pendingConsent = completable
        consentState.value = ConsentGate(flowId, gateText)
        // withTimeoutOrNull yields null when the wait times out, and the return below turns that
        // null into false.
        val result = withTimeoutOrNull(timeoutMs) {
            completable.await()
        }
        // Clear the gate only if no newer request replaced it meanwhile
        if (pendingConsent == completable) {
            pendingConsent = null
            consentState.value = null
        }
        return result ?: false
    }

    override suspend fun executePlan(
        title: String,
        bodyText: String,
        targetContactUris: List<Uri>,
    ): NoteUploadExecuteOutcome {
        return delegate.executePlan(title, bodyText, targetContactUris)
    }

    override fun log(message: String) {
        delegate.log(message)
    }
}
