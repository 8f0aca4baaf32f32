/*
 * Imports a received encrypted share package and records it as an installed app. execute wraps
 * importPackage in a Result, logs any failure with the sender and payload size, and on success
 * starts countConflicts in the repository's scope. importPackage peeks the envelope type: v5 goes
 * straight to importServerShare, while v3 is opened with a key from the SAS exchange and may
 * itself contain a v5 envelope. Any other inner package is resealed under the device KEK, written
 * to the apps directory and inserted into appRecordStore.
 */
package app.license

import android.util.Log
import app.database.entity.InstalledAppEntity
import app.share.AntiHookGate2
import app.share.DeviceKek
import app.share.PacketCrypto
import app.share.PackageBuilder
import app.share.ProtectionState
import app.share.crypto.SasKeyExchange
import app.util.LogUtil
import com.garroro.app.domain.model.AppRights
import com.garroro.app.domain.model.InstalledApp
import com.garroro.app.domain.model.ProtectionLevel
import java.io.File
import java.security.KeyPair
import java.util.UUID
import kotlinx.coroutines.launch

class InstallFromEncryptedPayloadContinuation2(
    private val sender: String?,
    private val encryptedPayload: ByteArray,
    private val repository: InstalledAppRepositoryImpl,
    private val rights: AppRights,
    private val sessionKeyPair: KeyPair?,
) {
    suspend fun execute(): Result<InstalledApp> {
        // Any exception from importPackage, including failed check calls, comes back as a failed
        // Result rather than being thrown.
        val result = runCatching { importPackage() }
        result.exceptionOrNull()?.let { error ->
            LogUtil.log(
                Log.e(
                    "RunPipeline",
                    "shareInstallFailed reason=${error.javaClass.simpleName} exception=${error.message} sender=$sender bytes=${encryptedPayload.size}",
                    error,
                )
            )
        }
        result.getOrNull()?.id?.let { appId ->
            repository.coroutineScope.launch {
                repository.countConflicts(appId)
            }
        }
        return result
    }

    private suspend fun importPackage(): InstalledApp {
        // Vault readiness and the KEK are set up before the type branch, so both run even for v5
        // payloads.
        repository.vaultComponentManager.ensureReady()
        val kek = DeviceKek.getOrCreateKek()
        val type = PacketCrypto.peekType(encryptedPayload)
        // v5 server envelope
        if (type == 5.toByte()) {
            return repository.importServerShare(encryptedPayload, rights, sender)
        }
        // Only the v3 path reaches this protection gate, because v5 payloads have already returned
        // above.
        AntiHookGate2.checkLevel(ProtectionLevel.MAX)
        // v3 session envelope
        check(type == 3.toByte()) {
            "不支持的信封版本: $type（分享包应为 v3 会话信封或 v5 服务器信封）"
        }
        // A v3 payload needs the receiving session key pair, so null fails the import here.
        val keyPair = checkNotNull(sessionKeyPair) { "缺少接收会话密钥" }
        val exportPublicKey =
            SasKeyExchange.decodePublicKey(
                PacketCrypto.extractSessionKey(encryptedPayload),
            )
        // The shared key combines the local session key pair with the public key carried inside
        // the payload.
        val sessionKey = SasKeyExchange.deriveSas(keyPair, exportPublicKey).key
        val packageBytes = PackageBuilder.unwrapEnvelope(encryptedPayload, sessionKey)
        // If the inner bytes cannot be peeked, the result is null, and the bytes go on to the
        // plain package path instead of failing.
        val innerType = runCatching { PacketCrypto.peekType(packageBytes) }.getOrNull()
        if (innerType == 5.toByte()) {
            return repository.importServerShare(packageBytes, rights, sender)
        }
        val entryNames = PackageBuilder.listScriptEntries(packageBytes)
        val manifest = repository.packer.readManifest(packageBytes, entryNames)
        val mainScript = repository.resolveMainScript(manifest.mainScript, entryNames)
        val uiMainScript = repository.resolveUiMainScript(manifest.uiMainScript, entryNames)
        val requestedLevel = manifest.protectionLevel
        val protectionLevel = ProtectionLevel.fromWire(requestedLevel)
        // If the wire value does not survive a round trip through fromWire and toWire, this is
        // only logged, and the mapped level is still used.
        if (requestedLevel != null && requestedLevel != protectionLevel.toWire()) {
            android.util.Log.w("RunPipeline", "protectionLevelUnknownFallback wire=$requestedLevel")
        }
        // This shared state is set before any file is written, and nothing later resets it if the
        // import fails.
        ProtectionState.setProtectionLevel(protectionLevel)
        // Each import gets a fresh UUID for both the record id and the file name, so importing the
        // same package twice creates two apps.
        val appId = UUID.randomUUID().toString()
        val fileName = "$appId.zlpkg"
        val packageEnvelope =
            if (protectionLevel == ProtectionLevel.MAX) {
                PacketCrypto.seal(
                    version = 4,
                    privateKey = null,
                    plaintext = packageBytes,
                    kek = kek,
                    aad = byteArrayOf(4),
                )
            } else {
                PacketCrypto.seal(
                    version = 2,
                    privateKey = null,
                    plaintext = packageBytes,
                    kek = kek,
                    aad = null,
                )
            }
        val packageFileBytes = PacketCrypto.addMagic(packageEnvelope)
        // The file is written before the record is inserted, so a failure in between leaves a file
        // with no entity.
        File(repository.getAppsDir(), fileName).writeBytes(packageFileBytes)
        repository.cleanupVaultEntry(File(repository.getAppsDir(), fileName), appId, packageFileBytes)
        val iconPath = repository.extractIconToFile(packageBytes, appId)
        val importedAt = System.currentTimeMillis()
        // A blank manifest name falls back to a label built from the sender, then to a fixed
        // default.
        val name =
            manifest.name.takeUnless { it.isBlank() }
                ?: sender?.let { "来自 $it" }
                ?: "接收应用"
        // Blank manifest values count as missing: author falls back to sender, and sharePolicyKey
        // falls back to packageId.
        val entity =
            InstalledAppEntity(
                id = appId,
                name = name,
                encryptedFileName = fileName,
                mainScript = mainScript,
                uiMainScript = uiMainScript,
                appRights = rights,
                iconPath = iconPath,
                version = manifest.version.orEmpty(),
                licenseModeWire = protectionLevel.toWire(),
                importedAt = importedAt,
                lastUpdateAt = importedAt,
                author = manifest.author?.takeUnless { it.isBlank() } ?: sender,
                sharePolicyKey = manifest.sharePolicyKey?.takeUnless { it.isBlank() }
                    ?: manifest.packageId?.takeUnless { it.isBlank() },
            )
        repository.appRecordStore.insertApp(entity)
        android.util.Log.i(
            "RunPipeline",
            "shareInstallOk appId=$appId mainScript=$mainScript uiMainScript=${uiMainScript ?: "<none>"} packageScriptCount=${entryNames.size} protectionLevel=${protectionLevel.toWire()}",
        )
        // A telemetry error is discarded so it cannot fail an import whose record is already
        // stored.
        runCatching { repository.riskTelemetry.record("pkg.import", "level=${protectionLevel.toWire()}") }
        return repository.toInstalledApp(entity)
    }
}
