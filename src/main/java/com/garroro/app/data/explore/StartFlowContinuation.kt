/*
 * Runs one note upload flow on the runner, allowing one at a time, and streams its events to a
 * channel.
 */
package com.garroro.app.data.explore

import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiCapsuleTerminal
import com.garroro.app.data.explore.FlowEvent as NoteUploadFlowEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.SendChannel

internal suspend fun ExplorerNoteUploadFlowRunner.startFlow(
    request: NoteUploadRequest,
    channel: SendChannel<NoteUploadFlowEvent>
) {
    // A second concurrent flow is rejected with an event instead of waiting.
    if (!running.compareAndSet(false, true)) {
        channel.send(NoteUploadFlowEvent.FlowRejected(request.flowId))
        return
    }

    try {
        val initialPayload = AiCapsulePayload.initial(request.flowId, request.bodyText)
        // The initial steps are announced before the pipeline starts processing.
        initialPayload.steps.forEach { step ->
            channel.send(NoteUploadFlowEvent.StepChanged(request.flowId, step))
        }

        AiCapsulePipeline(
            ports = this@startFlow,
            sink = { event ->
                channel.send(event)
            }
        ).process(request)
    } catch (error: CancellationException) {
        // Cancellation is rethrown, so the caller's coroutine ends as cancelled.
        throw error
    } catch (error: Throwable) {
        val summary = "\u4e0a\u4f20\u610f\u5916\u4e2d\u65ad\uff1a${error.javaClass.simpleName}: ${error.message}"
        // trySend does not suspend, so the failure event is dropped rather than waited on when the
        // channel cannot take it.
        channel.trySend(
            NoteUploadFlowEvent.FlowFinished(
                flowId = request.flowId,
                terminal = AiCapsuleTerminal(success = false, summary = summary),
                null
            )
        )
    } finally {
        // Any consent still pending is cancelled and cleared, so the next flow does not see it.
        pendingConsent?.cancel()
        pendingConsent = null
        consentState.value = null
        running.set(false)
    }
}
