/*
 * Keeps the records of installed script packages and turns a stored encrypted package into
 * something that can run. A received server-shared package is stored in the vault when that works,
 * or else in the apps directory, and is recorded with a blank main script and no protection level.
 * On a run, prepareRuntime checks the license chain and unwraps the package key under a
 * per-package lock. It then either executes the package in the vault or gets a session directory
 * from the script process or the local preparer, and the backfill methods fill in the missing
 * metadata from that directory. materializeDecryptedRuntime instead decrypts with the device KEK
 * and extracts into a runtime directory, which it reuses while its marker file still matches.
 * Package bytes are always read through readEncryptedPackage, which prefers the disk copy and
 * offers it to the vault as a side effect.
 */
package app.license

import android.util.Log
import app.data.dao.AppRepository
import app.data.dao.ExplorerLicenseDao
import app.database.entity.InstalledAppEntity
import app.database.entity.LicenseActivationEntity
import app.di.InjectedApplication
import app.io.FileCleaner
import app.license2.InstalledAppRepository
import app.license2.LicenseException
import app.license2.LicenseRepository
import app.runtime2.RunSessionState
import app.scan.ScriptScanner
import app.share.BioUnlockStore
import app.share.DeviceKek
import app.share.HexCodec
import app.share.PackageBuilder
import app.share.PackageEnvelope
import app.share.ProtectionGate
import app.share.RiskTelemetry
import app.share.RuntimeProtectionState
import app.share.StandardKeyGuard
import app.share.VaultWarning
import app.vault.VaultOperations
import app.vault.VaultPackageInstaller
import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.AppRights
import com.garroro.app.domain.model.DecryptRuntimeCache
import com.garroro.app.domain.model.InstalledApp
import com.garroro.app.domain.model.ProtectionLevel
import com.garroro.app.service.scriptprocess.CacheWiper
import com.garroro.app.service.scriptprocess.PrepareRunSessionRequest
import com.garroro.app.service.scriptprocess.RunSessionException
import com.garroro.app.service.scriptprocess.RunSessionPreparer
import com.garroro.app.service.scriptprocess.ScriptProcessIpc
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.security.KeyPair
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 已安装应用仓库实现。
 */
