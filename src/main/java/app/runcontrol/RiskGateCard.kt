package app.runcontrol

/** What a risk-gate card asks about: a verify run's high-risk step, an AI script run, or an AI action. */
enum class RiskKind { VERIFY_STEP, AI_SCRIPT_RUN, ACTION_PREVIEW }

/** Who raised a gate: the AI agent (action or script), a verify run, or the user. */
enum class RiskSource { AI_ACTION, AI_SCRIPT, VERIFY, USER }

/** One confirmation card: the gate [request] and the wall-clock time it is auto-rejected at. */
data class RiskGateCard(
    val id: Long,
    val request: Request,
    val deadlineMillis: Long,
) {
    /** The card's texts: which run and step, what would run ([preview]), where ([hint]) and why it is risky. */
    data class Request(
        val kind: RiskKind,
        val source: RiskSource,
        val runName: String,
        val stepNumber: Int,
        val riskStepIndex: Int,
        val riskStepCount: Int,
        val preview: String,
        val hint: String,
        val risk: String,
    )

    companion object {
        /** The card of an AI action or AI script request of [RiskGateBroker.confirm]. */
        fun of(request: RiskGateRequest, deadlineMillis: Long): RiskGateCard {
            val script = request.source == RequestSource.AI_SCRIPT
            return RiskGateCard(
                request.id,
                Request(
                    kind = if (script) RiskKind.AI_SCRIPT_RUN else RiskKind.ACTION_PREVIEW,
                    source = if (script) RiskSource.AI_SCRIPT else RiskSource.AI_ACTION,
                    runName = request.title,
                    stepNumber = request.currentStep,
                    riskStepIndex = 0,
                    riskStepCount = 0,
                    preview = if (script) request.semanticDetail else request.action,
                    hint = if (script) request.action else request.semanticDetail,
                    risk = request.riskReason,
                ),
                deadlineMillis,
            )
        }

        /** The card of a verify run's high-risk step waiting in [RiskGateBroker.awaitDecision]. */
        fun of(gate: RiskGateBroker.PendingGate): RiskGateCard = RiskGateCard(
            gate.gateId,
            Request(
                kind = RiskKind.VERIFY_STEP,
                source = RiskSource.VERIFY,
                runName = gate.request.sequenceId.orEmpty(),
                stepNumber = gate.request.ord,
                riskStepIndex = gate.request.riskOrdinal,
                riskStepCount = gate.request.riskTotal,
                preview = "",
                hint = "",
                risk = gate.request.riskReason,
            ),
            gate.deadlineMs,
        )
    }
}
