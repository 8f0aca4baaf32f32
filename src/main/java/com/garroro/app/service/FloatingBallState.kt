/*
 * Holds process-wide flows for the recorded action list, an enabled flag and a record mode. Edits
 * to the list build a new copy and assign it, so collectors of the read-only views see each
 * change. The record-mode flow is created from a mutable flow that nothing else keeps, so it
 * always reports PRECISION.
 */
package com.garroro.app.service

import com.garroro.app.domain.model.UserAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Class: FloatingBallState
object FloatingBallState {
    val actionsFlow: MutableStateFlow<List<UserAction>> = MutableStateFlow(emptyList())
    val actionsStateFlow: StateFlow<List<UserAction>> = actionsFlow.asStateFlow()
    val precisionStateFlow: StateFlow<RecordMode> = MutableStateFlow(RecordMode.PRECISION).asStateFlow()
    val isEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val enabledStateFlow: StateFlow<Boolean> = isEnabled.asStateFlow()

    fun addAction(action: UserAction) {
        // A copy is needed because StateFlow skips values equal to the current one, so changing
        // the same list in place would not notify collectors.
        val list = actionsFlow.value.toMutableList()
        list.add(action)
        actionsFlow.value = list
    }

    /**
     * An index outside the list leaves the flow untouched and never calls block.
     */
    fun updateActionAt(block: (UserAction) -> UserAction, index: Int) {
        val list = actionsFlow.value.toMutableList()
        if (index in list.indices) {
            list[index] = block(list[index])
            actionsFlow.value = list
        }
    }
}
