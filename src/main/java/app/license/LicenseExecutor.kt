/*
 * Obtains a server-signed step ticket for each execution step of an activated package, and keeps a
 * step ledger in sync between a local DAO and a vault store. acquireStepTicket loads and merges
 * the ledger, recovers the AES package key, reuses or builds a PendingExec, and passes it to
 * executeWithRetry, which loops over issueExec with backoff and context rebuilding. issueExec
 * requests the ticket, checks the transcript hash, response signature and ticket, advances the
 * ledger, then consumes the ticket. The pending exec is written to both stores before the request
 * and cleared only after consumption, so a later call can resume an unfinished step.
 */
package app.license

import dagger.Lazy
import android.util.Log
import app.data.dao.ExplorerLicenseDao
import app.database.entity.LicenseActivationEntity
import app.util.TamperState
import app.license2.LicenseException.DetailException
import app.license2.LicenseException.LedgerCorruptException
import app.license2.LicenseException.MessageException
import app.license2.LicenseException.NetworkFailureException
import app.license2.LicenseException.NotActivatedException
import app.license2.LicenseException.ServerRejectedException
import app.license2.LicenseException.TicketInvalidException
import app.share.AttestationClient
import app.share.CanonicalJson
import app.share.LicenseCrypto
import app.share.NonceCodec
import app.share.RiskTelemetry
import app.share.StepCursorParser
import app.share.StepTicketVerifier
import app.vault.VaultStorage
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.garroro.app.data.remote.LicenseApiService
import com.garroro.app.data.remote.LicenseExecConsumeRequest
import com.garroro.app.data.remote.LicenseExecIssueRequest
import com.garroro.app.data.remote.LicenseExecIssueResponse
import java.io.IOException
import java.util.Base64
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.delay
import retrofit2.HttpException

/**
 * Dependencies are injected once: licenseApi is a dagger Lazy resolved at each network call,
 * envelopeStore holds the vault copies of the wrapped key and ledger, riskSink receives retry and
 * rejection events, and attestHealer answers attestation challenges inside requestExecIssue.
 */
