package com.garroro.app.data.explore

/** A stored step as the agent's explore tools report it, with the risk verdict [resolveStep] gives. */
data class NormalizedStep(
    val ord: Int,
    val highRisk: Boolean,
    val riskReason: String?
)

fun normalizeStep(step: ExplorerStepEntity): NormalizedStep {
    val resolved = step.resolveStep()
    return NormalizedStep(resolved.ord, resolved.riskFlag, resolved.riskReason)
}
