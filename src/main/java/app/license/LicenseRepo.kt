/*
 * Keeps per-package license records and turns them into UI states and key material. checkStatus
 * and unlockLicense both load the stored activation record and refuse REVOKED ones. They then
 * verify its ticket and judge expiry on a time that never falls below the activation anchor plus
 * time since boot. refreshState pushes checkStatus's result into the StateFlow that observeState
 * exposes. syncLicense and registerServerLicense call the licence and developer APIs and report
 * the outcome through Result. bindLicense runs unwrapWrappedKey, which rebinds the record, then
 * loops through capability exchange and attestation challenges until the server returns a 32-byte
 * serverShare.
 */
package app.license

import android.util.Base64
import app.data.dao.ExplorerLicenseDao
import app.data.dao.ScriptDao
import app.database.entity.LicenseActivationEntity
import app.database.entity.RiskEventEntity
import app.di.InjectedApplication
import app.inject.LazyProvider
import app.license2.LicenseException
import app.license2.LicenseRepository
import app.license2.LicenseState
import app.license2.LicenseUiState
import app.llm.DeviceIdentityProvider
import app.share.AttestationClient
import app.share.LicenseCrypto2
import app.share.LicenseKek
import app.share.RiskTelemetry
import app.share.SharedScopes
import app.share.ZhiliuTokenRedeemer
import app.util.LicenseRebindRequest
import app.util.MiscHelpers
import app.vault.VaultStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garroro.app.data.remote.LicenseActivateRequest
import com.garroro.app.data.remote.LicenseApiService
import com.garroro.app.data.remote.LicenseErrorBody
import app.share.crypto.SasKeyExchange
import retrofit2.HttpException
import com.garroro.app.data.remote.LicenseCapExchangeRequest
import com.garroro.app.data.remote.LicenseDeveloperApi
import com.garroro.app.data.remote.LicenseBuildsRequest
import app.llm.AccountSessionStore
import com.garroro.app.data.share.LicenseTicketCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * 授权仓库实现。
 *
 * - 本地授权记录的读取、吊销标记与信封落盘（[VaultStorage]）。
 * - 票据验签、宽限期判定与时钟回拨检测。
 * - 经设备证明换取能力后，从服务端取回 serverShare。
 */
