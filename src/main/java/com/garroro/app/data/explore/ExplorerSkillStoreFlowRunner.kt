package com.garroro.app.data.explore

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException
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
    private val delegate: ExplorePorts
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
    override suspend fun askConsent(flowId: String, gateText: String): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        // Set before publishing the gate, so anyone reacting to the gate can complete this
        // deferred.
        synchronized(this) {
            activeRun = deferred
            consentState.value = ConsentGate(flowId, gateText)
        }

        // A timeout yields null, which becomes false, the same as a refusal.
        val result = withTimeoutOrNull(timeoutMillis) {
            deferred.await()
        } ?: false

        // Only clear the gate if no newer request has replaced it meanwhile.
        synchronized(this) {
            if (activeRun === deferred) {
                activeRun = null
                consentState.value = null
            }
        }
        return result
    }

    val consentState = MutableStateFlow<ConsentGate?>(null)

    internal val consentPending = AtomicBoolean(false)

    // Remaining ports pass straight through to the delegate.

    override suspend fun isMapRecorded(targetPackage: String): Boolean =
        delegate.hasMapEntry(targetPackage)

    override suspend fun hasTargetEntry(targetPackage: String): Boolean =
        delegate.hasTargetEntry(targetPackage)

    override suspend fun addTargetEntry(targetPackage: String) =
        delegate.addTargetEntry(targetPackage)

    /** A write that throws becomes a failed outcome carrying the exception's message. */
    override suspend fun writeExploreMap(
        map: SkillPackValidator.ValidatedSkillPack,
        files: SkillPackGeneration
    ): SkillStoreWriteOutcome = try {
        delegate.writeExploreMap(map, files)
        SkillStoreWriteOutcome(
            success = true,
            noteId = map.toolId,
            sequenceId = map.sequenceId,
            stepCount = map.sequence.steps.size,
            screenCount = map.screens.size,
            controlCount = map.screens.sumOf { it.controls.size },
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        SkillStoreWriteOutcome(success = false, noteId = null, reason = e.message ?: e.javaClass.simpleName)
    }

    override suspend fun regenerateSkill(
        targetPackage: String,
        intentId: String,
        evidenceBundle: List<String>?
    ): VerifyOutcome =
        delegate.generateSkillPack(targetPackage, intentId, evidenceBundle)

    override fun log(message: String) = delegate.log(message)
}
