/*
 * Runs a four-stage license activation against the license API and returns material for later use.
 * It opens a session with a fresh EC key pair and nonce, derives a session key by ECDH, activates
 * with an encrypted payload and HMAC tag, and then binds an entitlement grant. Each stage
 * recomputes the server's transcript hash, chaining the new one from the previous one, and rejects
 * the response if they differ. The DAO is updated after each stage with step 1, 2 and 3. The open
 * and activate calls can retry once when the server demands attestation.
 */
package app.license

import android.util.Base64
import android.util.Log
import app.di.InjectedApplication
import app.inject.LazyProvider
import app.license2.LicenseException
import app.llm.DeviceIdentityProvider
import app.share.AttestationClient
import app.share.EntitlementToken
import app.share.GcmDecryptHelper
import app.share.LicenseCrypto
import app.share.LicenseKek
import app.share.PacketCrypto
import app.share.RiskTelemetry
import app.share.ZhiliuTokenRedeemer
import app.share.crypto.SasKeyExchange
import app.data.dao.ExplorerLicenseDao
import app.util.LicenseRebindRequest
import com.garroro.app.data.remote.LicenseActivateRequest
import com.garroro.app.data.remote.LicenseActivateResponse
import com.garroro.app.data.remote.LicenseApiService
import com.garroro.app.data.remote.LicenseBindEntitlementRequest
import com.garroro.app.data.remote.LicenseErrorBody
import com.garroro.app.data.remote.LicenseObsClaims
import com.garroro.app.data.remote.LicenseSessionOpenRequest
import com.garroro.app.data.remote.LicenseSessionOpenResponse
import com.garroro.app.data.share.LicenseTicketCodec
import retrofit2.HttpException
import java.io.IOException
import java.security.SecureRandom
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 授权链握手客户端：open → ECDH(T0) → activate(ticket + share) → bind(entitlement-grant)。
 *
 * 每步都重算 transcript 与服务端比对，并在成功后立即持久化到 [ExplorerLicenseDao]；
 * 服务端要求证明（attestRequired）时最多重试一次。
 */
