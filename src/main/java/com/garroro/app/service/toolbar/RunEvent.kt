/*
 * Defines the events of a toolbar run: start with step count and pause support, per-step progress,
 * pause, resume and stop requests, and finish.
 */
package com.garroro.app.service.toolbar

sealed interface RunEvent {
    data class Start(
        val total: Int,
        val pauseSupported: Boolean,
    ) : RunEvent

    data class Progress(
        val step: Int,
        val total: Int,
        val message: String,
    ) : RunEvent

    data object PauseRequest : RunEvent

    data object ResumeRequest : RunEvent

    data object StopRequest : RunEvent

    data object Finished : RunEvent
}
