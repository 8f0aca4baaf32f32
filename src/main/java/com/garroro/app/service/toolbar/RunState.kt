/*
 * Models a toolbar run as idle, running with progress and pause support, or paused keeping its
 * step and message.
 */
package com.garroro.app.service.toolbar

sealed interface RunState {
    data object Idle : RunState

    data class Running(
        val step: Int,
        val total: Int,
        val pauseSupported: Boolean,
        val message: String,
    ) : RunState

    data class Paused(
        val step: Int,
        val total: Int,
        val message: String,
    ) : RunState
}
