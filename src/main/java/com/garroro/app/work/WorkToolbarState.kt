package com.garroro.app.work

import agent.tools.AgentWorkState

/**
 * What the chat's work-progress bar shows: the agent's work state, the share of the turn done
 * (null when unknown) and the seconds since the turn started.
 */
data class WorkToolbarState(
    val work: AgentWorkState = AgentWorkState.Idle,
    val progress: Float? = null,
    val elapsedSeconds: Long = 0L,
)