class LicenseHandshake(
    private val appContext: InjectedApplication,
    private val licenseApi: LazyProvider<LicenseApiService>,
    private val deviceIdentity: DeviceIdentityProvider,
    private val licenseDao: ExplorerLicenseDao,
    private val riskTelemetry: RiskTelemetry,
    private val licenseKekProvider: LicenseKek,
    private val attestationClient: AttestationClient,
    @Suppress("UNUSED_PARAMETER") tokenRedeemer: ZhiliuTokenRedeemer,
) {

    /**
     * Result of a successful handshake: the activation ticket, chain id, final transcript T2, the
     * signed grant wire and the open session key encrypted under the KEK; as a data class with a
     * ByteArray field, equals and hashCode compare that array by identity, not by content.
     */
    data class HandshakeMaterials(
        val ticketWire: String,
        val chainId: String,
        val lastTranscript: String,
        val entitlementGrantWire: String,
        val openSessionKeyWrapped: ByteArray,
    )

    /**
     * Runs a network call and turns transport failures into LicenseException: HTTP errors become
     * ServerRejectedException carrying the server's error field, or "http<code>" (for example
     * "http403") when there is none; IOExceptions become NetworkFailureException; any other
     * exception passes through unchanged.
     */
    suspend fun <T> executeRequest(packageId: String, call: suspend () -> T): T = try {
        call()
    } catch (e: HttpException) {
        val code = e.code()
        // Parsing the error body is wrapped in runCatching, so a missing or non-JSON body falls
        // back to the status-code reason instead of masking the HTTP failure.
        val bodyReason = runCatching {
            e.response()?.errorBody()?.string()?.let {
                com.google.gson.Gson().fromJson(it, LicenseErrorBody::class.java)?.error
            }
        }.getOrNull()
        throw LicenseException.ServerRejectedException(
            packageId,
            bodyReason ?: "http$code"
        )
    } catch (e: IOException) {
        throw LicenseException.NetworkFailureException(packageId, e.message ?: "io")
    }

    /**
     * The steps must run in order: each transcript is chained from the previous one, and the
     * activate and bind requests reuse the chain id, nonce and key material produced earlier, so
     * no step can be skipped or reordered.
     */
    suspend fun handshake(packageId: String, activationCode: String): HandshakeMaterials {
        val deviceId = deviceIdentity.getDeviceTag()
        val service = licenseApi.get()
        // Epoch seconds; used for the open token expiry (now + 300) and for the grant's expiry
        // check, so a slow handshake still checks the grant against its starting time.
        val now = System.currentTimeMillis() / 1000
        val obsClaims = LicenseObsClaims.collect(appContext)

        // 步骤0：生成 open 临时密钥对与随机 nonce
        val openKp = SasKeyExchange.generateKeyPair()
        // The server must echo this base64 value exactly in openNonce, and it is also an input to
        // T0.
        val openNonce = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val epkOpen = Base64.encodeToString(SasKeyExchange.encodePublicKey(openKp.public), Base64.NO_WRAP)
        val nonceOpenB64 = Base64.encodeToString(openNonce, Base64.NO_WRAP)

        // 步骤1：open，遇 attestRequired 时完成一次证明后重试
        var attestFlag = attestationClient.attestationFlag()
        var windowToken: String? = null
        var windowExp: Long? = null
        // An attestation token may already be cached for the "open" scope; when none is returned,
        // the first request goes out with a null token and expiry.
        attestationClient.fetchToken(deviceId, packageId, "open")?.let {
            windowToken = it.first; windowExp = it.second
        }
        var open: LicenseSessionOpenResponse? = null
        // At most two attempts: if the first response carries a challenge, the client attests and
        // retries; a challenge on the second response throws "attestRequired".
        for (attempt in 0 until 2) {
            val openRes = executeRequest(packageId) {
                service.sessionOpen(
                    LicenseSessionOpenRequest(
                        deviceId = deviceId, packageId = packageId, activationCode = activationCode,
                        epkWeb = epkOpen, openNonce = nonceOpenB64, obsClaims = obsClaims,
                        attestToken = windowToken, attestExp = windowExp, attestFlag = attestFlag,
                    )
                )
            }
            // The server signals that attestation is required but cannot be done for this client,
            // so retrying is pointless.
            if (openRes.err == "attestRequired" && openRes.unsupported == true) {
                throw LicenseException.ServerRejectedException(packageId, "attestUnsupported")
            }
            val chal = attestationClient.parseChallenge(openRes.err, openRes.challenge, openRes.challengeId)
            // No challenge means the response is taken as final even if it carries another error;
            // that error is rejected below, after the loop.
            if (chal == null) {
                open = openRes
                break
            }
            if (attempt + 1 >= 2) throw LicenseException.ServerRejectedException(packageId, "attestRequired")
            when (attestationClient.attest(deviceId, packageId, chal.challenge, chal.challengeId)) {
                // INELIGIBLE is recorded and the retry declares it through attestFlag = true with
                // the old token; OK fetches a fresh token for the retry; every other verdict
                // aborts with "denied".
                AttestationClient.Verdict.INELIGIBLE -> { attestationClient.markIneligible(); attestFlag = true }
                AttestationClient.Verdict.OK -> {
                    val refreshed = attestationClient.fetchToken(deviceId, packageId, "open")
                        ?: throw LicenseException.ServerRejectedException(packageId, "denied")
                    windowToken = refreshed.first; windowExp = refreshed.second
                }
                else -> throw LicenseException.ServerRejectedException(packageId, "denied")
            }
        }
        if (open == null) throw LicenseException.ServerRejectedException(packageId, "openDenied")
        if (!open.err.isNullOrEmpty()) throw LicenseException.ServerRejectedException(packageId, open.err)
        val chainId = open.chainId
        val epkGopen = open.serverEpk
        val gopenNonce = open.openNonce
        val t0 = open.transcript
        // All four fields are required; a missing or empty one is reported as "openDenied" rather
        // than failing later inside decoding or hashing.
        if (chainId.isNullOrEmpty() || epkGopen.isNullOrEmpty() || gopenNonce.isNullOrEmpty() || t0.isNullOrEmpty()) {
            throw LicenseException.ServerRejectedException(packageId, "openDenied")
        }
        if (gopenNonce != nonceOpenB64) throw LicenseException.ServerRejectedException(packageId, "openNonceEchoMismatch")

        // T0 重算校验
        val t0Expected = LicenseCrypto.sha256Hex(
            LicenseCrypto.canonicalJson(
                LicenseCrypto.OpenTranscript(deviceId = deviceId, packageId = packageId, nonceOpen = nonceOpenB64, epkWeb = epkOpen, serverEpk = epkGopen)
            )
        )
        // T0 is rebuilt only from the device, the package, and the key and nonce this client
        // generated, together with the server key, so a server transcript that binds other values
        // fails here.
        if (t0 != t0Expected) throw LicenseException.ServerRejectedException(packageId, "t0Mismatch")
        // Step 1 is persisted with the verified T0 and no grant before any key derivation, so the
        // chain id is stored even if a later step fails.
        licenseDao.updateLicenseDetails(packageId = packageId, chainId = chainId, lastTranscript = t0Expected, entitlementGrantJson = null, step = 1)
        LicenseRebindRequest.rebind(licenseDao, packageId, chainId, null)

        // ECDH 派生 open 会话密钥
        val gopenRawBytes = Base64.decode(epkGopen, Base64.NO_WRAP)
        val openWebPub = SasKeyExchange.decodePublicKey(gopenRawBytes)
        // ECDH between the open private key and the server's open public key gives the shared
        // secret used as HKDF input.
        val openParties = KeyAgreement.getInstance("ECDH").apply {
            init(openKp.private); doPhase(openWebPub, true)
        }
        val openIkm = openParties.generateSecret()
        val openSalt = ByteArray(0)
        // HKDF extract with an empty salt, then expand to 32 bytes with OPEN_SALT as the info,
        // giving an AES-256 key that serves both for GCM and as the HMAC key.
        val openK0 = SasKeyExchange.hkdfExtract(openSalt, openIkm)
        val openK = SecretKeySpec(SasKeyExchange.hkdfExpand(32, openK0, LicenseCrypto.OPEN_SALT), "AES")

        // 加密 open 令牌（AES-GCM，AAD=T0 的 UTF-8）并计算 HMAC 标签
        val nonceShare = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val nonceShareB64 = Base64.encodeToString(nonceShare, Base64.NO_WRAP)
        val plainPayload = LicenseCrypto.OpenTokenPayload(
            exp = now + 300L, chainId = chainId, device = deviceId, packageName = packageId,
        )
        val payloadBytes = LicenseCrypto.canonicalJson(plainPayload)
        // Binding the ciphertext to T0 as AAD means it only decrypts under the transcript it was
        // created in.
        val ctShare = PacketCrypto.encryptGcm(payloadBytes, openK, aad = t0Expected.toByteArray(Charsets.UTF_8))
        // The tag is HMAC-SHA256 over the chain id bytes, the raw 16 nonce bytes (not the base64
        // form) and the T0 hex string, in that order, so the server must concatenate them the same
        // way.
        val openTag = let {
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(openK.encoded, "HmacSHA256")) }
            mac.update(chainId.toByteArray(Charsets.UTF_8)); mac.update(nonceShare)
            mac.update(t0Expected.toByteArray(Charsets.UTF_8)); mac.doFinal()
        }

        // 步骤2：activate，证明重试规则同 open
        val activateKp = SasKeyExchange.generateKeyPair()
        var windowToken2: String? = null
        var windowExp2: Long? = null
        var attestFlag2 = attestationClient.attestationFlag()
        attestationClient.fetchToken(deviceId, packageId, "activate", chainId = chainId)?.let {
            windowToken2 = it.first; windowExp2 = it.second
        }
        var act: LicenseActivateResponse? = null
        // Same two-attempt attestation loop as open, except tokens are fetched for the "activate"
        // scope and tied to the chain id.
        for (attempt in 0 until 2) {
            val actRes = executeRequest(packageId) {
                service.activate(
                    LicenseActivateRequest(
                        deviceId = deviceId, packageId = packageId, chainId = chainId,
                        epkWeb = Base64.encodeToString(SasKeyExchange.encodePublicKey(activateKp.public), Base64.NO_WRAP),
                        transcript = t0Expected, ctShare = ctShare, nonce = nonceShareB64,
                        tag = Base64.encodeToString(openTag, Base64.NO_WRAP),
                        obsClaims = obsClaims, attestToken = windowToken2, attestExp = windowExp2, attestFlag = attestFlag2,
                    )
                )
            }
            if (actRes.err == "attestRequired" && actRes.unsupported == true) {
                throw LicenseException.ServerRejectedException(packageId, "attestUnsupported")
            }
            val chal = attestationClient.parseChallenge(actRes.err, actRes.challenge, actRes.challengeId)
            if (chal == null) {
                act = actRes
                break
            }
            if (attempt + 1 >= 2) throw LicenseException.ServerRejectedException(packageId, "attestRequired")
            when (attestationClient.attest(deviceId, packageId, chal.challenge, chal.challengeId)) {
                AttestationClient.Verdict.INELIGIBLE -> { attestationClient.markIneligible(); attestFlag2 = true }
                AttestationClient.Verdict.OK -> {
                    val refreshed = attestationClient.fetchToken(deviceId, packageId, "activate", chainId = chainId)
                        ?: throw LicenseException.ServerRejectedException(packageId, "denied")
                    windowToken2 = refreshed.first; windowExp2 = refreshed.second
                }
                else -> throw LicenseException.ServerRejectedException(packageId, "denied")
            }
        }
        if (act == null) throw LicenseException.ServerRejectedException(packageId, "activateDenied")
        val ticket = act.ticket
        // A blank ticket counts as missing; the server's error string is the reason when present,
        // otherwise "activateDenied".
        if (!act.err.isNullOrEmpty() || ticket == null || ticket.isBlank()) {
            throw LicenseException.ServerRejectedException(packageId, act.err ?: "activateDenied")
        }
        val share = act.share?.let { LicenseCrypto.ShareBlock(it.iv, it.ct) }
        // Example: serverEpk present but share null gives hasShare true and canShare false, so it
        // is rejected; with both absent, both are false and activation goes on without a share.
        val hasShare = !act.serverEpk.isNullOrEmpty() || (share != null && share.iv.isNotEmpty() || share?.ct?.isNotEmpty() == true)
        val canShare = !act.serverEpk.isNullOrEmpty() && share != null && (share.iv.isNotEmpty() || share.ct.isNotEmpty())
        // share 材料要么完全缺省，要么 serverEpk 与 share 同时给出
        if (hasShare && !canShare) throw LicenseException.ServerRejectedException(packageId, "activateDenied")

        // t1 重算 + 响应签名校验
        val t1Input = LicenseCrypto.canonicalJson(
            LicenseCrypto.ActivateV2Canonical(
                ticket = ticket, serverEpk = act.serverEpk ?: "",
                share = share ?: LicenseCrypto.ShareBlock("", "")
            )
        )
        // T1 is chained from T0 over canonical JSON that uses empty strings for an absent key or
        // share, so the hash is defined in both cases.
        val t1Expected = LicenseCrypto.chainHash(t0Expected, t1Input)
        if (act.transcript != t1Expected) throw LicenseException.ServerRejectedException(packageId, "t1Mismatch")
        // A missing signature is treated the same as an invalid one; the signature covers t1Input,
        // not the T1 hash, and any pinned key may verify it.
        act.respSig?.let { sigB64 ->
            if (!verifyWithAnyKey(sigB64, t1Input)) throw LicenseException.ServerRejectedException(packageId, "badRespSig")
        } ?: throw LicenseException.ServerRejectedException(packageId, "badRespSig")

        if (canShare) {
            // 解密服务端 share 并校验长度，用后清零
            val serverEpkShare = Base64.decode(act.serverEpk!!, Base64.NO_WRAP)
            // The share AAD is the device id bytes, then the raw nonce bytes, then the T0 hex
            // bytes, with no separators.
            val aad = deviceId.toByteArray(Charsets.UTF_8) + nonceShare + t0Expected.toByteArray(Charsets.UTF_8)
            val shareKek = SasKeyExchange.hkdfExtract(
                ByteArray(0),
                KeyAgreement.getInstance("ECDH").apply { init(activateKp.private); doPhase(SasKeyExchange.decodePublicKey(serverEpkShare), true) }.generateSecret()
            ).let { SasKeyExchange.hkdfExpand(32, it, LicenseCrypto.SHARE_SALT) }
            // The share fields are decoded with the standard java.util decoder, unlike the android
            // NO_WRAP decoding used for keys.
            val shareCt = java.util.Base64.getDecoder().decode(share!!.ct)
            val shareIv = java.util.Base64.getDecoder().decode(share.iv)
            GcmDecryptHelper.ensureProvider()
            val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(shareKek, "AES"), GCMParameterSpec(128, shareIv))
                updateAAD(aad)
            }
            // A wrong key, IV or AAD makes doFinal throw an AEADBadTagException, which reaches the
            // caller as-is and not as a LicenseException.
            val serverShare = cipher.doFinal(shareCt)
            try {
                // The decrypted share must be exactly 32 bytes; the finally block zeroes it
                // whether or not the check passes.
                require(serverShare.size == 32) { "serverShare 长度异常" }
            } finally {
                Arrays.fill(serverShare, 0.toByte())
            }
        }
        // Step 2 stores T1 before binding; there is still no grant.
        licenseDao.updateLicenseDetails(packageId, chainId, t1Expected, null, 2)

        // 步骤3：bind 授权
        val bindRes = executeRequest(packageId) {
            service.bindEntitlement(
                LicenseBindEntitlementRequest(
                    chainId = chainId, transcript = t1Expected, nonce = nonceShareB64,
                    deviceId = deviceId, packageId = packageId, code = activationCode,
                )
            )
        }
        val egWire = bindRes.entitlementGrantWire
        // T2 is chained from T1 over the canonical form of the grant wire.
        val t2Expected = LicenseCrypto.chainHash(t1Expected, LicenseCrypto.canonicalJson(LicenseCrypto.BindCanonical(entitlementGrantWire = egWire)))
        if (bindRes.transcript != t2Expected) throw LicenseException.ServerRejectedException(packageId, "t2Mismatch")
        // As with activate, the signature is checked over the canonical bind bytes, not over the
        // transcript hash.
        if (!verifyWithAnyKey(bindRes.respSig, LicenseCrypto.canonicalJson(LicenseCrypto.BindCanonical(egWire)))) {
            throw LicenseException.ServerRejectedException(packageId, "badRespSig")
        }
        // An EntitlementException thrown here ends the handshake before step 3 is persisted, so
        // the DAO stays at step 2.
        verifyTicket(now, egWire, packageId, activationCode)
        licenseDao.updateLicenseDetails(packageId, chainId, t2Expected, egWire, 3)

        riskTelemetry.recordEvent("lcs.handshake", "pkg=$packageId")
        Log.i("ZhiliuShare/LcsHandshake", "lcsHandshakeOk pkg=$packageId chainId=$chainId")

        // open 会话密钥用 KEK 包裹后返回
        val wrapped = PacketCrypto.encryptGcm(openK.encoded, licenseKekProvider.getOrCreateKek(), null)
        return HandshakeMaterials(
            ticketWire = ticket,
            chainId = chainId,
            lastTranscript = t2Expected,
            entitlementGrantWire = egWire,
            openSessionKeyWrapped = wrapped,
        )
    }

    /**
     * 本地校验授权票：格式、签名（按 kid 取公钥）、设备、包、包头哈希与过期时间。
     */
    @Throws(EntitlementToken.EntitlementException::class)
    fun verifyTicket(
        now: Long,
        wire: String,
        packageIdHex: String,
        pkgHeadHashHex: String,
    ): EntitlementToken.EntitlementPayload {
        // Key ids map to PEM public keys; an empty map makes every grant fail with "unknownKid".
        val pins = kidToPemKeys()
        val deviceId = deviceIdentity.getDeviceTag()
        // The wire must be exactly "payload.signature": for example "a.b.c" or a string with no
        // dot throws "badWireFormat".
        val parts = wire.split(".")
        if (parts.size != 2) throw EntitlementToken.EntitlementException("badWireFormat")
        // The payload is base64url-decoded; the signature part is decoded only to check that it is
        // valid base64url, and the encoded string is what gets passed to verifySignature.
        val cutPayloadBytes = LicenseTicketCodec.base64UrlDecode(parts[0])
        LicenseTicketCodec.base64UrlDecode(parts[1])
        // Any parse failure, including a JSON null result, is reported as "badJson".
        val token = runCatching {
            EntitlementToken.jsonAdapter.fromJson(String(cutPayloadBytes, Charsets.UTF_8), EntitlementToken.EntitlementPayload::class.java)
        }.getOrElse { throw EntitlementToken.EntitlementException("badJson") }
            .let {
                // Null fields become empty strings, so the next check treats null and empty the
                // same way.
                it.copy(
                    keyId = it.keyId ?: "", chainId = it.chainId ?: "", device = it.device ?: "",
                    packageName = it.packageName ?: "", pkgHeadHash = it.pkgHeadHash ?: ""
                )
            }

        // If any required field is empty, the lambda throws "missingField" directly instead of
        // require's IllegalArgumentException.
        require(token.keyId.isNotEmpty() && token.chainId.isNotEmpty() && token.device.isNotEmpty() && token.packageName.isNotEmpty() && token.pkgHeadHash.isNotEmpty()) {
            throw EntitlementToken.EntitlementException("missingField")
        }
        val pem = pins[token.keyId] ?: throw EntitlementToken.EntitlementException("unknownKid")
        // The signature is checked over the exact decoded payload bytes, before any field is
        // compared.
        if (!LicenseCrypto.verifySignature(pem, parts[1], cutPayloadBytes)) throw EntitlementToken.EntitlementException("badSignature")

        // Identity checks run in a fixed order (device, package, header hash), and the first
        // mismatch decides which reason is reported.
        if (token.device != deviceId) throw EntitlementToken.EntitlementException("deviceMismatch")
        if (token.packageName != packageIdHex) throw EntitlementToken.EntitlementException("pkgMismatch")
        if (token.pkgHeadHash != pkgHeadHashHex) throw EntitlementToken.EntitlementException("pkgHeadHashMismatch")
        // Expiry is strict: a grant whose expiresAt equals now is already expired.
        if (token.expiresAt <= now) throw EntitlementToken.EntitlementException("expired")

        return token
    }

    /**
     * Same checks as verifyTicket, with the current clock in epoch seconds.
     */
    @Throws(EntitlementToken.EntitlementException::class)
    fun verifyNow(wire: String, packageId: String, activationCode: String): EntitlementToken.EntitlementPayload {
        val now = System.currentTimeMillis() / 1000L
        return verifyTicket(now, wire, packageId, activationCode)
    }

    companion object {
        val gson = com.google.gson.Gson()

        /**
         * Re-parses the embedded key-id-to-PEM JSON on every call; a parse failure returns an
         * empty map instead of throwing.
         */
        fun kidToPemKeys(): Map<String, String> =
            runCatching {
                val type = object : com.google.gson.reflect.TypeToken<Map<String, String>>() {}.type
                gson.fromJson<Map<String, String>>(
                    """{"b4f42e174d53a1d9":"-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1/Ol/vjOCv2HzqVgIYfX\njUc1Zv0WVVTh1c4Np15PADAEpNJXlj7KxE2Bn0Ochtw3CmKnF/Mg2TYB8fxCQgZ9\nHqGEqg/b9Tx6C4kAIQRm45J9myQKdFc1iWyb9d3ZxI6g3xQyEyiNbyyEGAlwC8hO\nZem6GwoV25eveyNYKzaHv0ZckHXBG1LDTtGStHPFEn6lxQdAuEgYU+5Fns46Iufo\n1QlsBK3glrLA5qlZOiawKVaR54SMdwXOYdpyiLdb+6EAPoiMnAE9cx/PQ8En2gpI\nTqFitY1xkwxN5/Kp4AohvM3nY96mYS3FbUWiGMfW5haClV/gWaNaarY9YSniPARH\nAQIDAQAB\n-----END PUBLIC KEY-----"}""",
                    type
                )
            }.getOrDefault(emptyMap())

        /**
         * Returns true if any pinned key verifies the signature; key ids are ignored here, and
         * with an empty map the result is always false.
         */
        fun verifyWithAnyKey(sigB64: String, bytes: ByteArray): Boolean =
            kidToPemKeys().values.any { LicenseCrypto.verifySignature(it, sigB64, bytes) }
    }
}
