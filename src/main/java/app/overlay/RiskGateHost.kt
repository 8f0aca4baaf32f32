package app.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.runcontrol.RiskGateBroker
import app.runcontrol.RiskGateCard
import app.ui.screen.UserSendAction

/**
 * Shows the confirmation card of the gate that waits in [broker]: an AI action or script request
 * first, else a verify run's high-risk step. Confirm lets it run; reject and stop-all refuse it
 * (stop-all also stops the AI run). Nothing is drawn while no gate waits.
 */
@Composable
fun RiskGateHost(broker: RiskGateBroker) {
    val request by broker.pending.collectAsState()
    val gate by broker.pendingGate.collectAsState()
    val r = request
    val g = gate
    if (r != null) {
        RiskGateCardUi(
            card = RiskGateCard.of(r, broker.pendingDeadlineMs),
            onConfirm = { broker.resolve(r.id, true) },
            onReject = UserSendAction(broker, r, 0) as () -> Unit,
            onStopAll = { broker.stopAll(r.id) },
        )
    } else if (g != null) {
        RiskGateCardUi(
            card = RiskGateCard.of(g),
            onConfirm = { broker.submitDecision(g.gateId, true) },
            onReject = { broker.submitDecision(g.gateId, false) },
            onStopAll = { broker.submitDecision(g.gateId, false) },
        )
    }
}
