/*
 * Packs a workspace directory into an encrypted package owned by the current user, writes its
 * bytes under a random UUID name in the apps directory, and records it as an installed app. The
 * manifest's main and UI scripts are resolved against the workspace's sorted relative file paths
 * before sealing. In server-coupled mode, a fresh nonce, salt and server share feed key
 * derivation, and the hex nonce becomes the package and policy id. The package is registered with
 * the license server after the record is saved; if registration fails, the record, file and vault
 * entry are removed and the error is rethrown. The server share is zeroed whether packing succeeds
 * or fails, and a successful result starts a background import-status prefetch.
 */
package app.license

import android.util.Log
import app.database.entity.InstalledAppEntity
import app.llm.AccountSessionStore
import app.share.HexCodec
import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.AppRights
import com.garroro.app.domain.model.InstalledApp
import com.garroro.app.domain.model.ProtectionLevel
import kotlinx.coroutines.launch
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Arrays
import java.util.Base64
import java.util.UUID

internal class PackWorkspaceToOwnAppCoroutine(
    private val repository: PackageInstallRepository,
    private val workspaceFile: File,
    private val manifest: AppPackageManifest,
    private val protectionLevel: ProtectionLevel,
    private val serverCoupled: Boolean,
    private val outputFile: File?,
    private val forceSync: Boolean,
    private val keyBytes: ByteArray?,
    private val bioUnlock: Boolean,
) {

        /**
         * Every exception, including a rethrown registration failure, comes back as a failed
         * Result, because the whole body runs inside runCatching.
         */
        suspend operator fun invoke(): Result<InstalledApp> = runCatching {
        // These are declared outside try so that finally can zero serverShare and the registration
        // step can read packageId; both stay null unless serverCoupled is set.
        var packageId: String? = null
        var serverShare: ByteArray? = null
        try {
            // If this throws, nothing has been written yet.
            repository.vaultComponentManager.ensureReady()
            // The UUID is the local record id and the file name stem; in server mode it differs
            // from the package id sent to the server.
            val id = UUID.randomUUID().toString()
            val encryptedFileName = "$id.zlpkg"
            val encryptedFile = File(repository.getAppsDir(), encryptedFileName)
            
            // Paths are relative to the workspace, use forward slashes and are sorted, so script
            // resolution does not depend on walk order; for example, workspace/ui/main1.js becomes
            // ui/main1.js.
            val diskPaths = workspaceFile.walkTopDown()
                .filter { it.isFile }
                .map { it.relativeTo(workspaceFile).path.replace('\\', '/') }
                .toList()
                .sorted()
            // This check only logs: with two or more files and no main1.js at the root or in any
            // folder, packing still continues.
            if (diskPaths.size > 1 && diskPaths.none { it.endsWith("/main1.js", ignoreCase = true) || it.equals("main1.js", ignoreCase = true) }) {
                Log.w(
                    "RunPipeline",
                    "packWorkspaceMultipleScriptsNoMain1 diskJsCount=${diskPaths.size} paths=${diskPaths.take(8).joinToString(",")}",
                )
            }
            val resolvedMainScript = repository.resolveMainScript(manifest.mainScript, diskPaths)
            val resolvedUiMainScript = repository.resolveUiMainScript(manifest.uiMainScript, diskPaths)
            // The effective manifest carries the resolved scripts, the wire form of the protection
            // level and the local UUID as package id.
            val effectiveManifest = manifest.copy(
                mainScript = resolvedMainScript,
                uiMainScript = resolvedUiMainScript,
                protectionLevel = protectionLevel.toWire(),
                packageId = id,
            )
            val warnings = mutableListOf<String>()

            // serverCoupled=true 时:
            //   - manifest.licenseMode = "server"
            //   - manifest.sharePolicyKey = shareId
            //   - manifest.packageId = shareId
            val zhKek = if (serverCoupled) {
                // Each call draws a new 16-byte nonce, a 32-byte salt and a 32-byte server share
                // from SecureRandom.
                val nonce = ByteArray(16).also { SecureRandom().nextBytes(it) }
                val salt = ByteArray(32).also { SecureRandom().nextBytes(it) }
                val serverShareBytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
                // 把 serverShareBytes 暴露给 finally 块清零
                serverShare = serverShareBytes
                // Hex-encoding the 16-byte nonce gives a 32-character id, which is used as the
                // package id and share policy key in the manifest, the record and the
                // registration.
                val shareId = HexCodec.encode(nonce)
                packageId = shareId
                val serverManifest = effectiveManifest.copy(
                    licenseMode = "server",
                    sharePolicyKey = shareId,
                    packageId = shareId,
                )
                // Server mode derives the envelope key from the nonce, salt and server share
                // rather than the local key-encryption key, and may append to warnings.
                repository.packer.deriveEnvelopeKey(
                    workspaceFile, serverManifest, protectionLevel,
                    nonce, salt, serverShareBytes, outputFile, forceSync, keyBytes, warnings
                )
            } else {
                // Local mode seals with the key-encryption key that the provider returns or
                // creates.
                val kek = repository.kekProvider.getOrCreateKek()
                repository.packer.sealPackage(workspaceFile, effectiveManifest, kek, outputFile, forceSync, protectionLevel)
            }
            // These same bytes are later hashed with SHA-256 for server registration.
            encryptedFile.writeBytes(zhKek)
            repository.cleanupVaultEntry(encryptedFile, id, zhKek)
            val now = System.currentTimeMillis()
            val iconPath = repository.cacheAppIcon(id, outputFile)
            // In server mode the record leaves the scripts, version and protection level empty or
            // null; Bluetooth and LAN sharing start disabled in both modes.
            val entity = InstalledAppEntity(
                id = id,
                name = manifest.name,
                encryptedFileName = encryptedFileName,
                mainScript = if (serverCoupled) "" else resolvedMainScript,
                uiMainScript = if (serverCoupled) null else resolvedUiMainScript,
                rights = AppRights.OWN,
                iconPath = iconPath,
                version = if (serverCoupled) "" else (manifest.version ?: ""),
                createdAt = now,
                updatedAt = now,
                protectionLevel = if (serverCoupled) null else protectionLevel.toWire(),
                licenseMode = if (serverCoupled) "server" else null,
                author = manifest.author,
                sharePolicyKey = packageId ?: id,
                allowBtShare = false,
                allowLanShare = false,
            )
            // The record is saved before registration, so a failed registration has to delete it
            // again below.
            repository.appRecordStore.upsertApp(entity)

            // serverCoupled 模式打包完成后向服务器注册
            if (serverCoupled) {
                // Both values are set in the server branch above, so these checks only narrow the
                // nullable types.
                val sa = serverShare ?: throw IllegalStateException("serverCoupled 打包未生成 serverShare")
                val pid = packageId ?: throw IllegalStateException("serverCoupled 打包未生成 packageId")
                // 计算 .zlpkg 文件 SHA-256
                val zlpkgHashHex = HexCodec.encode(MessageDigest.getInstance("SHA-256").digest(zhKek))
                val uid = AccountSessionStore.loadSession(repository.appContext)?.accountId ?: "dev"
                // 将 keyBytes 编码为 base64
                val keyBase64 = keyBytes?.let {
                    Base64.getEncoder().encodeToString(it)
                }
                // The registration result is a Result, so its failure is handled by onFailure
                // below rather than thrown here.
                val registerResult = repository.licenseRepository.registerServerLicense(
                    packageId = pid,
                    serverShare = sa,
                    zlpkgHashHex = zlpkgHashHex,
                    ownerUserKey = uid,
                    packageName = manifest.name,
                    tamperLimit = 14,
                    autoConsentKeyBase64 = keyBase64,
                    warnings = warnings,
                    bioUnlockRequired = bioUnlock && serverCoupled,
                )
                // 注册失败 → 中止打包，清理本地产物
                registerResult.onFailure { e ->
                    // 注册失败日志去敏化
                    Log.w("RunPipeline", "packServerRegisterFailed pkg=$packageId reason=${e.javaClass.simpleName}")
                    // This removes the record, the package file and the vault entry, then rethrows
                    // so that runCatching yields the failure while finally still zeroes the share.
                    repository.appRecordStore.deleteApp(id)
                    encryptedFile.delete()
                    repository.vaultPackages.remove(id)
                    throw e
                }
                // 注册成功后在本地标记生物识别门控
                repository.bioUnlockGate.setBioUnlockRequired(pid, effectiveManifest.remote?.bioUnlock == true)
            }

            // Local mode reaches this directly; server mode reaches it only after registration
            // succeeded and the bio unlock flag was stored.
            repository.toInstalledApp(entity)
        } finally {
            // serverShare 仅内存持有，合成完成或失败都立即清零
            serverShare?.let { Arrays.fill(it, 0.toByte()) }
        }
    }.onSuccess { app ->
        app.id?.let { appId ->
            repository.coroutineScope.launch { repository.prefetchImportStatus(appId) }
        }
    }
}
