/*
 * Checks a protected script package and unpacks it into a per-session cache directory. doPrepare
 * reads the package bytes from disk or the vault and checks their SHA-256 against the request. It
 * then checks and consumes the step ticket, requires a v5 envelope and an untampered process, and
 * matches the envelope's package id before running the unpack under AntiHookGate. Each failed
 * check throws. The thrown types match FailureCodeMapper's cases: a hash mismatch throws
 * MaterializationException, which maps to pkgHashMismatch. materialize runs the request through
 * PrepareSessionCoroutine inside a coroutine scope.
 */
package com.garroro.app.service.scriptprocess

import app.di.InjectedApplication
import app.util.TamperState
import app.share.AntiHookGate
import app.license2.LicenseRepository
import app.share.HexCodec
import app.share.PacketCrypto
import app.share.RiskTelemetry
import app.share.PackageBuilder
import app.share.StepTicketStore
import app.vault.VaultOperations
import java.io.File
import kotlinx.coroutines.coroutineScope
import java.security.MessageDigest

/**
 * 准备受保护脚本的运行会话：校验加密包哈希、步骤票据、信封版本与篡改状态后解包。
 */
class RunSessionPreparer(
    private val context: InjectedApplication,
    internal val licenseRepository: LicenseRepository,
    internal val packer: PackageBuilder,
    private val ticketGate: StepTicketStore,
    private val vaultPackages: VaultOperations,
) {

    /**
     * The step ticket is consumed only after the hash check passes, so a corrupt package does not
     * use up the ticket. The envelope, tamper and package-id checks come after consumption, so a
     * failure there has already spent it.
     */
    suspend fun doPrepare(r: PrepareRunSessionRequest): PrepareRunSessionReply {
        // 加密包优先读落盘文件，文件不存在时再从保管库读取。
        val packageFile = File(r.encFileAbsolutePath)
        val packageBytes = if (packageFile.isFile) {
            packageFile.readBytes()
        } else {
            vaultPackages.loadBytes(r.appId)
                ?: throw IllegalStateException("加密包不存在")
        }
        val expectedHex = r.pkgHeadHash
        val actualHex = HexCodec.encode(MessageDigest.getInstance("SHA-256").digest(packageBytes))
        if (!actualHex.equals(expectedHex, ignoreCase = true)) {
            // 整包哈希不符时，兼容只对前 4096 字节计算的旧版头部哈希。
            val sampleSize = minOf(packageBytes.size, 4096)
            val sampleHex = HexCodec.encode(
                MessageDigest.getInstance("SHA-256").digest(packageBytes.copyOf(sampleSize)),
            )
            if (!sampleHex.equals(expectedHex, ignoreCase = true)) {
                RiskTelemetry.instance?.record("integrity.mismatch", "kind=pkgHeadHash")
                throw MaterializationException("pkgHeadHash mismatch expected=$expectedHex actual=$actualHex")
            }
            // An accepted legacy match is still recorded, with the package size, so those packages
            // can be counted.
            RiskTelemetry.instance?.record(
                "integrity.mismatch",
                "kind=pkgHeadHashLegacyFallback bytes=${packageBytes.size}",
            )
        }
        // 有链 ID 却没有步骤票据时拒绝执行。
        val chainId = r.chainId
        val stepTicketWire = r.stepTicketWire
        // A null or blank chainId counts as no chain; the ticket wire, possibly null, is then
        // still passed to verifyAndConsume.
        if (chainId != null && !chainId.isBlank() &&
            (stepTicketWire == null || stepTicketWire.isBlank())
        ) {
            throw ScriptPackageException("protectedExecuteDenied:missingStepTicket")
        }
        // The last argument is the current time in whole seconds since the epoch, not
        // milliseconds.
        ticketGate.verifyAndConsume(
            r.stepTicketWire,
            r.packageIdHex,
            r.runSessionId,
            r.pkgHeadHash,
            System.currentTimeMillis() / 1000,
        )
        // 只接受 v5 服务器信封。
        if (PacketCrypto.peekType(packageBytes) != 5.toByte()) {
            throw IllegalArgumentException("prepare 仅支持 v5 服务器信封")
        }
        AntiHookGate.ensureIntegrity()
        if (TamperState.tampered) throw IllegalStateException("tamper_state: protected session refused")
        // 信封中的 packageId 必须与请求中的一致。
        val extractedPkgId = HexCodec.encode(PacketCrypto.extractServerShare(packageBytes))
        if (extractedPkgId != r.packageIdHex) {
            throw IllegalArgumentException("packageId 失配")
        }
        // The path is keyed by both appId and runSessionId, so two sessions of the same app unpack
        // into separate directories.
        val sessionDir = File(context.cacheDir, "apps_runtime/${r.appId}/${r.runSessionId}")
        return AntiHookGate.runGuarded {
            RunSessionUnpackCoroutine(this, r, extractedPkgId, packageBytes, sessionDir).run()
        }
    }

    /**
     * Prepares the run session in this process; any failure becomes a failure reply carrying its
     * failure code.
     */
    suspend fun materialize(request: PrepareRunSessionRequest): PrepareRunSessionReply =
        coroutineScope { PrepareSessionCoroutine(this, this@RunSessionPreparer, request).run() }
}
