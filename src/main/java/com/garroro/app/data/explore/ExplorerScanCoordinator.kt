package com.garroro.app.data.explore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The state of the one target-app scan the app runs at a time, as the chat and explore screens
 * read it ([scanState]). The scan's event handling (ScanEventHandler.kt, ExplorerScanEventLoop.kt)
 * is written as extensions of this class and moves the state through [Phase].
 */
class ExplorerScanCoordinator {

    enum class Phase { IDLE, RUNNING, FINISHED }

    /** Where a scan stands: its phase, the app being scanned, and its step counts. */
    data class ScanState(
        val phase: Phase = Phase.IDLE,
        val packageName: String? = null,
        val steps: Int = 0,
        val newStates: Int = 0,
        val finishedAt: Long = 0L,
    )

    internal val _state = MutableStateFlow(ScanState())

    val scanState: StateFlow<ScanState> = _state.asStateFlow()
}
