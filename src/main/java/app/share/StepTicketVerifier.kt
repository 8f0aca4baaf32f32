package app.share

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.garroro.app.data.share.LicenseTicketCodec
import app.util.ByteArrays
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec

/**
 * StepTicket wire verifier.
 *
 * Wire layout: 4 base64url segments joined by '.':
 *
 *   [payload JSON]  '.'
 *   [STE signature 256B]  '.'
 *   [STE public key, X.509 SPKI 294B]  '.'
 *   [license signature 256B]   (RSA, over payload || STE public key)
 *
 * Verification steps:
 *   (1) segment split = 4, fixed segment lengths
 *   (2) license signature over (payload || STE public key) against any pem of the kid map
 *   (3) STE signature over the payload, verified with the STE public key
 *   (4) JSON unwrap {v,chainId,stepIndex,intent,runSessionId,pkgHeadHash,ticketId,steKid,iat,exp,flags}
 *   (5) semantic check: v==1, chainId/stepIndex/runSessionId/pkgHeadHash match reader args,
 *       intent == "decrypt_runtime", flags == 0, now <= exp + 30.
 *   (6) steKid == sha256(STE public key) hex, first 16 chars.
 */
object StepTicketVerifier {

    /**
     * reason holds one fixed code per failed step, such as "badSteSig".
     */
    class StepTicketException(val reason: String) : Exception("stepTicket verify failed: $reason")

    /**
     * Every parameter has a default, so Gson can use the no-arg constructor and absent fields keep
     * these values; an explicit JSON null still overrides them.
     */
    data class StepTicketPayload(
        @SerializedName("v") val v: Int = 0,
        @SerializedName("chainId") val chainId: String = "",
        @SerializedName("stepIndex") val stepIndex: Int = 0,
        @SerializedName("intent") val intent: String = "",
        @SerializedName("runSessionId") val runSessionId: String = "",
        @SerializedName("pkgHeadHash") val pkgHeadHash: String = "",
        @SerializedName("ticketId") val ticketId: String = "",
        @SerializedName("steKid") val steKid: String = "",
        @SerializedName("iat") val iat: Long = 0L,
        @SerializedName("exp") val exp: Long = 0L,
        @SerializedName("flags") val flags: Int = 0,
    )

    // Single Gson reused across calls.
    private val gson: Gson = Gson()

    /**
     * Verify one [stepIndex] step ticket bundled in [wire]. Throws [StepTicketException]
     * on the first failure. Caller supplies the expected binding ids and the current time
     * in seconds ([nowSeconds]).
     */
    fun verify(
        stepIndex: Int,
        nowSeconds: Long,
        wire: String,
        expectedChainId: String,
        expectedRunSessionId: String,
        expectedPkgHeadHash: String,
        kidToPem: Map<String, String>,
    ) {
        /**
         * The base64url alphabet has no '.', so a valid wire splits into exactly 4 parts; empty
         * parts still count, so "a..b.c" passes this check.
         */
        val segments = wire.split(".")
        if (segments.size != 4)
            throw StepTicketException("badWireFormat")

        // (1) decode all 4 segments and check the fixed lengths before any crypto work.
        val licBytes = LicenseTicketCodec.decodeBase64Url(segments[0])  // payload JSON
        val lsteBytes = LicenseTicketCodec.decodeBase64Url(segments[1])  // STE signature 256B
        val sleBytes = LicenseTicketCodec.decodeBase64Url(segments[2])  // STE public key 294B
        val sigBytes = LicenseTicketCodec.decodeBase64Url(segments[3])  // license signature 256B
        /**
         * 256 bytes is a 2048-bit RSA signature and 294 bytes a 2048-bit RSA SPKI key; the payload
         * has no fixed length.
         */
        if (lsteBytes.size != 256
            || sleBytes.size != 294
            || sigBytes.size != 256)
            throw StepTicketException("badSegmentLength")
        // (2) license signature over (payload || STE public key).
        var rsaOk = false
        /**
         * The kid keys are ignored and any pem may match; an empty map always ends in
         * badLicenseSig.
         */
        for (pem in kidToPem.values) {
            // The message is payload bytes followed by STE key bytes, so swapping in another STE
            // key breaks this signature.
            if (LicenseCrypto.verifySignature(pem, segments[3], ByteArrays.concat(licBytes, sleBytes))) {
                rsaOk = true
                break
            }
        }
        if (!rsaOk)
            throw StepTicketException("badLicenseSig")

        // (3) STE signature over the payload with the embedded STE public key; any failure counts as bad.
        val steSigOk = runCatching {
            // A malformed key or any verifier exception becomes false and so badSteSig.
            val sleKey: java.security.PublicKey =
                KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(sleBytes))
            val sig = LicenseCrypto.createPssVerifier()
            sig.initVerify(sleKey)
            sig.update(licBytes)
            sig.verify(LicenseTicketCodec.decodeBase64Url(segments[1]))
        }.getOrDefault(false)
        if (!steSigOk)
            throw StepTicketException("badSteSig")

        // (4) JSON payload.
        val payload = runCatching {
            // JSON is parsed only after both signatures pass, so unsigned bytes never reach Gson.
            gson.fromJson(String(licBytes, Charsets.UTF_8), StepTicketPayload::class.java)
        }.getOrElse { throw StepTicketException("badJson") }

        // Defensive non-empty defaults at the Gson boundary: a payload could drop any field,
        // and Gson leaves such fields null. Anything empty surfaces as missingField below — no NPE.
        val c = payload.copy(
            chainId = payload.chainId ?: "",
            intent = payload.intent ?: "",
            runSessionId = payload.runSessionId ?: "",
            pkgHeadHash = payload.pkgHeadHash ?: "",
            ticketId = payload.ticketId ?: "",
            steKid = payload.steKid ?: "",
        )
        if (c.chainId.isEmpty() || c.intent.isEmpty() || c.runSessionId.isEmpty()
            || c.pkgHeadHash.isEmpty() || c.ticketId.isEmpty() || c.steKid.isEmpty()) {
            throw StepTicketException("missingField")
        }

        // (5) semantic checks.
        if (c.v != 1)
            /**
             * Checks run in fixed order, so the first mismatch alone names the failure.
             */
            throw StepTicketException("badVersion")
        if (c.chainId != expectedChainId)
            throw StepTicketException("chainIdMismatch")
        if (c.stepIndex != stepIndex)
            throw StepTicketException("stepIndexMismatch")
        if (c.intent != "decrypt_runtime")
            throw StepTicketException("intentMismatch")
        if (c.runSessionId != expectedRunSessionId)
            throw StepTicketException("runSessionIdMismatch")
        if (c.pkgHeadHash != expectedPkgHeadHash)
            throw StepTicketException("pkgHeadHashMismatch")
        if (c.flags != 0)
            throw StepTicketException("flagsNonZero")
        // Expired once nowSeconds is more than 30 s past exp.
        if (nowSeconds > c.exp + 30)
            /**
             * With exp 1000, nowSeconds 1030 still passes and 1031 throws.
             */
            throw StepTicketException("expired")

        // (6) steKid — sha256 hex of the STE public key, first 16 chars.
        val steKidFull = LicenseCrypto.sha256Hex(sleBytes).take(16)
        /**
         * Exact string compare, so steKid must use the same hex case as sha256Hex.
         */
        if (c.steKid != steKidFull)
            throw StepTicketException("steKidMismatch")
    }
}
