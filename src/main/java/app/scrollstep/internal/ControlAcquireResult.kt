package app.scrollstep.internal

import com.garroro.app.ui.component.scrollstep.ControlLocatorCandidate

/**
 * Holds the control name, the candidate list and the best candidate.
 */
data class ControlAcquireResult(
    val controlName: String,
    val locatorCandidates: List<ControlLocatorCandidate>,
    val bestCandidate: ControlLocatorCandidate,
)
