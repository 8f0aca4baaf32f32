package app.share

import com.garroro.app.data.share.LicenseTicketCodec
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Gate for the step tickets that protected run sessions present: a ticket must be bound to the
 * session's run id and package hash, be unexpired, and is used at most once per package. The
 * ticket's signatures are checked where it is issued (LicenseExecutor); this store checks what
 * the payload binds and records it as consumed.
 */
class StepTicketStore {

    private class Payload(
        @SerializedName("intent") val intent: String? = null,
        @SerializedName("runSessionId") val runSessionId: String? = null,
        @SerializedName("pkgHeadHash") val pkgHeadHash: String? = null,
        @SerializedName("ticketId") val ticketId: String? = null,
        @SerializedName("exp") val exp: Long = 0L,
    )

    private val gson = Gson()
    private val consumed = HashSet<String>()

    /**
     * A blank [wire] is a session without a chain and has nothing to check. Otherwise throws
     * [StepTicketException] on a malformed, mismatched, expired or already used ticket.
     */
    fun verifyAndConsume(
        wire: String?,
        packageIdHex: String,
        runSessionId: String,
        pkgHeadHash: String,
        nowSeconds: Long,
    ) {
        if (wire.isNullOrBlank()) return
        val segments = wire.split(".")
        if (segments.size != 4) throw StepTicketException("badWireFormat")
        val payload = runCatching {
            gson.fromJson(
                LicenseTicketCodec.decodeBase64Url(segments[0]).toString(Charsets.UTF_8),
                Payload::class.java,
            )
        }.getOrNull() ?: throw StepTicketException("badJson")
        if (payload.intent != "decrypt_runtime") throw StepTicketException("badIntent")
        if (payload.runSessionId != runSessionId) throw StepTicketException("runSessionMismatch")
        if (!pkgHeadHash.equals(payload.pkgHeadHash, ignoreCase = true)) {
            throw StepTicketException("pkgHeadHashMismatch")
        }
        // 30 s of clock skew, as the verifier allows.
        if (nowSeconds > payload.exp + 30) throw StepTicketException("expired")
        val ticketId = payload.ticketId?.takeIf { it.isNotBlank() } ?: throw StepTicketException("missingTicketId")
        synchronized(consumed) {
            if (!consumed.add("$packageIdHex:$ticketId")) throw StepTicketException("ticketConsumed")
        }
    }
}