class PackageInstallRepository(
    private val context: InjectedApplication,
    internal val appRecordStore: AppRepository,
    private val chainStore: ExplorerLicenseDao,
    internal val packer: PackageBuilder,
    internal val kekProvider: DeviceKek,
    internal val licenseRepository: LicenseRepository,
    private val scriptProcessRemote: ScriptProcessIpc,
    private val lcsRunSessionMaterializer: RunSessionPreparer,
    private val riskTelemetry: RiskTelemetry,
    private val lcsExecCoordinator: LicenseExecutor,
    internal val bioUnlockGate: BioUnlockStore,
    internal val vaultPackages: VaultOperations,
    internal val vaultComponentManager: VaultPackageInstaller,
) : InstalledAppRepository {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope's other children;
     * work started here runs on the IO dispatcher.
     */
    internal val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // One lock per package id so that run sessions of the same package are prepared one at a time.
    private val sessionLocks = ConcurrentHashMap<String, Mutex>()

    /**
     * Moves a package into the vault and removes the disk copy only when all three steps succeed:
     * the vault is available, the store returns true, and the vault reports it can execute that
     * id. At any earlier stop the file stays on disk, so the package is never left with no copy at
     * all.
     */
    private fun storeInVault(file: File, packageId: String, encryptedBytes: ByteArray) {
        if (!vaultPackages.isAvailable()) return
        if (!vaultPackages.store(packageId, encryptedBytes)) return
        if (vaultPackages.canExecute(packageId)) CacheWiper.wipeFile(file)
    }

    /**
     * Reads the package from disk first and from the vault second, and throws
     * IllegalStateException when neither holds it. A disk hit also calls storeInVault, so reading
     * a package can delete its file once the vault has taken it. Later reads then come from the
     * vault.
     */
    private fun readEncryptedPackage(entity: InstalledAppEntity): ByteArray {
        val encryptedFile = File(appsDir(), entity.encryptedFileName)
        if (encryptedFile.isFile) {
            val encryptedBytes = encryptedFile.readBytes()
            storeInVault(encryptedFile, entity.id, encryptedBytes)
            encryptedFile.isFile
            return encryptedBytes
        }
        return vaultPackages.readPackage(entity.id)
            ?: throw IllegalStateException("加密包不存在")
    }

    /**
     * Calls mkdirs on every call, so callers can write into the returned directory without
     * checking that it exists.
     */
    private fun appsDir(): File {
        return File(context.filesDir, "apps").apply { mkdirs() }
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. For example, base
     * /rt and target /rt/../etc/x give /etc/x, which fails. The added separator stops a sibling
     * such as /rt2/a from passing as inside /rt. The base itself also fails the check.
     */
    private fun isInsideDir(base: File, target: File): Boolean {
        val basePath = base.canonicalFile.path
        val targetPath = target.canonicalFile.path
        return targetPath.startsWith(basePath + File.separator)
    }

    override suspend fun migrateLegacyRecords(): Unit = withContext(Dispatchers.IO) {
    }

    /**
     * Each emission of the record store is mapped in full, so every change in the table re-emits
     * the whole converted list.
     */
    override fun openInstalledAppFlow(): Flow<List<InstalledApp>> =
        appRecordStore.observeAll()
            .map { entities -> entities.map { toInstalledApp(it) } }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("importLocalPackage")
    override suspend fun importLocalPackage(
        encryptedFile: File,
        manifest: AppPackageManifest,
        iconFile: File?,
        licenseEnabled: Boolean,
        protectionLevel: ProtectionLevel,
        allowBtShare: Boolean,
        encryptedBytes: ByteArray,
        hasEmbeddedShare: Boolean,
    ): Result<InstalledApp?> = withContext(Dispatchers.IO) {
        runCatching { null }
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("wrapPackageKey")
    override suspend fun importServerShare(
        importSeedWrapped: ByteArray,
        appRights: AppRights,
        apkAuthCode: String?,
        providerInfo: KeyPair,
    ): Result<InstalledApp?> = withContext(Dispatchers.IO) {
        runCatching { null }
    }

    override suspend fun getInstalledApp(appId: String): InstalledApp? {
        return appRecordStore.getById(appId)?.let { toInstalledApp(it) }
    }

    /**
     * Acts only on server-mode records that still have a blank mainScript or no protectionLevel,
     * which is how installServerShare stores them. Other records return at once, so repeated runs
     * cost nothing after the first success.
     */
    suspend fun backfillServerMetadataIfNeeded(
        entity: InstalledAppEntity,
        runtimeDir: File,
        scanFilePaths: List<String>,
    ) {
        if (entity.licenseMode != "server") return
        if (!entity.mainScript.isBlank() && entity.protectionLevel != null) return
        // When app.json is missing or cannot be decoded, the manifest is built by
        // packer.defaultManifest from the scanned script paths. A bad app.json is therefore never
        // fatal here.
        val manifestFile = File(runtimeDir, "app.json")
        val manifest = if (manifestFile.isFile) {
            runCatching {
                packer.json.decode(AppPackageManifest::class.java, manifestFile.readText(Charsets.UTF_8))
            }.getOrElse { packer.defaultManifest(scanFilePaths) }
        } else {
            packer.defaultManifest(scanFilePaths)
        }
        // fromWire maps any stored string to a level. When the string does not survive the trip
        // back through toWire, for example an unknown value, only a warning is logged and the
        // mapped level is used.
        val declaredProtection = manifest.protectionLevel
        val protection = ProtectionLevel.fromWire(declaredProtection)
        if (declaredProtection != null && declaredProtection != protection.toWire()) {
            Log.w("RunPipeline", "protectionLevelUnknownFallback wire=$declaredProtection")
        }
        // Waits for the unlock of the declared level and activates it before anything is written.
        // A failure to unlock therefore propagates to the caller and leaves the record unchanged.
        ProtectionGate.awaitUnlock(protection)
        RuntimeProtectionState.activate(protection)
        val mainScript = resolveMainScript(manifest.mainScript, scanFilePaths)
        val uiMainScript = resolveUiMainScript(manifest.uiMainScript, scanFilePaths)
        val now = System.currentTimeMillis()
        // Failures to persist are only logged, so the run goes on with the unpatched entity, and
        // the same backfill is tried again on the next run.
        runCatching {
            appRecordStore.upsert(
                entity.copy(
                    name = manifest.name.ifBlank { entity.name },
                    version = manifest.version ?: "",
                    mainScript = mainScript,
                    uiMainScript = uiMainScript,
                    protectionLevel = protection.toWire(),
                    updatedAt = now,
                )
            )
        }.onSuccess {
            Log.i(
                "RunPipeline",
                "licenseMetadataBackfill appId=${entity.id} mainScript=$mainScript protectionLevel=${protection.toWire()}",
            )
        }.onFailure {
            Log.w(
                "RunPipeline",
                "licenseMetadataBackfillPersistFailed appId=${entity.id} reason=${it.javaClass.simpleName} exception=${it.message}",
            )
        }
    }

    /**
     * Fills in uiMainScript only when it is null or blank. It asks ScriptScanner for a candidate,
     * and a scan that throws or finds nothing ends the method after a log.
     */
    suspend fun backfillUiMainScript(
        entity: InstalledAppEntity,
        runtimeDir: File,
        scanFilePaths: List<String>,
    ) {
        val currentUiMainScript = entity.uiMainScript
        if (currentUiMainScript != null && !currentUiMainScript.isBlank()) return
        val scan = runCatching {
            ScriptScanner.resolveUiMainScript(runtimeDir, entity.mainScript, scanFilePaths)
        }
        scan.exceptionOrNull()?.let {
            Log.w(
                "RunPipeline",
                "uiMainScriptBackfillScanFailed appId=${entity.id} reason=${it.javaClass.simpleName} exception=${it.message}",
            )
        }
        val resolved = scan.getOrNull() ?: return
        val resolvedRel = resolved.relative
        // A candidate is persisted when it exists under runtimeDir, can be found by
        // ScriptScanner.findFile, or is listed in scanFilePaths (case-insensitively). Otherwise it
        // is kept only when resolvedBy is "encryptedBootstrap", or when resolvedBy is one of the
        // bootstrap strategies and the path ends with "/main1.js".
        if (!File(runtimeDir, resolvedRel).isFile) {
            val found = ScriptScanner.findFile(runtimeDir, resolvedRel)
            if (found == null || !found.isFile) {
                val declaredInPackage = scanFilePaths.any { it.equals(resolvedRel, ignoreCase = true) }
                if (!declaredInPackage) {
                    val resolvedBy = resolved.resolvedBy
                    if (resolvedBy != "encryptedBootstrap" &&
                        (resolvedBy !in setOf(
                            "bootstrapDirectMain1",
                            "bootstrapChain",
                            "bootstrapMain1Ref",
                            "encryptedBootstrap",
                        ) || !resolvedRel.endsWith("/main1.js", ignoreCase = true))
                    ) {
                        // The skip is logged at info level, and the record stays without a
                        // uiMainScript, so the next run tries again.
                        Log.i("RunPipeline", "uiMainScriptBackfillSkipped appId=${entity.id} uiMainScript=$resolvedRel reason=notOnDiskOrInPackage")
                        return
                    }
                }
            }
        }
        // The copy is made from the entity passed in, so any field changed in the store since that
        // entity was read is written back with the entity's value.
        val now = System.currentTimeMillis()
        runCatching {
            appRecordStore.upsert(
                entity.copy(
                    uiMainScript = resolved.relative,
                    updatedAt = now,
                )
            )
        }.onSuccess {
            Log.i(
                "RunPipeline",
                "uiMainScriptBackfill appId=${entity.id} uiMainScript=${resolved.relative} strategy=${resolved.resolvedBy}",
            )
        }.onFailure {
            Log.w(
                "RunPipeline",
                "uiMainScriptBackfillPersistFailed appId=${entity.id} reason=${it.javaClass.simpleName} exception=${it.message}",
            )
        }
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("refreshInstallState")
    override suspend fun refreshInstallState(
        appId: String,
        rightAuth: Boolean,
        allowBtShare: Boolean,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching { }
    }

    override suspend fun updateAppFlags(
        appId: String,
        rightAuth: Boolean,
        allowBtShare: Boolean,
    ): Unit = withContext(Dispatchers.IO) {
    }

    /**
     * The rights are read from the current record and passed back unchanged, so only the two share
     * flags and the update time change.
     */
    override suspend fun updateSharePolicy(
        appId: String,
        allowBtShare: Boolean,
        allowLanShare: Boolean,
    ): Result<InstalledApp> = withContext(Dispatchers.IO) {
        // A missing record, both before and after the update, turns into a failed Result through
        // error() inside runCatching instead of a thrown exception.
        runCatching {
            val entity = appRecordStore.getById(appId) ?: error("应用不存在")
            appRecordStore.updateSharing(appId, allowBtShare, allowLanShare, System.currentTimeMillis(), entity.rights)
            toInstalledApp(appRecordStore.getById(appId) ?: error("应用不存在"))
        }
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("getAppRights")
    override suspend fun getAppRights(appId: String): Result<AppRights?> = withContext(Dispatchers.IO) {
        runCatching { null }
    }

    override suspend fun refreshLicenseStatus(appId: String): Unit = withContext(Dispatchers.IO) {
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("getAppLicenseStatus")
    override suspend fun getAppLicenseStatus(appId: String): Result<Any?> = withContext(Dispatchers.IO) {
        runCatching { null }
    }

    override suspend fun prefetchRuntime(appId: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching { }
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("purgeApp")
    override suspend fun purgeApp(appId: String): Result<Unit> = withContext(Dispatchers.IO) {
        // All deletion work is done by DeleteAppContinuation2 with this repository and the id; its
        // outcome is returned as the Result.
        DeleteAppContinuation2(this@PackageInstallRepository, appId).execute()
    }

    /** Stable id of this installation, made once and kept in the app's preferences. */
    override val clientId: String by lazy {
        // MODE_PRIVATE keeps the id file to this app. The value is written with apply, so it is
        // stored asynchronously, while the lazy delegate keeps this process on one value.
        val prefs = context.getSharedPreferences("installed_apps_prefs", android.content.Context.MODE_PRIVATE)
        prefs.getString("client_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("client_id", it).apply() }
    }

    /** Installs a received server-shared package; [sharePolicyKey] is the package id it carries. */
    override suspend fun install(
        packageBytes: ByteArray,
        rights: AppRights,
        author: String?,
        sharePolicyKey: String?,
    ): Result<InstalledApp> = withContext(Dispatchers.IO) {
        // The received bytes go straight to installServerShare; sharePolicyKey is not used,
        // because installServerShare reads the package id from the envelope itself.
        runCatching { installServerShare(packageBytes, rights, author) }
    }

    /**
     * Opens the v3 session envelope of a shared package with the receiver's key pair and the
     * sender key it carries; the package inside is a server-shared one and is installed as such.
     */
    override suspend fun install(
        encryptedPayload: ByteArray,
        rights: AppRights,
        senderName: String?,
        sessionKeyPair: KeyPair,
    ): Result<InstalledApp> = withContext(Dispatchers.IO) {
        runCatching {
            // The sender's public key is taken from the payload before the envelope is opened,
            // because the session key that opens it is derived from that key and the receiver's
            // key pair.
            val senderKey = app.share.crypto.SasKeyExchange.decodePublicKey(app.share.PacketCrypto.extractSessionKey(encryptedPayload))
            val sessionKey = app.share.crypto.SasKeyExchange.deriveSas(sessionKeyPair, senderKey).key
            installServerShare(PackageBuilder.unwrapEnvelope(encryptedPayload, sessionKey), rights, senderName)
        }
    }

    /** Packs [projectDir] into the user's own app through [PackWorkspaceToOwnAppCoroutine]. */
    override suspend fun installFromProject(
        projectDir: File,
        manifest: AppPackageManifest,
        iconFile: File?,
        obfuscateScripts: Boolean,
        protectionLevel: ProtectionLevel,
        encrypt: Boolean,
        packageSeed: ByteArray?,
        allowReshare: Boolean,
    ): Result<InstalledApp> = withContext(Dispatchers.IO) {
        // All packing work is done by PackWorkspaceToOwnAppCoroutine, which reads this repository
        // through the accessors below; the call's Result is returned unchanged.
        PackWorkspaceToOwnAppCoroutine(
            this@PackageInstallRepository, projectDir, manifest, protectionLevel, encrypt, iconFile,
            obfuscateScripts, packageSeed, allowReshare,
        )()
    }

    // The names the pack coroutine reads this repository by.
    val appContext: InjectedApplication get() = context
    internal fun getAppsDir(): File = appsDir()
    /**
     * Same as storeInVault, so the file passed in may be deleted once the vault holds and can
     * execute the package.
     */
    internal fun cleanupVaultEntry(file: File, packageId: String, encryptedBytes: ByteArray) = storeInVault(file, packageId, encryptedBytes)
    /**
     * Returns null when there is no icon file, and returns the source file's own path when the
     * copy fails.
     */
    internal fun cacheAppIcon(appId: String, iconFile: File?): String? = copyIconFile(appId, iconFile)
    internal fun resolveMainScript(mainScript: String, scanFilePaths: List<String>): String =
        Companion.resolveMainScript(mainScript, scanFilePaths)
    internal fun resolveUiMainScript(uiMainScript: String?, scanFilePaths: List<String>): String? =
        Companion.resolveUiMainScript(uiMainScript, scanFilePaths)
    internal fun toInstalledApp(entity: InstalledAppEntity): InstalledApp = Companion.toInstalledApp(entity)

    /**
     * Decrypts the package with the device KEK and makes its scripts available under runtimeDir.
     * The existing extraction is reused when the marker still matches; otherwise the directory is
     * rebuilt from scratch. The returned cache lists the script entries of the package, not the
     * files on disk.
     */
    suspend fun materializeDecryptedRuntime(
        entity: InstalledAppEntity,
        encryptedFile: File,
        encryptedBytes: ByteArray,
        runtimeDir: File,
    ): DecryptRuntimeCache {
        // The level is stored and activated before decryption, and decryptPackage activates it
        // again after a successful decrypt.
        val runtimeProtection = storedProtectionLevel(entity)
        RuntimeProtectionState.level = runtimeProtection
        RuntimeProtectionState.activate(runtimeProtection)
        val zipBytes = decryptPackage(encryptedBytes, storedProtectionLevel(entity))
        val decryptZipEntries = packer.listScriptEntries(zipBytes)
        // While RunSessionState reports an active session, its pendingFlag is cleared under
        // RunSessionState.lock once decryption has succeeded.
        synchronized(RunSessionState.lock) {
            if (RunSessionState.sessionActive) {
                RunSessionState.pendingFlag = false
            }
        }
        // Only the first 16 entry names are logged, with ",..." appended when there are more, to
        // keep the log line bounded.
        Log.i(
            "RunPipeline",
            "decryptZipEntries appId=${entity.id} packageScriptCount=${decryptZipEntries.size} entries=" +
                decryptZipEntries.take(16).joinToString(",") +
                (if (decryptZipEntries.size > 16) ",..." else ""),
        )
        val markerFile = File(runtimeDir, ".decrypt_cache_marker")
        // Counts what is already on disk; a missing directory counts as 0 and makes the cache
        // check fail below.
        val scanFileCount = if (runtimeDir.isDirectory) {
            ScriptScanner.listFiles(runtimeDir).size
        } else {
            0
        }
        // The marker holds the encrypted file's length, modification time and script count of the last full extraction.
        val diskCacheValid = run {
            if (!runtimeDir.isDirectory) return@run false
            if (!markerFile.isFile || !encryptedFile.isFile) return@run false
            val markerLines = markerFile.readLines()
            // A marker with fewer than two lines, or with non-numeric values, counts as invalid
            // and forces a full extraction.
            if (markerLines.size < 2) return@run false
            val cachedLength = markerLines[0].toLongOrNull() ?: return@run false
            val cachedModified = markerLines[1].toLongOrNull() ?: return@run false
            // For example, with a marker of "1024", "5000", "12", the cache stays valid only if
            // the encrypted file is still 1024 bytes with modification time 5000.
            if (encryptedFile.length() != cachedLength || encryptedFile.lastModified() != cachedModified) {
                return@run false
            }
            // A third line is optional. When present it must be a number no smaller than the
            // package's current script count: 12 passes for a package with 12 scripts and fails
            // for one with 13.
            if (markerLines.size >= 3) {
                val cachedCount = markerLines[2].toIntOrNull()
                if (cachedCount == null || cachedCount < decryptZipEntries.size) return@run false
            }
            // The directory must hold at least as many files as the package has scripts. Extra
            // files, such as the marker itself, do not invalidate it.
            scanFileCount >= decryptZipEntries.size
        }
        if (diskCacheValid) {
            // Even a valid cache is checked entry by entry, and only the missing scripts are
            // pulled back out of the zip. Files that are present are never rewritten.
            val missingScripts = decryptZipEntries.filter { !File(runtimeDir, it).isFile }
            if (missingScripts.isNotEmpty()) {
                var extracted = 0
                // Names are normalised to forward slashes with no leading slash so that they
                // compare equal to the zip entry names normalised below.
                val wanted = missingScripts.map { it.replace('\\', '/').trimStart('/') }.toSet()
                ZipInputStream(ByteArrayInputStream(zipBytes)).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        val entryName = entry.name.replace('\\', '/')
                        if (!entry.isDirectory && entryName in wanted) {
                            val target = File(runtimeDir, entryName)
                            // Entries whose path resolves outside runtimeDir are skipped, so a
                            // name such as "../x.js" cannot write outside it. A file that already
                            // exists is not overwritten.
                            if (isInsideDir(runtimeDir, target) && !target.isFile) {
                                target.parentFile?.mkdirs()
                                FileOutputStream(target).use { output -> zip.copyTo(output) }
                                extracted++
                            }
                        }
                        zip.closeEntry()
                        entry = zip.nextEntry
                    }
                }
                if (extracted > 0) {
                    Log.i("RunPipeline", "decryptMaterialize missing=${missingScripts.size} extracted=$extracted")
                }
            }
            logDecryptScope(scanFileCount, decryptZipEntries.size, "disk")
        } else {
            // The old directory is deleted first so that no stale scripts from an earlier package
            // version stay next to the new ones.
            if (runtimeDir.exists()) FileCleaner.deleteRecursively(runtimeDir, "RuntimeCacheClear")
            runtimeDir.mkdirs()
            packer.extractAll(runtimeDir, zipBytes)
            val decryptCache = decryptZipEntries.size
            markerFile.parentFile?.mkdirs()
            // The marker is written only after extractAll returns. An extraction that throws
            // leaves no marker, so the next call redoes the full extraction.
            markerFile.writeText(
                "${encryptedFile.length()}\n${encryptedFile.lastModified()}\n$decryptCache",
            )
            logDecryptScope(ScriptScanner.listFiles(runtimeDir).size, decryptZipEntries.size, "full")
        }
        // The script list from the zip is passed as the declared package paths for the
        // uiMainScript check.
        backfillUiMainScript(entity, runtimeDir, decryptZipEntries)
        return DecryptRuntimeCache(runtimeDir, decryptZipEntries)
    }

    /**
     * Accepts only envelopes whose version byte is 2 or 4 and throws IllegalArgumentException
     * through require for any other version. The protection gate is checked before the key is
     * fetched, so a locked level fails without decrypting.
     */
    private fun decryptPackage(
        bytes: ByteArray,
        encryptionMode: ProtectionLevel,
    ): ByteArray {
        val version = PackageEnvelope.readVersion(bytes)
        require(version == 2.toByte() || version == 4.toByte()) {
            "入库包版本异常（仅支持 v2/v4 KEK 信封）"
        }
        // STANDARD goes through StandardKeyGuard.ensureReady; every other level must pass
        // ProtectionGate.requireLevel.
        if (encryptionMode == ProtectionLevel.STANDARD) {
            StandardKeyGuard.ensureReady()
        } else {
            ProtectionGate.requireLevel(encryptionMode)
        }
        val runtimeKey = kekProvider.currentKek()
        // The level is activated only after packer.decrypt returns, so a failed decrypt leaves the
        // runtime state unchanged.
        return packer.decrypt(bytes, runtimeKey).also {
            RuntimeProtectionState.activate(encryptionMode)
        }
    }

    /**
     * Checks the local activation record and the chain state, throwing for revoked or unverifiable
     * chains and reopening the chain when it needs it. prepareRuntime calls it before taking the
     * session lock, so a failure here stops the run before any key is unwrapped.
     */
    suspend fun verifyLicense(packageId: String, snippetHash: String) {
        val activation = chainStore.getByPackageId(packageId)
        // With no local record the chain is reopened straight away and the status query is
        // skipped. getOrThrow turns a failed reopen into an exception.
        if (activation == null) {
            licenseRepository.reopenChain(packageId, snippetHash).getOrThrow()
            return
        }
        // A stored REVOKED status is enough to stop here, without asking the repository.
        if (activation.status == "REVOKED") throw LicenseException.RevokedException(packageId)
        val chainState = licenseRepository.checkStatus(packageId).state
        // The branches key on the ordinal of the returned state. Reordering that enum's constants
        // would change which branch runs.
        when (chainState.ordinal) {
            0 -> throw LicenseException.TicketInvalidException("台账存在但票据不可验")
            1, 2 -> {
                // Both steps use the activation read before the heal. For a record with a ticket
                // and no chainId, the heal clears the chain in the store, and
                // reopenIncompleteChain still sees the old ticket with a null chainId, so it goes
                // on to the vault check.
                healHalfWrittenChain(packageId, activation)
                reopenIncompleteChain(packageId, snippetHash, activation)
            }
            3 -> licenseRepository.reopenChain(packageId, snippetHash).getOrThrow()
            4 -> throw LicenseException.RevokedException(packageId)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Reopens the chain only as a last resort. It returns early if serverShareWrapped holds any
     * nonzero byte, if both ticket and chainId are set, or if the vault has key material for the
     * package.
     */
    suspend fun reopenIncompleteChain(
        packageId: String,
        snippetHash: String,
        activation: LicenseActivationEntity,
    ) {
        val wrapped = activation.serverShareWrapped
        // An empty array passes this loop the same way an all-zero one does.
        for (value in wrapped) {
            if (value != 0.toByte()) return
        }
        if (activation.ticket != null &&
            activation.chainId != null
        ) {
            return
        }
        if (vaultPackages.hasKeyMaterial(packageId)) {
            return
        }
        Log.w("InstalledAppRepo", "lcsChainReopen pkg=${packageId} reason=noLocalMaterialIncompleteChain")
        licenseRepository.reopenChain(packageId, snippetHash).getOrThrow()
    }

    /**
     * Acts only on a record that has a ticket but no chainId; any other combination is left alone.
     */
    suspend fun healHalfWrittenChain(
        packageId: String,
        activation: LicenseActivationEntity,
    ) {
        if (activation.ticket == null || activation.chainId != null) {
            return
        }
        // The chain fields are reset through updateChain with nulls and 0, so a later reopen can
        // start the chain again.
        chainStore.updateChain(packageId, null, null, null, 0)
        Log.w("InstalledAppRepo", "lcsChainHealed pkg=${packageId} reason=halfWrittenChain")
    }

    /**
     * Queries the license status of a server-mode app once, without decrypting it or preparing a
     * run. Deleted apps, non-server apps and packages whose id cannot be read are skipped with a
     * log line.
     */
    suspend fun prefetchImportStatus(appId: String) {
        val entity = appRecordStore.getById(appId)
        if (entity == null) {
            Log.i("RunPipeline", "importDecryptPrefetchSkipped appId=${appId} reason=deleted")
            return
        }
        if (entity.licenseMode != "server") {
            Log.i("RunPipeline", "importDecryptPrefetchSkipped appId=${appId} reason=legacyOnDemand")
            return
        }
        File(appsDir(), entity.encryptedFileName)
        // Reading the package may move it from disk into the vault as a side effect.
        val importSeedWrapped = readEncryptedPackage(entity)
        val packageId = runCatching { HexCodec.encode(PackageEnvelope.readPackageId(importSeedWrapped)) }.getOrNull()
        if (packageId == null) {
            Log.w("RunPipeline", "importDecryptPrefetchSkipped appId=${appId} reason=packageIdUnreadable")
            return
        }
        // A failed status fetch is only logged; the method never throws for it.
        runCatching {
            licenseRepository.fetchStatus(packageId)
        }.exceptionOrNull()?.let {
            Log.w("RunPipeline", "importPrefetchStatusFailed appId=${appId} reason=${it.javaClass.simpleName}")
        }
        Log.i("RunPipeline", "importPrefetchStatusOnly appId=${appId}")
    }

    /**
     * Stores a server-shared package under a new app id and records it with the metadata left for
     * later. It refuses a package whose id matches an installed server-mode app.
     */
    private suspend fun installServerShare(
        encryptedBytes: ByteArray,
        appRights: AppRights,
        source: String?,
    ): InstalledApp {
        // Waits for the MAX protection level to unlock before anything is read or written.
        ProtectionGate.awaitUnlock(ProtectionLevel.MAX)
        val packageId = HexCodec.encode(PackageEnvelope.readPackageId(encryptedBytes))
        // Takes one snapshot of the records and reads each server-mode package to compare ids.
        // Packages that cannot be read count as no match, and each read may also move that package
        // into the vault.
        val existing = appRecordStore.observeAll().first().firstOrNull { entity ->
            entity.licenseMode == "server" &&
                runCatching {
                    HexCodec.encode(PackageEnvelope.readPackageId(readEncryptedPackage(entity))) == packageId
                }.getOrDefault(false)
        }
        if (existing != null) {
            // The backup name gets a millisecond time suffix so that repeated attempts do not
            // collide, and copyTo without overwrite fails instead of replacing a file.
            val backupFile = File(appsDir(), "${existing.encryptedFileName}.bak.${System.currentTimeMillis()}")
            runCatching {
                val currentFile = File(appsDir(), existing.encryptedFileName)
                if (currentFile.isFile) {
                    currentFile.copyTo(backupFile, overwrite = false)
                }
            }
            // The install is refused whether or not the backup copy worked, because the copy's
            // failure is swallowed by runCatching above.
            throw IllegalStateException("同名受保护应用已存在（已备份），拒绝静默覆盖 pkg=$packageId")
        }
        val appId = UUID.randomUUID().toString()
        val encryptedFileName = "$appId.zlpkg"
        val encryptedFile = File(appsDir(), encryptedFileName)
        // A vault store that throws counts as not stored, and the package then goes to disk.
        val storedInVault = vaultPackages.isAvailable() &&
            runCatching { vaultPackages.store(appId, encryptedBytes) }.getOrDefault(false)
        if (!storedInVault) {
            encryptedFile.writeBytes(encryptedBytes)
            // After the disk write the vault is offered the package again; when the vault is
            // unavailable this returns at once and the file stays.
            storeInVault(encryptedFile, appId, encryptedBytes)
        }
        val now = System.currentTimeMillis()
        // Without a source the default name is used; otherwise the source is put into the name.
        val name = source?.let { "来自 $it" } ?: "加密应用（未激活）"
        // mainScript is stored blank and protectionLevel null. backfillServerMetadataIfNeeded fills them
        // in on the first prepared run.
        val entity = InstalledAppEntity(
            appId, name, encryptedFileName, "", null, appRights, null, "", now, now,
            null, "server", source, packageId, false, false,
        )
        // The record is written only after the package bytes are stored, so a failed write of the
        // bytes leaves no record behind.
        appRecordStore.upsert(entity)
        val storage = if (storedInVault) "vault" else "local"
        Log.i(
            "RunPipeline",
            "shareInstallOk appId=$appId licenseMode=server packageId=$packageId metadataDelayed=true storage=$storage",
        )
        // A telemetry failure never fails the install.
        runCatching { riskTelemetry.record("pkg.import", "pkg=$packageId") }
        return toInstalledApp(entity)
    }

    /**
     * Turns an installed server package into either a vault execution or a prepared run session.
     * The license is verified first, and everything after that runs under the package's Mutex, so
     * two runs of one package never unwrap keys or prepare sessions at the same time.
     */
    private suspend fun prepareRuntime(
        entity: InstalledAppEntity,
        encryptedFile: File,
        encryptedBytes: ByteArray,
    ): DecryptRuntimeCache {
        val packageId = HexCodec.encode(PackageEnvelope.readPackageId(encryptedBytes))
        // The SHA-256 of the whole encrypted package, in hex, identifies this exact package to the
        // license chain and the run session.
        val snippetHash = HexCodec.encode(MessageDigest.getInstance("SHA-256").digest(encryptedBytes))
        verifyLicense(packageId, snippetHash)
        val mutex = sessionLocks.getOrPut(packageId) { Mutex() }
        mutex.withLock {
            val sessionId = UUID.randomUUID().toString()
            val activation = chainStore.getByPackageId(packageId)
            val ticket = activation?.ticket
            // The exec is begun only when the activation holds a ticket. Without one the session
            // id stays the local UUID, the token is empty and no package key is unwrapped.
            val exec = if (ticket != null) lcsExecCoordinator.beginExec(packageId, sessionId, snippetHash) else null
            val execToken = exec?.execToken ?: ""
            val execSessionId = exec?.sessionId ?: sessionId
            val packageKey: ByteArray? = if (exec != null && ticket != null) {
                // The biometric gate is passed before the key is unwrapped; if it throws, nothing
                // has been unwrapped yet.
                bioUnlockGate.requireUnlocked(packageId)
                val unwrapped = licenseRepository.unwrapPackageKey(packageId, ticket, execSessionId, exec.keyHandle)
                // Two copies are made: one for the vault rewrap, which is zeroed once the rewrap
                // returns, and one kept as the package key. The original array is zeroed at once,
                // and if anything in the block throws, the kept copy is zeroed before rethrowing.
                val rewrapCopy = unwrapped.copyOf()
                val key = unwrapped.copyOf()
                try {
                    if (unwrapped.isNotEmpty()) unwrapped.fill(0)
                    // A rewrap that throws counts as false, so a vault failure only logs a warning
                    // and never stops the run.
                    val rewrapped = runCatching { vaultPackages.rewrapKey(entity.id, rewrapCopy) }.getOrDefault(false)
                    if (rewrapCopy.isNotEmpty()) rewrapCopy.fill(0)
                    if (rewrapped) {
                        Log.i("RunPipeline", "kekRewrapRun pkg=$packageId appId=${entity.id}")
                    } else if (vaultPackages.isAvailable()) {
                        Log.w(
                            "RunPipeline",
                            "ingestServerShareFailed pkg=$packageId appId=${entity.id} reason=kekWrap distinctFrom=vaultExec",
                        )
                    }
                } catch (error: Throwable) {
                    if (key.isNotEmpty()) key.fill(0)
                    throw error
                }
                key
            } else {
                null
            }
            // The finally zeroes the package key on every exit, including the early vault return.
            // The request below holds the same array, so it must be used before this block ends.
            try {
                if (vaultPackages.isAvailable() && vaultPackages.canExecute(entity.id)) {
                    val appId = entity.id
                    // When both an unwrapped key and local key material exist, the vault is first
                    // run with no key. The unwrapped key is used only if that run returns nonzero.
                    val execCode = if (packageKey != null && vaultPackages.hasKeyMaterial(appId)) {
                        val localCode = vaultPackages.execute(appId, null)
                        if (localCode == 0) localCode else vaultPackages.execute(appId, packageKey)
                    } else if (packageKey != null) {
                        vaultPackages.execute(appId, packageKey)
                    } else if (vaultPackages.hasKeyMaterial(appId)) {
                        vaultPackages.execute(appId, null)
                    } else {
                        -5
                    }
                    if (execCode == 0) {
                        Log.i("RunPipeline", "vaultExecOk appId=$appId pkg=$packageId")
                        // Only the parent directory of the marker is created. The marker path is
                        // returned as the runtime directory with an empty script list and the flag
                        // set to true.
                        val executedMarker = File(context.cacheDir, "apps_runtime/.vault_executed/$appId")
                        executedMarker.parentFile?.mkdirs()
                        return DecryptRuntimeCache(executedMarker, emptyList(), true)
                    }
                    // A nonzero code with an unwrapped key, or -5 without one, shows the warning.
                    // The run then falls through to the run-session path instead of failing.
                    if (packageKey != null) {
                        Log.w("RunPipeline", "vaultExecFallback appId=$appId code=$execCode")
                        VaultWarning.show(context)
                    } else if (execCode == -5) {
                        VaultWarning.show(context)
                    }
                }
                val request = PrepareRunSessionRequest(
                    UUID.randomUUID().toString(),
                    execSessionId,
                    entity.id,
                    packageId,
                    encryptedFile.absolutePath,
                    snippetHash,
                    execToken,
                    ticket,
                    entity.protectionLevel ?: ProtectionLevel.STANDARD.toWire(),
                    packageKey,
                )
                // The script process is asked first. When it returns null the session is prepared
                // locally, and either reply is handled the same way.
                val reply = scriptProcessRemote.prepareRunSession(request)
                    ?: lcsRunSessionMaterializer.materialize(request)
                if (!reply.success) {
                    val errorCode = reply.errorCode ?: "unknown"
                    val errorMessage = reply.errorMessage ?: ""
                    // Missing error fields become "unknown" and an empty message, and trim removes
                    // the trailing space left by an empty message.
                    throw RunSessionException("prepareFailed errorCode=$errorCode $errorMessage".trim())
                }
                val sessionRuntimeDir = reply.sessionRuntimeDir
                    ?: throw IllegalStateException("prepare 成功但缺 sessionRuntimeDir")
                val runtimeDir = File(sessionRuntimeDir)
                // Both backfills get the same entity read before this run. The uiMainScript
                // backfill copies that entity again, so the fields it writes back are the ones
                // this entity was read with.
                backfillServerMetadataIfNeeded(entity, runtimeDir, reply.packageScriptPaths)
                backfillUiMainScript(entity, runtimeDir, reply.packageScriptPaths)
                return DecryptRuntimeCache(runtimeDir, reply.packageScriptPaths, false, reply.mainScriptInMemory)
            } finally {
                if (packageKey != null && packageKey.isNotEmpty()) packageKey.fill(0)
            }
        }
    }

    private fun extractPackageIcon(
        packageBytes: ByteArray,
        appId: String,
    ): String? {
        val iconDir = File(context.filesDir, "apps/icons")
        iconDir.mkdirs()
        val destFile = File(iconDir, "$appId.png")
        val iconRelPath = "icon.png".replace('\\', '/').trimStart('/')
        ZipInputStream(ByteArrayInputStream(packageBytes)).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val normalizedName = entry.name.replace('\\', '/')
                if (!entry.isDirectory && normalizedName == iconRelPath && !destFile.isFile) {
                    destFile.parentFile?.mkdirs()
                    destFile.outputStream().use { output -> zip.copyTo(output) }
                    return destFile.absolutePath
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
        return null
    }

    /**
     * Copies the icon to apps/icons/<appId>.png, replacing any earlier icon of that app.
     */
    private fun copyIconFile(
        appId: String,
        iconFile: File?,
    ): String? {
        if (iconFile == null || !iconFile.isFile) return null
        val iconDir = File(context.filesDir, "apps/icons")
        iconDir.mkdirs()
        val destFile = File(iconDir, "$appId.png")
        return runCatching {
            iconFile.copyTo(destFile, overwrite = true)
            destFile.absolutePath
        }.getOrElse { iconFile.absolutePath }
    }

    companion object {
        /** The accessor the frame of [installServerShare] (InstallServerEnvelopeMarkOnlyContinuation) calls, owner first. */
        @JvmStatic
        @JvmName("importServerShare")
        internal suspend fun installServerShareOf(owner: PackageInstallRepository, encryptedBytes: ByteArray, appRights: AppRights, source: String?): InstalledApp =
            owner.installServerShare(encryptedBytes, appRights, source)

        /** The accessor the frame of [prepareRuntime] (PrepareServerCoupledSessionContinuation) calls, owner first. */
        @JvmStatic
        @JvmName("resolveRunRuntime")
        internal suspend fun prepareRuntimeOf(owner: PackageInstallRepository, entity: InstalledAppEntity, encryptedFile: File, encryptedBytes: ByteArray): DecryptRuntimeCache =
            owner.prepareRuntime(entity, encryptedFile, encryptedBytes)

        /**
         * Logs a warning when the stored string does not survive the trip through fromWire and
         * toWire, and then uses the level fromWire gave.
         */
        private fun storedProtectionLevel(entity: InstalledAppEntity): ProtectionLevel {
            val declaredProtection = entity.protectionLevel
            return ProtectionLevel.fromWire(declaredProtection)
                .also { protection ->
                    if (declaredProtection != null && declaredProtection != protection.toWire()) {
                        Log.w("RunPipeline", "storedProtectionLevelUnknownFallback wire=$declaredProtection")
                    }
                }
        }

        /**
         * Normalises the declared path to forward slashes without a leading slash and keeps it
         * when the package lists it, ignoring case. Otherwise it takes the first path ending in
         * "/main.js", then the first path of any kind. Only with an empty list does it return the
         * declared path, or "scripts/main.js" when that is blank. For example, "\app\start.js"
         * becomes "app/start.js" and is kept if the list holds "App/Start.js".
         */
        private fun resolveMainScript(
            mainScript: String,
            scanFilePaths: List<String>,
        ): String {
            val candidate = mainScript.replace('\\', '/').trimStart('/')
            if (!candidate.isBlank() && scanFilePaths.any { it.equals(candidate, true) }) {
                return candidate
            }
            return scanFilePaths.firstOrNull { it.endsWith("/main.js", ignoreCase = true) }
                ?: scanFilePaths.firstOrNull()
                ?: candidate.ifBlank { "scripts/main.js" }
        }

        /**
         * Returns null for a null or blank path. A path listed in the package is kept, and so is a
         * path named main1.js, either at the top level or in any folder, even when the zip does
         * not list it. Any other unlisted path gives null.
         */
        private fun resolveUiMainScript(
            uiMainScript: String?,
            scanFilePaths: List<String>,
        ): String? {
            if (uiMainScript == null || uiMainScript.isBlank()) return null
            val candidate = uiMainScript.replace('\\', '/').trimStart('/')
            return when {
                scanFilePaths.any { it.equals(candidate, ignoreCase = true) } -> candidate
                candidate.endsWith("/main1.js", ignoreCase = true) ||
                    candidate.equals("main1.js", ignoreCase = true) -> candidate.also {
                    Log.i(
                        "RunPipeline",
                        "packUiMainScriptKeptMissingInZip uiMainScript=$it packageScriptCount=${scanFilePaths.size}",
                    )
                }
                else -> null
            }
        }

        /**
         * A field-by-field copy with no defaults or conversions, so the InstalledApp shows exactly
         * what is stored, including blank or null metadata not yet backfilled.
         */
        private fun toInstalledApp(
            entity: InstalledAppEntity
        ): InstalledApp {
            return InstalledApp(
                id = entity.id,
                name = entity.name,
                encryptedFileName = entity.encryptedFileName,
                mainScript = entity.mainScript,
                uiMainScript = entity.uiMainScript,
                rights = entity.rights,
                iconPath = entity.iconPath,
                version = entity.version,
                createdAt = entity.createdAt,
                updatedAt = entity.updatedAt,
                protectionLevel = entity.protectionLevel,
                licenseMode = entity.licenseMode,
                author = entity.author,
                sharePolicyKey = entity.sharePolicyKey,
                allowBtShare = entity.allowBtShare,
                allowLanShare = entity.allowLanShare,
            )
        }

        /**
         * Writes one line per call with whether the disk cache was reused or fully extracted, and
         * the on-disk and package script counts.
         */
        private fun logDecryptScope(
            scanFileCount: Int,
            packageScriptCount: Int,
            scope: String,
        ) {
            Log.i("RunPipeline", "decryptScope=$scope scanFileCount=$scanFileCount packageScriptCount=$packageScriptCount")
        }
    }
}