class LicenseRepo(
    private val context: InjectedApplication,
    private val licenseDao: ExplorerLicenseDao,
    private val riskEventDao: ScriptDao,
    private val licenseKekProvider: LicenseKek,
    private val deviceIdentity: DeviceIdentityProvider,
    private val licenseApi: LazyProvider<LicenseApiService>,
    private val developerApi: LazyProvider<LicenseDeveloperApi>,
    private val riskTelemetry: RiskTelemetry,
    private val keyStore: FunctionAdapter,
    private val envelopeStore: VaultStorage,
    private val attestationClient: AttestationClient,
    tokenRedeemer: ZhiliuTokenRedeemer
) : LicenseRepository {

    /**
     * Holds the last state published by refreshState; observeState hands out a read-only view, and
     * it starts as a default LicenseUiState until the first refresh.
     */
    private val licenseState = MutableStateFlow(LicenseUiState())

    private val lastSeenTimes = ConcurrentHashMap<String, Long>()

    override fun observeState(): StateFlow<LicenseUiState> = licenseState.asStateFlow()

    /**
     * Only the DAO lookup runs here, on the IO dispatcher; a DAO failure comes back as a failed
     * Result, and a missing record comes back as success(null).
     */
    override suspend fun readEnvelope(packageName: String): Result<LicenseActivationEntity?> = withContext(Dispatchers.IO) {
        runCatching { licenseDao.findLicenseActivation(packageName) }
    }

    /**
     * Computes the state without publishing it. A missing record or a ticket that fails
     * verification both map to UNKNOWN, so callers cannot tell them apart from the result.
     */
    override suspend fun checkStatus(packageName: String): LicenseUiState {
        val record = licenseDao.findLicenseActivation(packageName)
            ?: return LicenseUiState(packageName = packageName, state = LicenseState.UNKNOWN)
        if (record.status == "REVOKED") {
            return LicenseUiState(packageName = packageName, state = LicenseState.REVOKED)
        }
        val identity = deviceIdentity.getDeviceTag()
        // The ticket is checked against this device's tag and the package name, so a ticket copied
        // from another device or package ends in UNKNOWN here.
        val decodedTicket = runCatching { decodeTicket(record.ticket, identity, packageName) }
            .getOrElse { return LicenseUiState(packageName = packageName, state = LicenseState.UNKNOWN) }
        // 回拨防护：取当前墙钟与（激活锚点墙钟 + 开机时长增量）的较大者。
        val nowSys = System.currentTimeMillis()
        // elapsedRealtime counts from boot, so the offset is the time passed since activation
        // within the same boot; after a reboot it can be negative and the wall clock wins the max.
        val elapsedOffset = android.os.SystemClock.elapsedRealtime() - record.elapsedRealtimeMs
        // Example: anchor wall 1_000_000 ms, anchor elapsed 5_000, elapsed now 65_000 gives
        // 1_060_000; if the wall clock was set back to 900_000, effective stays 1_060_000.
        val effective = maxOf(nowSys, record.wallClockMs + elapsedOffset)
        val state = MiscHelpers.getTrialState(decodedTicket.exp, decodedTicket.graceDays, effective)
        val evalState = when (state.decision) {
            IndexComparator.ACTIVE -> LicenseState.ACTIVE
            IndexComparator.GRACE -> LicenseState.GRACE
            IndexComparator.EXPIRED -> LicenseState.EXPIRED
        }
        // Only GRACE carries a user message; ACTIVE and EXPIRED return with message null.
        val message = if (state.decision == IndexComparator.GRACE) {
            "已过期，宽限 ${state.graceDaysLeft} 天内仍可运行，请尽快重新激活"
        } else null
        return LicenseUiState(
            packageName = packageName,
            state = evalState,
            exp = decodedTicket.exp,
            graceDays = decodedTicket.graceDays,
            message = message
        )
    }

    /**
     * Sends the activation code to the licence server (v1/activate). A refusal (non-2xx or err)
     * fails with [LicenseException.ServerRejectedException] carrying the server's reason. The
     * chain's later steps (share, bind: app.license.LicenseHandshake) are not in this build, so an
     * answer without err still ends in activateDenied and nothing is stored.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("activateLcs")
    override suspend fun syncLicense(packageName: String, activationCode: String): Result<Unit> = withContext(Dispatchers.IO) {
        // runCatching turns every exception below, including the deliberate throws, into a failed
        // Result instead of letting it escape the coroutine.
        runCatching {
            // The stored record's state is published first, whatever the server answers.
            refreshState(packageName)
            // A fresh 16-byte random nonce is made per call; only its Base64 form and the public
            // half of a newly generated key pair go into the request.
            val nonce = ByteArray(16).also { java.security.SecureRandom().nextBytes(it) }
            val response = try {
                licenseApi.get().activate(
                    LicenseActivateRequest(
                        v = 2,
                        device = deviceIdentity.getDeviceTag(),
                        pkg = packageName,
                        clientEpk = Base64.encodeToString(SasKeyExchange.encodePublicKey(SasKeyExchange.generateKeyPair().public), Base64.NO_WRAP),
                        nonce = Base64.encodeToString(nonce, Base64.NO_WRAP),
                        licenseCode = activationCode,
                    ),
                )
            } catch (e: HttpException) {
                // The "error" field of the JSON error body is the reason, else "http" plus the status.
                val bodyReason = runCatching {
                    // Any failure reading or parsing the error body yields null here, which falls
                    // through to the status-code reason.
                    e.response()?.errorBody()?.string()?.let { gson.fromJson(it, LicenseErrorBody::class.java)?.error }
                }.getOrNull()
                // Example: a 403 whose body has no or empty "error" becomes reason "http403".
                throw LicenseException.ServerRejectedException(packageName, bodyReason?.ifEmpty { null } ?: "http${e.code()}")
            } catch (e: java.io.IOException) {
                // Transport failures are kept apart from refusals; a null message becomes "io".
                throw LicenseException.NetworkFailureException(packageName, e.message ?: "io")
            }
            throw LicenseException.ServerRejectedException(packageName, response.err?.ifEmpty { null } ?: "activateDenied")
        }
    }

    override suspend fun bindLicense(
        subjectPkg: String,
        ticket: String,
        sponsorChainId: String,
        addonPkg: String
    ): ByteArray = withContext(Dispatchers.IO) {
        // The IO dispatcher covers the DAO and network calls; failures surface as thrown
        // LicenseException rather than a Result.
        unwrapWrappedKey(this@LicenseRepo, subjectPkg, ticket, sponsorChainId, addonPkg)
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("registerLicense")
    override suspend fun registerServerLicense(
        packageId: String,
        serverShare: ByteArray,
        zlpkgHashHex: String,
        ownerUserKey: String,
        packageName: String,
        tamperLimit: Int,
        autoConsentKeyBase64: String?,
        warnings: List<String>,
        bioUnlockRequired: Boolean
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // POST v1/builds with the signed-in account's token; a refusal (non-2xx) throws and is
        // returned in the Result, and so is an answer without ok.
        runCatching {
            // With no stored session the token is empty, and the header is still sent.
            val token = AccountSessionStore.loadSession(context)?.token.orEmpty()
            // Parameter names differ from request fields: packageId goes to pkg, packageName to
            // name, tamperLimit to graceDays, autoConsentKeyBase64 to wmSeed and bioUnlockRequired
            // to attestRequired.
            val response = developerApi.get().registerBuild(
                "Bearer $token",
                LicenseBuildsRequest(
                    v = 1,
                    pkg = packageId,
                    serverShare = Base64.encodeToString(serverShare, Base64.NO_WRAP),
                    buyer = ownerUserKey,
                    wmSeed = autoConsentKeyBase64,
                    name = packageName,
                    graceDays = tamperLimit,
                    sha256 = zlpkgHashHex,
                    attestRequired = bioUnlockRequired,
                ),
            )
            // A 2xx answer with ok false is turned into the same exception type as a refusal, with
            // reason "registerRefused".
            if (!response.ok) throw LicenseException.ServerRejectedException(packageId, "registerRefused")
        }
    }

    /**
     * Returns the unwrapped key only for ACTIVE or GRACE tickets; every other path throws a
     * LicenseException.
     */
    override suspend fun unlockLicense(packageName: String): ByteArray {
        val deviceId = deviceIdentity.getDeviceTag()
        val record = licenseDao.findLicenseActivation(packageName)
            ?: throw LicenseException.NotActivatedException(packageName)
        if (record.status == "REVOKED") throw LicenseException.RevokedException(packageName)
        // A record with a non-blank chainId never reaches expiry checks here: it is rebound and
        // then refused, so callers must take the bindLicense path instead.
        val decodedTicket = if (!record.chainId.isNullOrBlank()) {
            // 链路授权：先按链重绑，再要求走解包流程
            LicenseRebindRequest.rebind(licenseDao, packageName, record.chainId, record.serverShareWrapped)
            throw LicenseException.ServerRejectedException(packageName, "unwrapRequired")
        } else {
            decodeTicket(record.ticket, deviceId, packageName)
        }
        // 与 checkStatus 对称的回拨防护
        val wallNow = System.currentTimeMillis()
        // Logged before the max below, so a rollback is recorded even though the effective time
        // used for expiry ignores it.
        reportClockRollback(packageName, wallNow, record)
        val nowSys = maxOf(wallNow, android.os.SystemClock.elapsedRealtime() - record.elapsedRealtimeMs + record.wallClockMs)
        val state = MiscHelpers.getTrialState(decodedTicket.exp, decodedTicket.graceDays, nowSys)
        when (state.decision) {
            IndexComparator.ACTIVE -> {}
            IndexComparator.GRACE -> {
                // GRACE still returns the key but leaves a telemetry event and puts the same
                // warning text into SharedScopes.defaultScope for display.
                riskTelemetry.record("lcs.grace", "pkg=$packageName daysLeft=${state.graceDaysLeft}")
                SharedScopes.defaultScope.value = "已过期，宽限 ${state.graceDaysLeft} 天内仍可运行，请尽快重新激活"
            }
            IndexComparator.EXPIRED -> throw LicenseException.ExpiredException(packageName, decodedTicket.exp)
        }
        // 包裹后的密钥全为零（含空）视为无效；否则用 KEK 解包，失败同样视为账本损坏
        val wrapped = record.serverShareWrapped
        // all() on an empty array is true, so an empty wrapped key lands here too. The 60 zero
        // bytes written by offloadEnvelope also match this test.
        if (wrapped.all { it == 0.toByte() }) {
            throw LicenseException.LedgerCorruptException(packageName)
        }
        // Any unwrap failure, such as a wrong KEK or a malformed blob, is reported as
        // LedgerCorruptException, not passed through.
        return runCatching { LicenseCrypto2.unwrapKey(wrapped, licenseKekProvider.getKek()) }
            .getOrElse { throw LicenseException.LedgerCorruptException(packageName) }
    }

    /**
     * Only reports; it neither throws nor changes the record, so callers still decide with their
     * own effective time.
     */
    suspend fun reportClockRollback(packageName: String, wallNow: Long, record: LicenseActivationEntity) {
        // The tolerance allows up to one minute behind the anchor. Example: anchor 1_000_000, wall
        // 930_000 is below 940_000 and is reported, while 950_000 is not.
        if (wallNow < record.wallClockMs - CLOCK_ROLLBACK_TOLERANCE_MS) {
            android.util.Log.w(
                "ZhiliuShare/LicenseRepo",
                "licenseClockRollback pkg=$packageName wall=$wallNow anchorWall=${record.wallClockMs}"
            )
            // A failed insert is logged and swallowed, so telemetry storage problems never block
            // unlocking.
            runCatching {
                riskEventDao.insertScript(
                    RiskEventEntity(0L, wallNow, "clock.rollback", "pkg=$packageName", false)
                )
            }.onFailure {
                android.util.Log.w("ZhiliuShare/LicenseRepo", "riskEventInsertFailed type=clock.rollback", it)
            }
        }
    }

    /**
     * Publishes through checkStatus, so a stored record that has since expired is shown as EXPIRED
     * on the next refresh.
     */
    suspend fun refreshState(packageName: String) {
        licenseState.value = checkStatus(packageName)
    }

    companion object {
        private const val CLOCK_ROLLBACK_TOLERANCE_MS = 60_000L
        /**
         * One shared Gson instance serves ticket key parsing and error-body parsing in
         * syncLicense.
         */
        private val gson = Gson()

        /**
         * 解票 + 验签；验签失败抛 [LicenseException.TicketInvalidException]。
         */
        private fun decodeTicket(ticket: String, deviceId: String, packageName: String): LicenseTicketCodec.TicketPayload {
            // Maps a key id to a PEM public key and is parsed on every call; if parsing fails,
            // verification runs with an empty map.
            val sdkPubKeys: Map<String, String> = runCatching {
                val mapType = object : TypeToken<Map<String, String>>() {}.getType()
                gson.fromJson<Map<String, String>>("{\"b4f42e174d53a1d9\":\"-----BEGIN PUBLIC KEY-----\\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1/Ol/vjOCv2HzqVgIYfX\\njUc1Zv0WVVTh1c4Np15PADAEpNJXlj7KxE2Bn0Ochtw3CmKnF/Mg2TYB8fxCQgZ9\\nHqGEqg/b9Tx6C4kAIQRm45J9myQKdFc1iWyb9d3ZxI6g3xQyEyiNbyyEGAlwC8hO\\nZem6GwoV25eveyNYKzaHv0ZckHXBG1LDTtGStHPFEn6lxQdAuEgYU+5Fns46Iufo\\n1QlsBK3glrLA5qlZOiawKVaR54SMdwXOYdpyiLdb+6EAPoiMnAE9cx/PQ8En2gpI\\nTqFitY1xkwxN5/Kp4AohvM3nY96mYS3FbUWiGMfW5haClV/gWaNaarY9YSniPARH\\nAQIDAQAB\\n-----END PUBLIC KEY-----\"}",mapType)
            }.getOrElse { emptyMap() }
            return try {
                LicenseTicketCodec.verifyTicket(
                    ticket, sdkPubKeys, deviceId, packageName
                )
            } catch (e: LicenseTicketCodec.TicketVerifyException) {
                // Only TicketVerifyException is converted; other exceptions from verifyTicket
                // propagate unchanged.
                throw LicenseException.TicketInvalidException(e.reason)
            }
        }

        /**
         * 仅在服务端判定吊销时调用：把本地记录标记为 REVOKED，随后刷新状态。
         */
        suspend fun persistRevoked(repo: LicenseRepo, packageName: String) {
            // Idempotent: an already REVOKED record returns early without refreshing state. A
            // missing record still refreshes, which publishes UNKNOWN.
            val bag = repo.licenseDao.findLicenseActivation(packageName)
            if (bag != null) {
                if (bag.status == "REVOKED") return
                // Written as a copy with a new updatedAt, relying on insertEntity to replace the
                // existing row.
                repo.licenseDao.insertEntity(bag.copy(status = "REVOKED", updatedAt = System.currentTimeMillis()))
                android.util.Log.w("ZhiliuShare/LicenseRepo", "licenseRevokedPersist pkg=$packageName")
            }
            repo.refreshState(packageName)
        }

        suspend fun offloadEnvelope(repo: LicenseRepo, packageName: String, plainKey: ByteArray) {
            // Both guards return silently, leaving the local record untouched when the vault is
            // not ready or the write fails.
            if (!repo.envelopeStore.isReady()) return
            if (!repo.envelopeStore.writeBytes(packageName, plainKey)) return
            // 密钥已写入 VaultStorage，本地记录只保留 60 字节零值
            repo.licenseDao.saveOpenSessionKey(packageName, ByteArray(60))
            android.util.Log.i("ZhiliuShare/LicenseRepo", "licenseEnvelopeOffloaded pkg=$packageName")
        }

        /**
         * 经设备证明换取 unwrap 能力，再向服务端请求 serverShare（32 字节）。
         * 最多两轮：服务端要求证明时先完成挑战再重试；失败均抛 [LicenseException]。
         */
        suspend fun unwrapWrappedKey(repo: LicenseRepo, subjectPkg: String, ticket: String, sponsorChainId: String, addonPkg: String): ByteArray {
            // The device tag doubles as this device's chain id in every capability and exchange
            // request below.
            val ownChainId = repo.deviceIdentity.getDeviceTag()
            val record = repo.licenseDao.findLicenseActivation(subjectPkg)
                ?: throw LicenseException.NotActivatedException(subjectPkg)
            if (record.status == "REVOKED") throw LicenseException.RevokedException(subjectPkg)
            // When the record has no chainId, the ticket string is used as the chain id for the
            // rebind.
            val chainId = record.chainId ?: ticket
            LicenseRebindRequest.rebind(repo.licenseDao, subjectPkg, chainId, record.serverShareWrapped)
            var tokenJwt: String? = null
            var stamp: Long? = null
            // freshAttest starts from availability and is forced true after an INELIGIBLE reset;
            // it is sent as true or null, never false.
            var freshAttest = repo.attestationClient.isAvailable()
            // A null result leaves the token and stamp null, so the first exchange goes out
            // without attestation fields.
            val svc0 = repo.attestationClient.requestCapability(ownChainId, subjectPkg, "unwrap", ticket, sponsorChainId, addonPkg)
            if (svc0 != null) { tokenJwt = svc0.first; stamp = svc0.second }
            // Round 0 may answer a challenge and retry; a challenge in round 1 throws
            // attestRequired, and any other round-1 answer returns or throws below.
            for (round in 0 until 2) {
                val resp = try {
                    repo.licenseApi.get().capExchange(
                        LicenseCapExchangeRequest(packageName = subjectPkg, deviceId = ownChainId, scope = "unwrap",
                            ticket = ticket, sponsorChainId = sponsorChainId, addonPkg = addonPkg,
                            attestToken = tokenJwt, attestStamp = stamp, freshAttest = if (freshAttest) true else null))
                } catch (e: Exception) {
                    // Every exception from the exchange call, HTTP refusals included, is reported
                    // as a network failure named by its class.
                    throw LicenseException.NetworkFailureException(subjectPkg, e.javaClass.simpleName)
                }
                // An attestRequired flagged unsupported ends at once, without trying to solve a
                // challenge.
                if (resp.err == "attestRequired" && resp.unsupported == true) {
                    throw LicenseException.ServerRejectedException(subjectPkg, "attestUnsupported")
                }
                // A non-null result means the answer is a challenge to solve rather than a final
                // verdict.
                val challenge = repo.attestationClient.parseChallenge(resp.err, resp.challenge, resp.challengeId)
                if (challenge != null) {
                    if (round + 1 >= 2) throw LicenseException.ServerRejectedException(subjectPkg, "attestRequired")
                    val st = repo.attestationClient.solveChallenge(ownChainId, subjectPkg, challenge.challenge, challenge.challengeId)
                    // INELIGIBLE resets attestation and retries with freshAttest set but with the
                    // earlier token; OK fetches a new capability token; any other status is
                    // refused.
                    if (st == AttestationClient.AttestationStatus.INELIGIBLE) {
                        repo.attestationClient.resetAttestation(); freshAttest = true
                    } else if (st == AttestationClient.AttestationStatus.OK) {
                        val svc = repo.attestationClient.requestCapability(ownChainId, subjectPkg, "unwrap", ticket, sponsorChainId, addonPkg)
                            ?: throw LicenseException.ServerRejectedException(subjectPkg, "denied")
                        tokenJwt = svc.first; stamp = svc.second
                    } else throw LicenseException.ServerRejectedException(subjectPkg, "denied")
                    continue
                }
                // Any non-empty err, or a missing or blank serverShare, is a refusal; the server's
                // err is kept as the reason when present.
                if (!resp.err.isNullOrEmpty() || resp.serverShare.isNullOrBlank()) {
                    throw LicenseException.ServerRejectedException(subjectPkg, resp.err ?: "unwrapDenied")
                }

                val serverShare = try {
                    // DEFAULT flags accept padded Base64 with line breaks; a decode error becomes
                    // "badServerShare".
                    Base64.decode(resp.serverShare, Base64.DEFAULT)
                } catch (_: Exception) {
                    throw LicenseException.ServerRejectedException(subjectPkg, "badServerShare")
                }
                // A decoded share of the wrong length is zeroed before the exception, so the bytes
                // are not left readable in memory.
                if (serverShare.size != 32) {
                    if (serverShare.isNotEmpty()) java.util.Arrays.fill(serverShare, 0, serverShare.size, 0.toByte())
                    throw LicenseException.ServerRejectedException(subjectPkg, "badServerShareLen")
                }
                return serverShare
            }
            throw LicenseException.ServerRejectedException(subjectPkg, "unwrapDenied")
        }
    }
}
