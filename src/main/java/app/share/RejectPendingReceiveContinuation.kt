package app.share

import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * User declined the pending offer, either because the SAS codes did not
 * match or because they do not want this file. Answers the session, then
 * clears local state.
 *
 * `sasMismatch` selects the telemetry event that is recorded.
 */
suspend fun RejectPendingReceiveContinuation(coordinator: ShareReceiveCoordinator, sasMismatch: Boolean) {
    // With no pending offer, this returns silently and changes nothing.
    val offer = coordinator._pendingOffer ?: return
    coordinator.confirmJob?.cancel()
    // If this throws, the offer and prompt stay set, because clearing happens after it.
    offer.session.confirmDecision(accepted = false)
    coordinator._pendingOffer = null
    coordinator._state.update { it.copy(pendingReceive = null) }
    Log.d(
        "ZhiliuShare/Coordinator",
        "rejectPendingReceive: package=${offer.meta.packageName} sasMismatch=$sasMismatch",
    )
    // Telemetry failures are ignored.
    runCatching {
        RiskTelemetry.instance?.record(
            if (sasMismatch) "share.sas.mismatch" else "share.reject",
            "package=${offer.meta.packageName}",
        )
    }
}