class LicenseExecutor(
        val licenseApi: Lazy<LicenseApiService>,
        val ledgerRepo: ExplorerLicenseDao,
        val kekOf: SecretKeyProvider,
        val riskSink: RiskTelemetry,
        val envelopeStore: VaultStorage,
        val attestHealer: AttestationClient
) {

    /**
     * Throws before any network call unless the tamper flag is clear and an activated ledger row
     * with a chainId exists. If the server reports the ticket as already consumed, a fresh pending
     * exec is built from the current ledger and the whole issue cycle runs once more. A second
     * TicketConsumedException propagates to the caller.
     */
    suspend fun acquireStepTicket(
            packageId: String,
            runSessionId: String,
            pkgHeadHash: String
    ): ExecMaterials {
        if (TamperState.tampered) {
            throw TicketInvalidException("tamper_state")
        }

        // A missing row is reported as NotActivatedException rather than as ledger corruption.
        val stored = ledgerRepo.findByPackageId(packageId) ?: throw NotActivatedException(packageId)
        // From here on, the vault ledger decides the cursor, transcript and pending exec whenever
        // it is readable and on the same chain.
        val entity = mergeLedgerState(stored, packageId)
        val chainId = entity.chainId
                ?: throw TicketInvalidException("\u53f0\u8d26\u65e0\u94fe\uff08chainId \u7f3a\u5931\uff0c\u975e LCS \u8def\u5f84\u4e0d\u8be5\u53d1\u7968\uff09")

        val store = envelopeStore
        // Read failures are swallowed, so an unreadable vault falls through to the local key.
        val vaultKey = runCatching { store.readWrappedKey(packageId) }.getOrNull()
        // An all-zero array is treated the same as no key.
        val wrappedKey: ByteArray = if (vaultKey != null && vaultKey.any { it != 0.toByte() }) {
            vaultKey
        } else {
            // Fall back to the locally stored wrapped key and mirror it into the vault.
            val localKey = entity.wrappedKey
            if (localKey == null || localKey.all { it == 0.toByte() }) {
                throw LedgerCorruptException(packageId)
            }
            // Mirroring is best effort: a failed write is ignored and the local key is still used.
            if (store.isAvailable()) {
                runCatching { store.writeWrappedKey(packageId, localKey) }
            }
            localKey
        }

        // Any failure to fetch the KEK or unwrap the key surfaces as LedgerCorruptException, so
        // callers never see the underlying crypto exception.
        val key: SecretKey = runCatching {
            val kek = kekOf.get()
            SecretKeySpec(LicenseCrypto.unwrapKey(wrappedKey, kek), "AES")
        }.getOrElse { throw LedgerCorruptException(packageId) }

        val pendingRaw = entity.pendingExec
        val storedPending: PendingExec? = if (pendingRaw != null) {
            // An unparsable pending exec is logged and treated as absent, so a fresh one is built
            // below.
            runCatching { pendingJson.fromJson(pendingRaw, PendingExec::class.java) }
                    .onFailure {
                        Log.w(
                                "SampleApp/LcsExec",
                                "pendingExecContext \u89e3\u6790\u5931\u8d25\uff08\u6e05\u7a7a\u91cd\u6765\uff09",
                                it
                        )
                    }
                    .getOrNull()
        } else {
            null
        }

        // A stored pending exec is reused only if it belongs to the current or the next step.
        val pending = if (storedPending == null ||
                storedPending.getStepIndex() != entity.stepCursor + 1 &&
                storedPending.getStepIndex() != entity.stepCursor) {
            // Example: with stepCursor 4, a stored pending for step 5 is reused, and so is one for
            // step 4, which remains when issueExec advanced the cursor but consumption did not
            // finish. Anything else, such as step 7, is replaced by a new pending with stepIndex
            // 5. The new pending is saved locally and pushed to the vault before any request, so a
            // later call reuses the same ticketId and consumeNonce.
            val fresh = buildPendingExec(entity, runSessionId)
            ledgerRepo.savePendingExec(packageId, pendingJson.toJson(fresh))
            pushLedger(packageId, entity.stepCursor, chainId, entity.lastTranscript, pendingJson.toJson(fresh))
            fresh
        } else {
            storedPending
        }

        return try {
            executeWithRetry(packageId, chainId, key, pending, pkgHeadHash)
        } catch (consumed: TicketConsumedException) {
            // The retry carries a new ticketId and consumeNonce for cursor + 1 of the freshly
            // merged ledger, keeping the caller's run session id.
            val fresh = resolveExecContext(packageId, chainId, runSessionId)
            executeWithRetry(packageId, chainId, key, fresh, pkgHeadHash)
        }
    }

    /** One exec step for a run of [packageId]: the installed-app repository's name for [acquireStepTicket]. */
    suspend fun beginExec(packageId: String, runSessionId: String, pkgHeadHash: String): ExecMaterials =
            acquireStepTicket(packageId, runSessionId, pkgHeadHash)

    /**
     * Retries issueExec on server rejections with two separate budgets. Transient reasons
     * (rateLimited, sessionRefused, internal, or any http5xx code from parseExecError) get up to
     * three retries, after 3, 10 and 10 seconds. stepMismatch gets one immediate retry. Example:
     * four consecutive rateLimited replies wait 3 s, 10 s and 10 s, and the fourth rejection is
     * rethrown. Other reasons and other exception types pass straight through.
     */
    suspend fun executeWithRetry(
            packageId: String,
            chainId: String,
            key: SecretKey,
            pending: PendingExec,
            pkgHeadHash: String
    ): ExecMaterials {
        var current = pending
        var rateLimitAttempt = 0
        var sessionRefreshAttempt = 0

        while (true) {
            try {
                return issueExec(packageId, chainId, key, current, pkgHeadHash)
            } catch (f: ServerRejectedException) {
                val reason = f.reason

                val isTransient =
                        reason == "rateLimited" ||
                                reason == "sessionRefused" ||
                                reason == "internal" ||
                                reason.startsWith("http5")
                val isSessionRefresh = reason == "stepMismatch"

                if (!isTransient && !isSessionRefresh) {
                    throw f
                }

                // The counter is read before incrementing, so it also indexes retryDelaysMs as 0,
                // 1 or 2. It stays in bounds because reaching 3 triggers the throw below first.
                val counter = if (isSessionRefresh) sessionRefreshAttempt else rateLimitAttempt
                val maxAttempts = if (isSessionRefresh) 1 else 3

                if (counter >= maxAttempts) {
                    throw f
                }

                if (isSessionRefresh) {
                    sessionRefreshAttempt++
                } else {
                    rateLimitAttempt++
                }

                // The reported attempt is the 1-based number of this retry.
                riskSink.report(
                        "lcs.exec.retry",
                        "pkg=$packageId reason=$reason attempt=${counter + 1}"
                )

                // stepMismatch retries at once, since requestExecIssue has already moved the local
                // cursor to the server's value.
                val delayMs = if (isSessionRefresh) 0L else retryDelaysMs[counter]

                if (delayMs > 0) {
                    delay(delayMs)
                }

                // Every retry rebuilds the pending from the ledger, giving new ticket and nonce
                // values while keeping the same run session id.
                current = resolveExecContext(packageId, chainId, current.getRunSessionId())
            }
        }
    }

    /**
     * Discards any stored pending exec, reloads and merges the ledger, then builds, saves and
     * pushes a new pending for cursor + 1. It throws the same not-activated and transcript errors
     * as the first build.
     */
    suspend fun resolveExecContext(packageId: String, chainId: String, runSessionId: String): PendingExec {
        ledgerRepo.clearPendingExec(packageId)
        val stored = ledgerRepo.findByPackageId(packageId) ?: throw NotActivatedException(packageId)
        val entity = mergeLedgerState(stored, packageId)
        val pending = buildPendingExec(entity, runSessionId)
        ledgerRepo.savePendingExec(packageId, pendingJson.toJson(pending))
        pushLedger(packageId, entity.stepCursor, chainId, entity.lastTranscript, pendingJson.toJson(pending))
        return pending
    }

    /**
     * Performs one issue round and commits it. The response must carry a ticket, transcript and
     * respSig. The transcript must equal chainHash(prevT, canonical) computed locally, the
     * signature must verify under at least one bundled public key, and the ticket must pass
     * StepTicketVerifier for the pending step, session, head hash and current time in seconds. A
     * failed check throws before the ledger is advanced or the pending exec is cleared.
     */
    suspend fun issueExec(
            pkgId: String,
            chainId: String,
            key: SecretKey,
            pending: PendingExec,
            pkgHeadHash: String
    ): ExecMaterials {
        val response = requestExecIssue(pkgId, chainId, key, pending, pkgHeadHash)

        val t = response.ticket ?: throw ServerRejectedException(pkgId, "badIssueResponse")
        val transcript =
                response.transcript ?: throw ServerRejectedException(pkgId, "badIssueResponse")
        val respSig =
                response.respSig ?: throw ServerRejectedException(pkgId, "badRespSig")

        // These canonical bytes are what both the signature and the transcript cover. Example:
        // ticket abc at step 5 gives {"ticket":"abc","stepIndex":5}. The stepIndex here is the
        // server's value, while the ticket check below uses the pending step.
        val canonical =
                """{"ticket":${CanonicalJson.quote(t)},"stepIndex":${response.stepIndex}}""".
                        toByteArray(Charsets.UTF_8)

        val t3Local = LicenseCrypto.chainHash(pending.getPrevT(), canonical)
        if (transcript != t3Local) {
            throw ServerRejectedException(pkgId, "t3Mismatch")
        }

        // An empty key map, as loadPublicKeys returns when parsing fails, makes this false, and
        // the response is rejected as badRespSig.
        val isValidSig = loadPublicKeys().values.any { pem ->
            LicenseCrypto.verifySignature(pem, respSig, canonical)
        }
        if (!isValidSig) {
            throw ServerRejectedException(pkgId, "badRespSig")
        }

        try {
            StepTicketVerifier.verify(
                    pending.getStepIndex(),
                    System.currentTimeMillis() / 1000,
                    t,
                    chainId,
                    pending.getRunSessionId(),
                    pkgHeadHash,
                    loadPublicKeys()
            )
        } catch (e: StepTicketVerifier.StepTicketException) {
            throw ServerRejectedException(pkgId, "badStepTicket:" + e.reason)
        }

        // The cursor is advanced before consuming. If consumeTicket then fails, the stored
        // pending's stepIndex equals the new cursor, and acquireStepTicket still reuses it.
        ledgerRepo.advanceStep(pkgId, t3Local, pending.getStepIndex())
        pushLedger(pkgId, pending.getStepIndex(), chainId, t3Local, null)

        consumeTicket(pkgId, chainId, key, pending)

        ledgerRepo.clearPendingExec(pkgId)

        // The local copy is dropped only when a vault ledger can be read back, so at least one
        // copy of the ledger remains.
        if (envelopeStore.isAvailable() && envelopeStore.readLedger(pkgId) != null) {
            ledgerRepo.clearLocalCopy(pkgId)
        }

        riskSink.reportAsync("lcs.exec.issue", "pkg=$pkgId stepIndex=${pending.getStepIndex()}")

        // The returned stepCursor is the pending step, which is now the ledger cursor.
        return ExecMaterials(
                stepTicketWire = t,
                lastTranscript = t3Local,
                stepCursor = pending.getStepIndex(),
                runSessionId = pending.getRunSessionId(),
                ticketId = pending.getTicketId()
        )
    }

    /**
     * Signs the request with HMAC-SHA256 over chainId, step, the fixed action, session, head hash
     * and prevT, then posts it, retrying once on IOException. HTTP errors are mapped through
     * parseExecError into exceptions. An attestation challenge in the response is answered and the
     * same request is resent. Only one heal is tried per call; a second challenge ends with
     * attestRequired.
     */
    suspend fun requestExecIssue(
            pkgId: String,
            chainId: String,
            key: SecretKey,
            pending: PendingExec,
            pkgHeadHash: String
    ): LicenseExecIssueResponse {
        val sig = Base64.getEncoder().encodeToString(
                LicenseCrypto.hmacSha256(
                        key,
                        listOf(
                                chainId,
                                pending.getStepIndex().toString(),
                                "decrypt_runtime",
                                pending.getRunSessionId(),
                                pkgHeadHash,
                                pending.getPrevT()
                        )
                )
        )

        // The attested flag is sent as true or omitted, and it only turns true after a heal result
        // with ordinal 1.
        var attested = attestHealer.isAttested()
        var healAttempts = 0

        while (true) {
            val request = LicenseExecIssueRequest(
                    chainId,
                    pending.getStepIndex(),
                    "decrypt_runtime",
                    pending.getRunSessionId(),
                    pkgHeadHash,
                    pending.getPrevT(),
                    pending.getTicketId(),
                    sig,
                    if (attested) true else null
            )

            val response = try {
                var lastError: IOException? = null
                var result: LicenseExecIssueResponse? = null
                var attempt = 0
                // Two attempts in total. When both fail, NetworkFailureException carries the last
                // IOException message, or io if none.
                while (attempt < 2) {
                    try {
                        result = licenseApi.get().execIssue(request)
                        break
                    } catch (e: IOException) {
                        lastError = e
                        attempt++
                    }
                }
                result ?: throw NetworkFailureException(pkgId, lastError?.message ?: "io")
            } catch (k: HttpException) {
                val (code, serverCursor) = parseExecError(k)
                when (code) {
                    "stepMismatch" -> {
                        // When the server supplies its cursor, the local and vault cursors are set
                        // to it, so the rebuild in executeWithRetry targets the server's next
                        // step. The vault entry keeps this pending's prevT as transcript and drops
                        // the pending exec.
                        if (serverCursor != null) {
                            ledgerRepo.setStepCursor(pkgId, serverCursor)
                            pushLedger(pkgId, serverCursor, chainId, pending.getPrevT(), null)
                        }
                        riskSink.report(
                                "lcs.exec.stepMismatch",
                                "pkg=$pkgId local=${pending.getStepIndex()} server=$serverCursor"
                        )
                        throw ServerRejectedException(pkgId, code)
                    }
                    "ticketConsumed" -> throw TicketConsumedException()
                    "ticketMismatch" -> {
                        riskSink.report("lcs.exec.ticketMismatch", "pkg=$pkgId")
                        throw ServerRejectedException(pkgId, code)
                    }
                    else -> {
                        riskSink.report("lcs.exec.rejected", "pkg=$pkgId reason=$code")
                        throw ServerRejectedException(pkgId, code)
                    }
                }
            }

            val pendingChallenge =
                    attestHealer.challengeOf(response.err, response.challenge, response.challengeId)
            // The counter reaches 2 on the second challenge, which ends the call instead of
            // healing again.
            if (pendingChallenge != null) {
                healAttempts++
                if (healAttempts >= 2) {
                    throw ServerRejectedException(pkgId, "attestRequired")
                }
                val healResult =
                        attestHealer.heal(pkgId, pendingChallenge.challenge, pendingChallenge.challengeId)
                // Results are matched by ordinal: 0 resends unchanged, 1 marks the client attested
                // and resends with the flag set, and any other value ends with denied.
                when (healResult.ordinal) {
                    0 -> {
                        // retry with the current attestation flag
                    }
                    1 -> {
                        attestHealer.markAttested()
                        attested = true
                    }
                    else -> throw ServerRejectedException(pkgId, "denied")
                }
                continue
            }

            // An error field without a challenge is a rejection even on a successful HTTP
            // response.
            val err = response.err
            if (!err.isNullOrEmpty()) {
                riskSink.report("lcs.exec.rejected", "pkg=$pkgId reason=$err")
                throw ServerRejectedException(pkgId, err)
            }

            return response
        }
    }

    /**
     * Confirms consumption of the issued ticket with an HMAC over chainId, ticketId and
     * consumeNonce. Any HTTP error ends the loop at once: ticketConsumed becomes
     * TicketConsumedException, and other codes become ServerRejectedException. Only IOException is
     * retried, with two attempts in total.
     */
    suspend fun consumeTicket(packageId: String, chainId: String, key: SecretKey, pending: PendingExec) {
        val sig = Base64.getEncoder().encodeToString(
                LicenseCrypto.hmacSha256(
                        key,
                        listOf(
                                chainId,
                                pending.getTicketId(),
                                pending.getConsumeNonce()
                        )
                )
        )

        val request = LicenseExecConsumeRequest(
                chainId,
                pending.getTicketId(),
                pending.getConsumeNonce(),
                sig
        )

        var lastError: IOException? = null
        var attempt = 0
        while (attempt < 2) {
            try {
                licenseApi
                        .get()
                        .execConsume(request)

                riskSink.reportAsync("lcs.exec.consume", "pkg=$packageId")
                return
            } catch (k: HttpException) {
                val errCode = parseExecError(k).first

                if (errCode == "ticketConsumed") {
                    throw TicketConsumedException()
                }

                throw ServerRejectedException(packageId, errCode)
            } catch (e: IOException) {
                lastError = e
            }
            attempt++
        }

        throw NetworkFailureException(packageId, lastError?.message ?: "io")
    }

    // The vault copy of the ledger overrides the local one unless it belongs to another chain.
    fun mergeLedgerState(entity: LicenseActivationEntity, packageId: String): LicenseActivationEntity {
        // Returns the local entity unchanged when the vault is unavailable, holds no ledger for
        // the package, or has a stepCursor that cannot be parsed.
        val store = envelopeStore
        if (!store.isAvailable()) {
            return entity
        }
        val ledger = store.readLedger(packageId) ?: return entity
        val stepCursor = StepCursorParser.parse(ledger) ?: return entity

        val vaultChain = extractJsonString(ledger, "chainId")
        // A chain mismatch is only detected when both chain ids are non-blank. A blank vault
        // chain, or a blank local one, lets the vault values apply.
        if (vaultChain != null && !vaultChain.isBlank()) {
            val roomChain = entity.chainId
            if (roomChain != null && !roomChain.isBlank() && vaultChain != roomChain) {
                Log.w(
                        "SampleApp/LcsExec",
                        "execLedger chain mismatch pkg=$packageId vault\u2260room\uff1b\u5ffd\u7565\u9648\u65e7 B \u53f0\u8d26"
                )
                riskSink.reportAsync("lcs.exec.ledgerChainMismatch", "pkg=$packageId")
                return entity
            }
        }

        // Missing or null transcript and pending fields fall back to the local values, while the
        // cursor always comes from the vault. Example: local cursor 3 and vault cursor 5 yield 5.
        val lastTranscript = extractJsonString(ledger, "lastTranscript") ?: entity.lastTranscript
        val pendingExec = extractJsonString(ledger, "pendingExec") ?: entity.pendingExec
        return entity.copy(
                lastTranscript = lastTranscript,
                stepCursor = stepCursor,
                pendingExecContext = pendingExec
        )
    }

    /**
     * Writes the ledger as a flat JSON object with chainId first, then stepCursor, lastTranscript
     * and pendingExec. Each string goes through jsonQuote, so pendingExec is nested as a quoted
     * JSON string. An unavailable vault or a refused write only logs; the local ledger is left as
     * it is.
     */
    fun pushLedger(
            packageId: String,
            stepCursor: Int,
            chainId: String?,
            lastTranscript: String?,
            pendingExec: String?
    ) {
        val store = envelopeStore
        if (!store.isAvailable()) {
            return
        }
        val json = "{\"chainId\":" + jsonQuote(chainId) +
                ",\"stepCursor\":" + stepCursor +
                ",\"lastTranscript\":" + jsonQuote(lastTranscript) +
                ",\"pendingExec\":" + jsonQuote(pendingExec) + "}"
        if (!store.writeLedger(packageId, json)) {
            Log.w("SampleApp/LcsExec", "execLedgerPushFailed pkg=$packageId")
        }
    }

    companion object {
        /**
         * Creates a pending exec for the step after cursor.stepCursor, with independent 16-byte
         * random ticketId and consumeNonce. The previous transcript becomes prevT; it must be
         * non-blank and at least 8 characters, or a MessageException or DetailException is thrown.
         * Example: stepCursor 4 yields stepIndex 5.
         */
        fun buildPendingExec(
                cursor: LicenseActivationEntity,
                runSessionId: String
        ): PendingExec {
            val ticketBytes = ByteArray(16)
            java.security.SecureRandom().nextBytes(ticketBytes)
            val ticketId = NonceCodec.encode(ticketBytes)

            val nonceBytes = ByteArray(16)
            java.security.SecureRandom().nextBytes(nonceBytes)
            val consumeNonce = NonceCodec.encode(nonceBytes)

            val newStepIndex = cursor.stepCursor + 1
            val packageId = cursor.packageId
            val prevT = cursor.lastTranscript

            if (prevT.isNullOrBlank()) {
                throw MessageException(
                        "licenseTranscriptMissing pkg=$packageId"
                )
            }

            if (prevT.length < 8) {
                throw DetailException(
                        "licenseTranscriptCorrupt pkg=$packageId"
                )
            }

            return PendingExec(
                    ticketId = ticketId,
                    consumeNonce = consumeNonce,
                    runSessionId = runSessionId,
                    stepIndex = newStepIndex,
                    prevT = prevT
            )
        }

        /**
         * Extracts the error code and an optional server stepCursor from an HTTP error. Example: a
         * 409 with body {"error":"stepMismatch","stepCursor":4} gives (stepMismatch, 4). An
         * unreadable, blank or non-JSON body, or a missing or blank error field, falls back to
         * http plus the status, such as (http503, null), which executeWithRetry treats as
         * transient.
         */
        fun parseExecError(k: HttpException): Pair<String, Int?> {
            val code = k.code()

            val body =
                    try {
                        k.response()?.errorBody()?.string() ?: ""
                    } catch (error: Throwable) {
                        return Pair("http$code", null)
                    }

            if (body.isBlank()) return Pair("http$code", null)

            return try {
                val obj = JsonParser.parseString(body).asJsonObject
                val error =
                        obj.get("error")
                                ?.let { it as? JsonPrimitive }
                                ?.asString
                                ?.takeIf { it.isNotBlank() }
                                ?: "http$code"

                // A stepCursor that is missing or not a JSON number yields null, and then the
                // caller leaves the local cursor unchanged.
                val prevStepCursor =
                        obj.get("stepCursor")
                                ?.takeIf { it is JsonPrimitive && it.asJsonPrimitive.isNumber }
                                ?.asInt

                Pair(error, prevStepCursor)
            } catch (error: Throwable) {
                Pair("http$code", null)
            }
        }

        /**
         * Returns a map of key id to PEM public key, parsed from an embedded JSON string on every
         * call, including twice per issueExec. A parse failure yields an empty map, which makes
         * every signature check fail.
         */
        fun loadPublicKeys(): Map<String, String> {
            return try {
                plainJson.fromJson<Map<String, String>>(
                        "{\"b4f42e174d53a1d9\":\"-----BEGIN PUBLIC KEY-----\\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1/Ol/vjOCv2HzqVgIYfX\\njUc1Zv0WVVTh1c4Np15PADAEpNJXlj7KxE2Bn0Ochtw3CmKnF/Mg2TYB8fxCQgZ9\\nHqGEqg/b9Tx6C4kAIQRm45J9myQKdFc1iWyb9d3ZxI6g3xQyEyiNbyyEGAlwC8hO\\nZem6GwoV25eveyNYKzaHv0ZckHXBG1LDTtGStHPFEn6lxQdAuEgYU+5Fns46Iufo\\n1QlsBK3glrLA5qlZOiawKVaR54SMdwXOYdpyiLdb+6EAPoiMnAE9cx/PQ8En2gpI\\nTqFitY1xkwxN5/Kp4AohvM3nY96mYS3FbUWiGMfW5haClV/gWaNaarY9YSniPARH\\nAQIDAQAB\\n-----END PUBLIC KEY-----\"}",
                        object : TypeToken<Map<String, String>>() {}.type
                )
            } catch (error: Throwable) {
                emptyMap()
            }
        }

        /**
         * Finds the first "key": followed by a JSON string or null anywhere in the text, nested or
         * not. It returns the string body with only \" and \\ unescaped, which reverses jsonQuote.
         * Example: {"a":"x\"y"} with key a gives x"y, while a null value or an absent key gives
         * null. Other escapes, such as \n, stay as written.
         */
        fun extractJsonString(json: String, key: String): String? {
            val pattern =
                    Regex("\"" + key + "\"\\s*:\\s*(\"(?:\\\\.|[^\"\\\\])*\"|null)").toPattern()
            val matcher = pattern.matcher(json)
            if (!matcher.find()) return null
            val literal = matcher.group(
                    1
            ) ?: return null
            if (literal == "null") return null
            return literal.substring(1, literal.length - 1).replace("\\\"", "\"").replace("\\\\", "\\")
        }

        /**
         * Backslashes are escaped before quotes, so the backslashes added for quotes are not
         * doubled again. Example: a\b"c becomes "a\\b\"c". A null input gives the bare literal
         * null.
         */
        fun jsonQuote(value: String?): String {
            if (value == null) return "null"
            val escaped = value.replace("\\", "\\\\").replace("\"", "\\\"")
            return "\"$escaped\""
        }

        /**
         * Delays in milliseconds, indexed by the transient retry count in executeWithRetry. Its
         * length of 3 matches that retry budget.
         */
        @JvmField
        val retryDelaysMs = longArrayOf(3000, 10000, 10000)

        /**
         * plainJson parses the key map and pendingJson reads and writes the stored PendingExec.
         */
        val plainJson = Gson()
        val pendingJson = Gson()
    }

    /**
     * Result of a committed step: the signed ticket as received, the new transcript that becomes
     * prevT for the next step, the step now recorded as the cursor, and the session and ticket id
     * it was issued for.
     */
    data class ExecMaterials(
            val stepTicketWire: String,
            val lastTranscript: String,
            val stepCursor: Int,
            val runSessionId: String,
            val ticketId: String
    )

    /**
     * Stored as JSON in the ledger and the vault between the issue request and consumption.
     * SerializedName fixes the JSON keys of the private fields, and the getters expose them to the
     * executor. stepIndex is the step being requested, and prevT is the transcript it chains from.
     */
    data class PendingExec(
            @SerializedName("ticketId") private val ticketId: String,
            @SerializedName("consumeNonce") private val consumeNonce: String,
            @SerializedName("runSessionId") private val runSessionId: String,
            @SerializedName("stepIndex") private val stepIndex: Int,
            @SerializedName("prevT") private val prevT: String
    ) {
        fun getConsumeNonce(): String {
            return consumeNonce
        }

        fun getPrevT(): String {
            return prevT
        }

        fun getRunSessionId(): String {
            return runSessionId
        }

        fun getStepIndex(): Int {
            return stepIndex
        }

        fun getTicketId(): String {
            return ticketId
        }
    }

    /**
     * Thrown when the server reports ticketConsumed on issue or consume. acquireStepTicket catches
     * it once and restarts with a fresh pending exec.
     */
    class TicketConsumedException : Exception(
            "stepTicket already consumed server-side"
    )
}
