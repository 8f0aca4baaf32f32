package com.garroro.app.data.explore

/** Counts the app's started and resumed activities from lifecycle events (AppVisibility). */
object AppVisibilityState {
    enum class VisibilityEvent { ACTIVITY_STARTED, ACTIVITY_RESUMED, ACTIVITY_PAUSED, ACTIVITY_STOPPED }

    data class Snapshot(val activityCount: Int = 0, val resumedCount: Int = 0)

    /** Counts never go below zero, so a stray stop after a missed start is harmless. */
    fun transition(state: Snapshot, event: VisibilityEvent): Snapshot = when (event) {
        VisibilityEvent.ACTIVITY_STARTED -> state.copy(activityCount = state.activityCount + 1)
        VisibilityEvent.ACTIVITY_STOPPED -> state.copy(activityCount = (state.activityCount - 1).coerceAtLeast(0))
        VisibilityEvent.ACTIVITY_RESUMED -> state.copy(resumedCount = state.resumedCount + 1)
        VisibilityEvent.ACTIVITY_PAUSED -> state.copy(resumedCount = (state.resumedCount - 1).coerceAtLeast(0))
    }
}
