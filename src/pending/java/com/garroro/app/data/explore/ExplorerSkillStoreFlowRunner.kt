package com.garroro.app.data.explore

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Wraps [delegate] and gates the flow on user consent.
 *
 * [awaitConsent] publishes the pending [ConsentGate] in [consentState] and suspends until
 * [activeRun] is completed or [timeoutMillis] elapses; a timeout is treated as a refusal.
 */
class ExplorerSkillStoreFlowRunner(
    private val delegate: DefaultExplorePorts
) : ExploreRunner.ExplorePorts {

    data class ConsentGate(val flowId: String, val gateText: String)

    /**
     * Ten minutes: 10 * 60 * 1000 = 600,000 ms.
     */
    private val timeoutMillis = 10 * 60 * 1000L

    /**
     * Volatile so a completion from another thread sees the newest deferred.
     */
    @Volatile
    var activeRun: CompletableDeferred<Boolean>? = null

    /**
     * A newer call replaces activeRun, so an earlier waiter can then only time out and get false.
     */
    override suspend fun awaitConsent(flowId: String, gateText: String): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        // Set before publishing the gate, so anyone reacting to the gate can complete this
        // deferred.
        activeRun = deferred
        consentState.value = ConsentGate(flowId, gateText)

        // A timeout yields null, which becomes false, the same as a refusal.
        val result = withTimeoutOrNull(timeoutMillis) {
            deferred.await()
        } ?: false

        // Only clear the gate if no newer request has replaced it meanwhile.
        if (activeRun === deferred) {
            activeRun = null
            consentState.value = null
        }
        return result
    }

    val consentState = MutableStateFlow<ConsentGate?>(null)

    private val consentPending = AtomicBoolean(false)

    // Remaining ports pass straight through to the delegate.

    override fun isMapRecorded(targetPackage: String, callback: ContinuationCallback): Any? =
        delegate.isMapRecorded(targetPackage, callback)

    override fun hasTargetEntry(targetPackage: String, callback: ContinuationCallback): Any? =
        delegate.hasTargetEntry(targetPackage, callback)

    override fun addTargetEntry(targetPackage: String, callback: ContinuationCallback): Any? =
        delegate.addTargetEntry(targetPackage, callback)

    override fun writeExploreMap(
        map: ExploreMapBuilder.ExploreMap,
        files: SkillPackGenerator.SkillPackGeneration,
        callback: ContinuationCallback
    ): Any? = delegate.writeExploreMap(map, files, callback)

    override suspend fun regenerateSkill(
        targetPackage: String,
        intentId: String,
        evidenceBundle: List<String>
    ): ExploreVerifier.VerifyOutcome =
        delegate.regenerateSkill(targetPackage, intentId, evidenceBundle)

    override fun log(message: String) = delegate.log(message)
}
