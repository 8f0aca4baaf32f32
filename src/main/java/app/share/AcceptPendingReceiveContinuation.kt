/*
 * Accepts the coordinator's pending receive offer. It first clears the prompt from UI state, then
 * sends an accepting decision over the offer's session, then installs the encrypted payload with
 * RECEIVED rights. On success it sets a status label, posts a high-priority notification that
 * opens MainActivity, and records telemetry. An ACK or install failure sets lastError and shows an
 * error notification instead. _pendingOffer is read first and set back to null on every path past
 * the opening check.
 */
package app.share

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.garroro.app.domain.model.AppRights
import com.garroro.app.ui.MainActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Sends the ACK for the pending offer, then installs the received package. */
suspend fun AcceptPendingReceiveContinuation(coordinator: ShareReceiveCoordinator) {
    // With no stored offer nothing can be answered, so pendingReceive is cleared to drop the
    // prompt and lastError asks for a fresh share.
    val offer = coordinator._pendingOffer ?: run {
        Log.w("ZhiliuShare/Coordinator", "acceptPendingReceive: no active offer (session expired?)")
        coordinator._state.update {
            it.copy(
                pendingReceive = null,
                lastError = "接收会话已过期，请让发送方重新分享",
            )
        }
        return
    }
    // confirmJob is cancelled before the decision is sent, the same order the reject path uses.
    coordinator.confirmJob?.cancel()
    val meta = offer.meta
    Log.d(
        "ZhiliuShare/Coordinator",
        "acceptPendingReceive: package=${meta.packageName} bytes=${meta.encryptedPayload.size}",
    )
    coordinator._state.update { it.copy(isReceiving = true, pendingReceive = null) }

    // If the ACK fails, installation is skipped and the offer is dropped, so the sender must share
    // again.
    runCatching { offer.session.confirmDecision(accepted = true) }
        .onFailure { e ->
            Log.e("ZhiliuShare/Coordinator", "acceptPendingReceive: ACK failed", e)
            val message = e.message ?: "无法确认接收，请重试"
            coordinator._state.update { it.copy(isReceiving = false, lastError = message) }
            coordinator.notifier.showReceiveError(message)
            coordinator._pendingOffer = null
            return
        }
    Log.d("ZhiliuShare/Coordinator", "acceptPendingReceive: ACK sent, installing…")

    // sendToExplorer runs in the coordinator scope without being awaited, and its failures are
    // swallowed, so it cannot delay or abort the install.
    coordinator.scope.launch { runCatching { coordinator.sendToExplorer(meta) } }

    coordinator.installedAppRepository
        .install(
            encryptedPayload = meta.encryptedPayload,
            rights = AppRights.RECEIVED,
            senderName = meta.senderName,
            sessionKeyPair = meta.sessionKeyPair,
        )
        .onSuccess { installed ->
            val label = "已接收「${meta.packageName}」"
            Log.i(
                "ZhiliuShare/Coordinator",
                "acceptPendingReceive: install ok package=${meta.packageName}",
            )
            coordinator._state.update { it.copy(isReceiving = false, lastStatusMessage = label) }
            // Heads-up notification that opens the main screen when tapped.
            val notifier = coordinator.notifier
            val packageName = meta.packageName
            notifier.ensureChannel()
            val context = notifier.context
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Because the request code comes from packageName.hashCode() and FLAG_UPDATE_CURRENT
            // is set, a repeat receive of the same package updates one PendingIntent.
            val contentIntent = PendingIntent.getActivity(
                context,
                packageName.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            val notification: Notification = NotificationCompat.Builder(context, "share_receive_events")
                .setSmallIcon(2131689486)
                .setContentTitle("已接收「$packageName」")
                .setContentText("加密包已安装，可在控制台运行")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build()
            // The hash is masked to 0..65535 and offset by 1200, giving ids 1200..66735, so a
            // later receive of the same package replaces its notification.
            notifier.notificationManager.notify((packageName.hashCode() and 0xffff) + 1200, notification)
            runCatching { RiskTelemetry.instance?.record("share.accept", "package=${meta.packageName}") }
        }
        .onFailure { e ->
            Log.e(
                "ZhiliuShare/Coordinator",
                "shareInstallFailed reason=${e::class.java.simpleName} " +
                    "exception=${e.message} package=${meta.packageName} bytes=${meta.encryptedPayload.size}",
                e,
            )
            val message = e.message ?: "接收安装失败"
            coordinator._state.update { it.copy(isReceiving = false, lastError = message) }
            coordinator.notifier.showReceiveError(message)
        }
    // Reached after either install outcome.
    coordinator._pendingOffer = null
}
