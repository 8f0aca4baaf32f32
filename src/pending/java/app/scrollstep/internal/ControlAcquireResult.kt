package app.scrollstep.internal

import com.garroro.app.ui.component.scrollstep.ControlLocatorCandidate

/**
 * Holds the display text, the candidate list and the selected candidate.
 */
data class ControlAcquireResult(
    val displayText: String,
    val candidates: List<ControlLocatorCandidate>,
    val selected: ControlLocatorCandidate,
)
