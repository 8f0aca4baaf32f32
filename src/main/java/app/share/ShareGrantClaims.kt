/*
 * Pairs grant claims between receiver and sender through the redeemer, keyed by a hash of the
 * shared session key. The receiver hashes its key and claims once. When the sender's payload holds
 * a server share, the sender starts a background poll for a pending claim with that hash; if one
 * appears, it submits the share hex with the receiver's device and wrapped key. The jobs map
 * tracks running polls by hash, and each poll removes its own entry when it ends.
 */
package app.share

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class ShareGrantClaims(
    private val redeemer: ZhiliuTokenRedeemer,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = ConcurrentHashMap<String, Job>()

    suspend fun claimGrant(sessionKey: ByteArray) {
        val hash = grantClaimHash(sessionKey)
        val settled = redeemer.claimGrant(hash)
        if (!settled) Log.w(TAG, "receiverGrantClaim notSettled")
    }

    fun onSenderSessionEstablished(payload: ByteArray, sessionKey: ByteArray) {
        // A payload with no extractable server share, whether extraction throws or returns null,
        // starts no poll.
        val pkg = runCatching { PacketCrypto.extractServerShare(payload) }.getOrNull() ?: run {
            Log.d(TAG, "senderGrantPoll skip: non-server payload")
            return
        }
        val pkgHex = pkg.joinToString(separator = "") { "%02x".format(it) }
        val hash = grantClaimHash(sessionKey)
        // The same session key always yields the same hash, so a repeat call while that poll runs
        // does nothing.
        if (jobs.containsKey(hash)) return
        val job = scope.launch {
            try {
                var pending: ZhiliuTokenRedeemer.GrantClaim? = null
                // Each attempt waits before fetching: the first check comes after 3 s, and the
                // whole window is about 30 × 3 s = 90 s.
                for (attempt in 0 until POLL_ATTEMPTS) {
                    delay(POLL_INTERVAL_MS)
                    pending = redeemer.fetchPendingGrant(hash)
                    if (pending != null) break
                }
                if (pending == null) {
                    Log.i(TAG, "senderGrantPoll timeout pkg=$pkgHex (no claim in window)")
                } else {
                    val ok = redeemer.submitGrant(
                        grant = pkgHex,
                        receiverDevice = pending!!.receiverDevice,
                        keyWrapped = pending!!.receiverPubPEM,
                    )
                    Log.i(TAG, "senderGrantPoll settled pkg=$pkgHex ok=$ok")
                }
            } finally {
                // Runs on success, timeout, error or cancellation, so the same hash can be polled
                // again later.
                jobs.remove(hash)
            }
        }
        jobs[hash] = job
    }

    companion object {
        private const val TAG = "ZhiliuShareGrantClaims"
        private const val POLL_INTERVAL_MS = 3_000L
        private const val POLL_ATTEMPTS = 30

        // SHA-256 over the session key and a fixed label, URL-safe Base64 without padding.
        fun grantClaimHash(sessionKey: ByteArray): String {
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(sessionKey)
            digest.update("zhiliu-share-grant-claim-v1".toByteArray(Charsets.UTF_8))
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest.digest())
        }
    }
}
