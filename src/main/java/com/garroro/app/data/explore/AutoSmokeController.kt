package com.garroro.app.data.explore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the automatic smoke checks of explored skills, which the explore home watches
 * ([Status.completedRuns] going up makes it reload the selected app).
 */
class AutoSmokeController {

    data class Status(val running: Boolean = false, val completedRuns: Long = 0L)

    private val _state = MutableStateFlow(Status())

    val state: StateFlow<Status> = _state.asStateFlow()
}
