package app.share

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean

internal class ShareSession(@JvmField internal val output: OutputStream) {

    val completion = CompletableDeferred<Unit>()
    /**
     * Whichever of start() or confirmDecision() claims first writes the only response.
     */
    private val claimed = AtomicBoolean(false)

    /**
     * Always replies DeclinedByUser, because it passes accepted = false.
     */
    suspend fun confirm() = confirmDecision(accepted = false)

    /**
     * If no decision was sent, replies RejectedPendingConfirmation; otherwise waits for the
     * claimed decision to finish.
     */
    suspend fun start() {
        if (claimed.compareAndSet(false, true)) {
            withContext(Dispatchers.IO) {
                ShareHandshakeResponse.respond(output, ShareHandshakeStatus.RejectedPendingConfirmation)
            }
            completion.complete(Unit)
        } else completion.await()
    }

    suspend fun confirmDecision(accepted: Boolean) {
        // A second decision throws instead of writing another response.
        if (!claimed.compareAndSet(false, true)) {
            error("分享会话已结束，无法重复确认")
        }
        withContext(Dispatchers.IO) {
            ShareHandshakeResponse.respond(
                output = output,
                status = if (accepted) ShareHandshakeStatus.Accepted else ShareHandshakeStatus.DeclinedByUser,
            )
        }
        completion.complete(Unit)
    }
}
