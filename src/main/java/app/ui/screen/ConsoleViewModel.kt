/*
 * Backs the console screen with one ConsoleUiState flow, which holds the dialogs, messages, run
 * panel, licence fields and displayed project list, and a separate flow of workspace projects
 * scanned from the scripts directory. Every action reads that state and writes back a modified
 * copy. Packing turns a workspace project into an installed app: packProject builds a manifest,
 * crops the chosen icon, optionally adds a persisted random seed, and passes everything to the
 * installed-app repository. Running goes through runInstalledApp: prepareAppRuntime fetches the
 * runtime directory, resolveEntryScript picks the script, toPrepareError classifies failures, and
 * the RunHandle is finished in a finally block. activeSessions and lastRunTarget are cleared when
 * a run ends or is stopped, and isRunningApp drops only once activeSessions is empty.
 */
package app.ui.screen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.InjectedApplication
import app.httpproxy.ScriptRuntimeFacade
import app.license2.FileRepository
import app.license2.InstalledAppRepository
import app.license2.LicenseException
import app.license2.LicenseRepository
import pair.PairCodeException
import pair.PairCodeRepository
import app.runcontrol.RunDirector
import app.runcontrol.RunHandle
import app.runcontrol.RunStatus
import app.overlay.LaunchOverlay
import com.garroro.app.domain.model.ScriptLogLevel
import pair.PairCodeCacheEntry
import app.script.ScriptEntryResolver
import app.share.ShareLicenseRepository
import app.share.SharePolicySync
import app.share.registerUninstall
import app.sheet.ProjectSortType
import app.update.AppUpdateCoordinator
import app.vault.VaultRequiredException
import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.DecryptRuntimeCache
import com.garroro.app.domain.model.InstalledApp
import com.garroro.app.domain.model.ProjectItemKind
import com.garroro.app.domain.model.ProtectionLevel
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.AEADBadTagException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives every collaborator through the constructor. Several are public or internal so that the
 * helper classes given `this` (ConsoleInitCollector, ConsoleAppsLoader,
 * RedeemPairCodeContinuation) can reach them.
 */
class ConsoleViewModel(
    private val appContext: InjectedApplication,
    val fileRepository: FileRepository,
    val installedAppRepository: InstalledAppRepository,
    val runtimeFacade: ScriptRuntimeFacade,
    private val licenseRepository: LicenseRepository,
    private val runDirector: RunDirector,
    val pairCodeRepository: PairCodeRepository,
    internal val sharePolicySync: SharePolicySync,
    internal val sharePolicyRemote: ShareLicenseRepository,
    val appUpdateCoordinator: AppUpdateCoordinator,
) : ViewModel() {

    /**
     * Holds only the workspace projects found by refreshProjects. The `projects` getter exposes it
     * read-only, while uiState.projects is the merged, sorted list shown on screen.
     */
    private val _projects = MutableStateFlow<List<ProjectItem>>(emptyList())

    /**
     * The single source of screen state. Most writers use update {}, which retries its lambda
     * until the compare-and-set succeeds. The init collectors assign value = value.copy(...)
     * instead.
     */
    internal val _uiState =
        MutableStateFlow(ConsoleUiState())
    /**
     * This is the same instance as _uiState, typed as mutable, so callers holding uiState write
     * the very state this class reads.
     */
    val uiState: MutableStateFlow<ConsoleUiState> = _uiState
    /**
     * Maps appId to a run job. runInstalledApp removes its appId in finally, and isRunningApp is
     * reset to false only when this map is empty. A ConcurrentHashMap lets coroutines on different
     * dispatchers add and remove entries.
     */
    val activeSessions = ConcurrentHashMap<String, Job>()
    @Volatile
    var lastRunTarget: String? = null

    init {
        // Copies each auth-gate value into uiState for as long as viewModelScope lives.
        viewModelScope.launch {
            licenseRepository
                .authGate()
                .collect { state ->
                    _uiState.value = _uiState.value.copy(authGate = state)
                }
        }
        viewModelScope.launch {
            // Only previewActive and expiresAtEpochSec from the policy reach the UI state.
            licenseRepository.effectivePolicy.collect { policy ->
                _uiState.value = _uiState.value.copy(
                    shareLicensePreviewActive = policy.previewActive,
                    shareLicenseExpiresAtEpochSec = policy.expiresAtEpochSec,
                )
            }
        }
        viewModelScope.launch {
            // Forwards the remaining offline grace seconds unchanged.
            licenseRepository.offlineGraceRemainingSec.collect { remaining ->
                _uiState.value = _uiState.value.copy(shareOfflineGraceRemainingSec = remaining)
            }
        }
        // The vault's one-time hint is shown as a console message.
        viewModelScope.launch { ConsoleInitCollector(this@ConsoleViewModel).run() }
        // The first scan of workspace projects. It also prewarms the most recently touched project
        // directory.
        refreshProjects()
        // Installed apps join the project list in uiState.projects, kept sorted.
        viewModelScope.launch { ConsoleAppsLoader(this@ConsoleViewModel) }
        // Runs on IO so the update check never blocks the main thread during construction.
        viewModelScope.launch(Dispatchers.IO) {
            appUpdateCoordinator.checkForUpdate()
        }
    }

    /** 读取 app.json 中的 mainScript；读不到时退回默认脚本。 */
    private fun resolveMainScript(projectDir: File): String {
        val manifestFile = File(projectDir, "app.json")
        if (manifestFile.isFile) {
            runCatching {
                val text = manifestFile.readText(Charsets.UTF_8)
                val match = Regex("\"mainScript\"\\s*:\\s*\"([^\"]+)\"").find(text)
                // runCatching is inline, so this return leaves resolveMainScript itself, not just
                // the lambda.
                if (match != null) return match.groupValues[1]
            }
        }
        return defaultMainScript(projectDir)
    }

    /** 把安装包准备阶段的异常归类为阶段 + 提示文本。 */
    private fun toPrepareError(error: Throwable?): InstalledAppPrepareError {
        val fallback = "解密失败"
        val (stage, text) =
            if (error == null) {
                "unknown" to "解密失败"
            } else if (
                generateSequence(error) { it.cause }.filterIsInstance<VaultRequiredException>().firstOrNull() != null ||
                error.message?.contains("vaultRequired") == true
            ) {
                "vaultRequired" to
                    "需要安装云舟密盒才能使用加密应用功能。请在提示中安装，或打开插件市场 → 云舟密盒。"
            } else {
                // A ServerRejectedException anywhere in the chain wins over the message text. Its
                // reason selects a text from SERVER_REJECT_MESSAGES. An unmapped reason gets a
                // generic retry text that embeds the code. Only "unknownPackage" maps to stage
                // "register"; every other reason maps to "server".
                val rejected =
                    generateSequence(error) { it.cause }
                        .filterIsInstance<LicenseException.ServerRejectedException>()
                        .firstOrNull()
                if (rejected != null) {
                    val code = rejected.reason
                    (if (code == "unknownPackage") "register" else "server") to
                        (SERVER_REJECT_MESSAGES[code] ?: "服务器拒绝（$code）：请重试")
                } else {
                    // A null message becomes "", so the substring checks below never see null.
                    val message = error.message?.trim() ?: ""
                    when {
                        // An AEADBadTagException, or a message containing "tag" in any case or one
                        // of the package-format texts, counts as a decrypt failure. The ifBlank
                        // fallback applies only when the message is empty.
                        error is AEADBadTagException ||
                            message.contains("tag", ignoreCase = true) ||
                            message.contains("无效包魔数") ||
                            message.contains("加密包过短") ||
                            message.contains("不支持的包版本") ->
                            "decrypt" to message.ifBlank { "解密失败：传输密钥不匹配或安装包已损坏" }
                        message.contains("包内缺少") ->
                            "unpack" to message.ifBlank { "解密失败：包内缺少 app.json" }
                        // This text and the exact "应用不存在" check below match the messages that
                        // prepareAppRuntime throws through error(), so those two failures get
                        // their own stages.
                        message.contains("运行目录内找不到可执行脚本") -> "entry" to message
                        message == "应用不存在" -> "lookup" to message
                        else -> "prepare" to message.ifBlank { fallback }
                    }
                }
            }
        return InstalledAppPrepareError(stage, text)
    }

    /**
     * Returns a failure straight away when the project has no directory. Otherwise it reads
     * mainScript and uiMainScript from app.json, treating blank values as missing. It then builds
     * the manifest with the fixed icon name icon.png and this device's id, and delegates to
     * installFromProject.
     */
    private suspend fun packProject(
        project: ProjectItem,
        appName: String,
        version: String,
        obfuscateScripts: Boolean,
        protectionLevel: ProtectionLevel,
        encrypt: Boolean,
        allowReshare: Boolean,
        iconUri: String?,
    ): Result<Unit> {
        val projectDir = project.rootDir ?: return Result.failure(IllegalStateException("缺少项目目录"))
        val mainScript =
            readAppJsonField(projectDir, "mainScript")?.takeUnless { it.isBlank() }
                ?: defaultMainScript(projectDir)
        // If app.json has no usable uiMainScript, ScriptEntryResolver infers one from the
        // directory and mainScript. The result may still be null.
        val uiMainScript =
            readAppJsonField(projectDir, "uiMainScript")?.takeUnless { it.isBlank() }
                ?: ScriptEntryResolver.inferUiMainScript(projectDir, mainScript, emptyList())?.path
        val manifest =
            AppPackageManifest(
                appName,
                version,
                mainScript,
                uiMainScript,
                "icon.png",
                pairCodeRepository.currentDeviceId(),
            )
        // A null or blank iconUri skips the icon step, and the pack goes ahead with no icon file.
        val iconSource = iconUri?.trim().orEmpty()
        val context: Context = appContext
        val iconFile: File? =
            if (iconSource.isNotEmpty()) {
                val uri = runCatching { Uri.parse(iconSource) }.getOrNull()
                if (uri != null) {
                    val iconDir = File(context.cacheDir, "pack_icons")
                    iconDir.mkdirs()
                    // The millisecond timestamp in the name keeps repeated packs from overwriting
                    // each other's icon in the cache.
                    val target = File(iconDir, "icon_${System.currentTimeMillis()}.png")
                    // 居中裁成正方形，边长超过 512 时缩放到 512×512，再存为 PNG
                    val saved =
                        runCatching {
                            // If the stream cannot be opened or decodeStream returns null, the
                            // elvis returns false from runCatching, which leaves the pack without
                            // an icon.
                            val bitmap =
                                context.contentResolver.openInputStream(uri)?.use { stream ->
                                    BitmapFactory.decodeStream(stream)
                                } ?: return@runCatching false
                            // Takes a centre square of the shorter side. For example, 800×600
                            // gives side 600 and an x offset of (800-600)/2 = 100 with y 0.
                            // coerceAtLeast(1) keeps the crop size positive.
                            val side = minOf(bitmap.width, bitmap.height).coerceAtLeast(1)
                            val square =
                                Bitmap.createBitmap(
                                    bitmap,
                                    (bitmap.width - side) / 2,
                                    (bitmap.height - side) / 2,
                                    side,
                                    side,
                                )
                            // Only sides above 512 are scaled down. A 300×300 crop stays 300×300,
                            // so small icons are never upscaled.
                            val scaled =
                                if (side <= 512) square else Bitmap.createScaledBitmap(square, 512, 512, true)
                            try {
                                target.parentFile?.mkdirs()
                                FileOutputStream(target).use { out ->
                                    scaled.compress(Bitmap.CompressFormat.PNG, 100, out)
                                }
                            } finally {
                                // createBitmap can return its source unchanged, so these identity
                                // checks recycle each distinct bitmap exactly once, after the PNG
                                // is written or the write has thrown.
                                if (scaled !== square) scaled.recycle()
                                if (square !== bitmap) square.recycle()
                                if (!bitmap.isRecycled) bitmap.recycle()
                            }
                        }.getOrDefault(false)
                    // Any exception in decoding, cropping or writing ends up as false through
                    // getOrDefault. The pack then continues without an icon instead of failing.
                    if (!saved || !target.isFile) null else target
                } else {
                    null
                }
            } else {
                null
            }
        // 需要授权校验时附带包种子：首次使用时生成 32 字节随机数并保存
        val packageSeed: ByteArray? =
            if (context.getSharedPreferences("zhiliu_package_prefs", Context.MODE_PRIVATE)
                    .getBoolean("lcs_required", false)
            ) {
                // Runs only when the lcs_required flag is set. Once created, the same 32 bytes are
                // read back from preferences for every later pack on this install.
                val prefs = context.getSharedPreferences("zhiliu_package_prefs", Context.MODE_PRIVATE)
                val stored = prefs.getString("wm_seed", null)
                if (stored != null) {
                    Base64.decode(stored, Base64.NO_WRAP)
                } else {
                    val seed = ByteArray(32)
                    // SecureRandom fills the seed. apply() stores it asynchronously, and the
                    // in-memory seed is returned right away.
                    SecureRandom().nextBytes(seed)
                    prefs.edit().putString("wm_seed", Base64.encodeToString(seed, Base64.NO_WRAP)).apply()
                    seed
                }
            } else {
                null
            }
        // map { } discards the repository's success value so the caller only sees Result<Unit>. A
        // repository failure passes through unchanged.
        return installedAppRepository.installFromProject(
            projectDir,
            manifest,
            iconFile,
            obfuscateScripts,
            protectionLevel,
            encrypt,
            packageSeed,
            allowReshare,
        ).map { }
    }

    /**
     * Gives the user-facing text for a failure. A blank message counts as missing for vault and
     * generic errors, but a PairCodeException only falls back when its message is null.
     */
    private fun errorMessage(error: Throwable): String =
        when (error) {
            is PairCodeException -> error.message ?: "配对码错误"
            is VaultRequiredException ->
                error.message?.takeUnless { it.isBlank() }
                    ?: "需要安装云舟密盒才能使用加密应用功能（打包、接收加密分享、运行加密应用）"
            else -> error.message?.takeUnless { it.isBlank() } ?: "操作失败"
        }

    /**
     * Tries candidates in a fixed order. First the entry as given. Then the declared entry when it
     * normalises to the same path, returned without checking that the file exists. Then main1.js
     * inference for bootstrap sources. Then mainScript when it differs from the entry. Last, the
     * first .js file when nothing is declared. Fallback results carry entryAlreadyResolved =
     * false.
     */
    private fun resolveEntryScript(
        runtimeDir: File,
        entry: String,
        mainScript: String,
        resolvedBy: String,
        declaredEntry: String?,
    ): ResolvedEntryScript? {
        val direct = ScriptEntryResolver.resolveScriptFile(runtimeDir, entry)
        if (direct != null) return ResolvedEntryScript(direct)
        val declaredFile =
            if (declaredEntry != null && !declaredEntry.isBlank()) {
                val normalizedEntry = ScriptEntryResolver.normalizePath(entry)
                val normalizedDeclared = ScriptEntryResolver.normalizePath(declaredEntry)
                // The file is built from the normalised declared path whether or not it exists on
                // disk.
                if (normalizedEntry == normalizedDeclared) File(runtimeDir, normalizedDeclared) else null
            } else {
                null
            }
        if (declaredFile != null) return ResolvedEntryScript(declaredFile)
        val bootstrapSources =
            setOf(
                "encryptedBootstrap",
                "bootstrapDirectMain1",
                "bootstrapChain",
                "bootstrapMain1Ref",
                "packageIndex",
                "uiMainScript",
            )
        // Applies only to the listed resolver sources, and only when the entry is main1.js itself
        // or ends in /main1.js, compared without case.
        if (resolvedBy in bootstrapSources &&
            (entry.endsWith("/main1.js", ignoreCase = true) || entry.equals("main1.js", ignoreCase = true))
        ) {
            // 引导推断出的 main1.js 入口：优先使用运行目录里实际存在的 main1.js
            val main1 =
                runtimeDir.walkTopDown().maxDepth(8)
                    .firstOrNull { it.isFile && it.name.equals("main1.js", ignoreCase = true) }
            if (main1 != null) return ResolvedEntryScript(main1)
            val entryFile = File(runtimeDir, entry)
            Log.i(
                "RunPipeline",
                "entryScriptBootstrapInferred entry=$entry resolvedBy=$resolvedBy existsOnDisk=${entryFile.isFile}",
            )
            // For bootstrap sources other than these two, the inferred entry path is returned even
            // when existsOnDisk was false.
            if (resolvedBy != "encryptedBootstrap" && resolvedBy != "uiMainScript") {
                return ResolvedEntryScript(entryFile)
            }
            // Worked case: prepareAppRuntime passes entry ui/main1.js with resolvedBy
            // uiMainScript. There is no direct file, the declared mainScript differs, and no
            // main1.js is found. ui/main1.js is missing too, so mainScript is used if it resolves,
            // and otherwise the result is null.
            if (entryFile.isFile) return ResolvedEntryScript(entryFile)
            val fallback = ScriptEntryResolver.resolveScriptFile(runtimeDir, mainScript) ?: return null
            Log.w(
                "RunPipeline",
                "entryScriptInferredMissingFallThroughBootstrap entry=$entry fallback=${fallback.name}" +
                    " hint=repackIncludeMain1 entryAlreadyResolved=false",
            )
            return ResolvedEntryScript(fallback, false)
        }
        // A differing entry, such as a uiMainScript that is not on disk, falls back to mainScript
        // and is logged. If mainScript does not resolve either, the result is null and the caller
        // reports it as an entry failure.
        if (entry != mainScript) {
            val fallback = ScriptEntryResolver.resolveScriptFile(runtimeDir, mainScript)
            if (fallback != null) {
                val relative = fallback.relativeTo(runtimeDir).invariantSeparatorsPath
                Log.i(
                    "RunPipeline",
                    "entryScriptFallback entry=$entry mainScript=$mainScript resolved=$relative entryAlreadyResolved=false",
                )
                return ResolvedEntryScript(fallback, false)
            }
            Log.e("RunPipeline", "entryScriptMissing entry=$entry mainScript=$mainScript reason=uiEntryNotOnDisk")
            return null
        }
        // Reached only when entry equals mainScript and still did not resolve. Without a declared
        // entry, any .js within 8 levels is accepted.
        if (declaredEntry == null) {
            val firstJs =
                runtimeDir.walkTopDown().maxDepth(8)
                    .firstOrNull { it.isFile && it.name.endsWith(".js", ignoreCase = true) }
            if (firstJs != null) return ResolvedEntryScript(firstJs)
        }
        return null
    }

    /** scripts/main.js 存在时用它，否则取 scripts 下第一个 .js 文件。 */
    private fun defaultMainScript(projectDir: File): String {
        val scriptsDir = File(projectDir, "scripts")
        if (File(scriptsDir, "main.js").isFile) {
            return "scripts/main.js"
        }
        val firstJs =
            scriptsDir.walkTopDown().firstOrNull { it.isFile && it.extension.equals("js", ignoreCase = true) }
        return firstJs?.relativeTo(projectDir)?.invariantSeparatorsPath ?: "scripts/main.js"
    }

    /**
     * Uses the same regex lookup as resolveMainScript for any key. The key is inserted into the
     * pattern unescaped. Returns null for a missing file, no match, an empty value or a read
     * error.
     */
    private fun readAppJsonField(projectDir: File, key: String): String? {
        val manifestFile = File(projectDir, "app.json")
        if (!manifestFile.isFile) return null
        return runCatching {
            val text = manifestFile.readText(Charsets.UTF_8)
            Regex("\"$key\"\\s*:\\s*\"([^\"]+)\"").find(text)?.groupValues?.get(1)
        }.getOrNull()
    }

    /**
     * A null argument keeps the current flag. When no run panel is open, the state is returned
     * unchanged.
     */
    fun updateRunPanel(logVisible: Boolean? = null, controlsVisible: Boolean? = null) {
        _uiState.update { state ->
            val panel = state.runPanel
            if (panel != null) {
                state.copy(
                    runPanel =
                        panel.copy(
                            logVisible = logVisible ?: panel.logVisible,
                            controlsVisible = controlsVisible ?: panel.controlsVisible,
                        ),
                )
            } else {
                state
            }
        }
    }

    fun clearMessages() {
        _uiState.update { it.copy(message = null, error = null) }
    }

    /**
     * Acts by project kind. A workspace project's directory is deleted and the list rescanned. An
     * own app optionally notifies the cloud before uninstalling. A received app is only
     * uninstalled. A missing rootDir or appId ends the coroutine without any message.
     */
    fun deleteProject(project: ProjectItem, notifyCloud: Boolean) {
        viewModelScope.launch {
            val name = project.name
            when (project.kind) {
                ProjectItemKind.WORKSPACE -> {
                    val dir = project.rootDir ?: return@launch
                    fileRepository.deleteFile(dir)
                        .onSuccess {
                            refreshProjects()
                            _uiState.update { it.copy(message = "已删除「$name」") }
                        }
                        .onFailure { error ->
                            _uiState.update { it.copy(error = error.message ?: "删除失败") }
                        }
                }
                ProjectItemKind.OWN_APP -> {
                    val appId = project.appId ?: return@launch
                    val installed = installedAppRepository.getInstalledApp(appId)
                    // A null or blank sharePolicyKey falls back to the appId as the cloud key.
                    val shareKey = installed?.sharePolicyKey?.takeUnless { it.isBlank() } ?: appId
                    // 需要时先登记云端卸载并通知已配对的 Explore 信道，结果附在提示末尾
                    val cloudNote =
                        if (!notifyCloud) {
                            ""
                        } else {
                            // Registration and notification both run whatever the outcome of the
                            // other. Their results only change the note text: for example, 1 of 3
                            // channels notified gives "Explore 已通知 1/3".
                            val registered = sharePolicyRemote.registerUninstall(shareKey).isSuccess
                            val notifyResult = sharePolicySync.notifyUninstall(shareKey)
                            val builder = StringBuilder()
                            if (registered) {
                                builder.append("；已登记云端同步卸载")
                            } else {
                                builder.append("；云端同步登记失败")
                            }
                            val total = notifyResult.total
                            if (total == 0) {
                                builder.append("；Explore 无已配对信道")
                            } else {
                                builder.append("；Explore 已通知 " + notifyResult.notified + "/" + total)
                            }
                            builder.toString()
                        }
                    // Uninstall runs after the cloud steps, so a cloud failure never blocks it.
                    // The note appears only in the success message.
                    installedAppRepository.uninstall(appId)
                        .onSuccess {
                            _uiState.update { it.copy(message = "已卸载「" + name + "」" + cloudNote) }
                        }
                        .onFailure { error ->
                            _uiState.update { it.copy(error = error.message ?: "卸载失败") }
                        }
                }
                ProjectItemKind.RECEIVED_APP -> {
                    val appId = project.appId ?: return@launch
                    // No cloud step for received apps: uninstall alone decides the message or
                    // error.
                    installedAppRepository.uninstall(appId)
                        .onSuccess {
                            _uiState.update { it.copy(message = "已卸载「$name」") }
                        }
                        .onFailure { error ->
                            _uiState.update { it.copy(error = error.message ?: "卸载失败") }
                        }
                }
            }
        }
    }

    fun dismissConfirmDialog() {
        _uiState.update { it.copy(confirmDialog = null) }
    }

    fun dismissPackDialog() {
        _uiState.update { it.copy(packDialog = null) }
    }

    /** An option of the open pack dialog changed. */
    fun updatePackDialog(change: (PackDialogState) -> PackDialogState) {
        // Has no effect when no pack dialog is open. The change lambda runs inside update, which
        // may retry it, so it should only compute a new state.
        _uiState.update { state -> state.packDialog?.let { state.copy(packDialog = change(it)) } ?: state }
    }

    fun dismissCreateDialog() {
        // Resets all create-dialog fields so the next open starts with an empty name and no error.
        _uiState.update {
            it.copy(
                showCreateDialog = false,
                createNameFocused = false,
                creating = false,
                createName = "",
                createError = "",
            )
        }
    }

    /**
     * Only workspace projects can be packed. Installed and received apps are ignored.
     */
    fun openPackDialog(project: ProjectItem) {
        if (project.kind != ProjectItemKind.WORKSPACE) {
            return
        }
        _uiState.update { state ->
            val obfuscate =
                appContext.getSharedPreferences("zhiliu_package_prefs", Context.MODE_PRIVATE)
                    .getBoolean("obfuscate_scripts", true)
            val level =
                ProtectionLevel.fromWire(
                    appContext.getSharedPreferences("zhiliu_package_prefs", Context.MODE_PRIVATE)
                        .getString("protection_level", ProtectionLevel.MAX.toWire()),
                )
            state.copy(
                packDialog =
                    PackDialogState(
                        project,
                        null,
                        null,
                        obfuscate,
                        true,
                        level,
                        true,
                        false,
                        true,
                        project.name,
                        "1.0.0",
                        false,
                        false,
                        false,
                        null,
                    ),
            )
        }
    }

    /**
     * Scans on IO only the direct subdirectories of scripts/projects. A missing directory or a
     * null listFiles gives an empty list.
     */
    fun refreshProjects() {
        viewModelScope.launch {
            val items =
                withContext(Dispatchers.IO) {
                    val projectsDir = File(fileRepository.getScriptsDir(), "projects")
                    if (!projectsDir.isDirectory) return@withContext emptyList<ProjectItem>()
                    val dirs =
                        projectsDir.listFiles(FileFilter { it.isDirectory })
                            ?: return@withContext emptyList<ProjectItem>()
                    // Each project's lastModified is the latest of its directory timestamp and its
                    // .js files within 8 levels. For example, a directory at 100 with a.js at 150
                    // and b.txt at 300 gives 150, because non-.js files are ignored.
                    dirs.map { dir ->
                        var lastModified = dir.lastModified()
                        var scriptCount = 0
                        for (file in dir.walkTopDown().maxDepth(8)) {
                            if (file.isFile && file.extension.lowercase(Locale.getDefault()) == "js") {
                                scriptCount++
                                if (file.lastModified() > lastModified) {
                                    lastModified = file.lastModified()
                                }
                            }
                        }
                        ProjectItem(
                            dir.name,
                            dir,
                            scriptCount,
                            lastModified,
                            ProjectItemKind.WORKSPACE,
                            null,
                            null,
                            false,
                            false,
                        )
                    }
                }
            // Written after withContext returns, back on the launching dispatcher.
            _projects.value = items
            // 预热最近修改的项目目录
            val latestDir = items.mapNotNull { it.rootDir }.maxByOrNull { it.lastModified() }
            if (latestDir != null) {
                withContext(Dispatchers.IO) {
                    runtimeFacade.prewarm(latestDir.absolutePath, "console:" + latestDir.name)
                }
            }
        }
    }

    fun showCreateDialog() {
        // Clears creating so a dialog that was closed mid-create opens ready for input again.
        _uiState.update { it.copy(showCreateDialog = true, createNameFocused = true, creating = false) }
    }

    /**
     * The base type of the two private prepare outcomes below: a local runtime with its resolved
     * script, or a vault decrypt cache.
     */
    sealed class PrepareResult
    private data class PreparedLocal(
        val runtimeDir: File,
        val entry: ScriptEntryResolver.Entry,
        val scriptFile: File,
        val app: InstalledApp?,
        val entryAlreadyResolved: Boolean,
    ) : PrepareResult()
    private data class PreparedVault(
        val cache: DecryptRuntimeCache,
    ) : PrepareResult()

    /**
     * Pairs a short stage code for logs with the text shown to the user. It is built by
     * toPrepareError.
     */
    class InstalledAppPrepareError(
        val stage: String,
        val text: String,
    ) {
        /**
         * Two errors are equal exactly when both stage and text match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InstalledAppPrepareError) return false

            if (stage != other.stage) return false
            if (text != other.text) return false

            return true
        }

        /**
         * Combines the same two fields as equals, so equal errors hash alike.
         */
        override fun hashCode(): Int {
            var result = stage.hashCode()
            result = 31 * result + text.hashCode()
            return result
        }

        override fun toString(): String = "InstalledAppPrepareError(stage=$stage, text=$text)"
    }

    /**
     * entryAlreadyResolved stays true when the requested entry or a found main1.js is used.
     * Fallbacks to mainScript set it to false.
     */
    private data class ResolvedEntryScript(
        val file: File,
        val entryAlreadyResolved: Boolean = true,
    )

    /** The workspace projects found by the last refresh (installed apps are merged in by ConsoleAppsLoader). */
    val projects: StateFlow<List<ProjectItem>>
        get() = _projects.asStateFlow()

    val context: Context
        get() = appContext

    /** The app-wide run slot the console's runs take. */
    val runSessions: RunDirector
        get() = runDirector

    fun refresh() = refreshProjects()

    /** Renames a workspace project's directory; the list refreshes on success. */
    fun rename(project: ProjectItem, newName: String) {
        // Projects without a directory cannot be renamed, and nothing is reported for them.
        val dir = project.rootDir ?: return
        viewModelScope.launch { renameProject(this@ConsoleViewModel, dir, newName) }
    }

    /**
     * Deletes without any cloud registration or notification.
     */
    fun delete(project: ProjectItem) = deleteProject(project, false)

    /** Deletes the project; for an own app the uninstall is also registered in the cloud and sent to Explore. */
    fun deleteWithData(project: ProjectItem) = deleteProject(project, true)

    /**
     * Public access to the same error-to-text mapping used inside this class.
     */
    fun errorMessageOf(error: Throwable): String = errorMessage(error)

    fun openCreateScript() {
        // The script and project inputs are mutually exclusive: opening one hides the other.
        _uiState.update { it.copy(showScriptInput = true, showProjectInput = false) }
    }

    fun openCreateProject() {
        _uiState.update { it.copy(showProjectInput = true, showScriptInput = false) }
    }

    /** Closing clears the typed name, so the next open starts empty. */
    fun dismissNewScript() {
        _uiState.update { it.copy(showScriptInput = false, scriptFileName = "") }
    }

    fun dismissNewProject() {
        // Clears the typed project name, like dismissNewScript does for scripts.
        _uiState.update { it.copy(showProjectInput = false, projectName = "") }
    }

    fun toggleProjectsExpanded() {
        _uiState.update { it.copy(projectsExpanded = !it.projectsExpanded) }
    }

    fun setViewMode(mode: app.sheet.ProjectViewMode) {
        _uiState.update { it.copy(projectViewMode = mode) }
    }

    /** Re-sorts the list in place and keeps the choice for later refreshes. */
    fun setSort(sortType: ProjectSortType, ascending: Boolean) {
        // Sorts the displayed list, uiState.projects, not the workspace-only _projects.
        _uiState.update {
            it.copy(
                projectSortType = sortType,
                projectSortAscending = ascending,
                projects = sortProjects(it.projects, sortType, ascending),
            )
        }
    }

    /** Packs the project of the open pack dialog into the user's own app with the dialog's options. */
    fun confirmPack() {
        // The isPacking flag stops a second tap from starting a parallel pack.
        val dialog = _uiState.value.packDialog ?: return
        if (dialog.isPacking) return
        // The dialog captured here is reused in both outcomes, so a failure restores this snapshot
        // with failed = true.
        _uiState.update { it.copy(packDialog = dialog.copy(isPacking = true, failed = false)) }
        viewModelScope.launch {
            packProject(
                dialog.project,
                dialog.appName,
                dialog.version,
                dialog.obfuscateScripts,
                dialog.protectionLevel,
                dialog.encrypt,
                dialog.allowReshare,
                dialog.iconUri,
            ).onSuccess {
                // On success the dialog closes and only the app name from the snapshot appears in
                // the message.
                _uiState.update { it.copy(packDialog = null, message = "「${dialog.appName}」打包完成") }
            }.onFailure { error ->
                _uiState.update { it.copy(packDialog = dialog.copy(isPacking = false, failed = true), error = errorMessage(error)) }
            }
        }
    }

    /** Opens the import dialog: an app is imported by redeeming its pair code. */
    fun openImport() {
        // Starts each import from a fresh redeem state, discarding any earlier lookup.
        _uiState.update { it.copy(pairRedeemDialog = PairRedeemUiState()) }
    }

    fun dismissImport() {
        _uiState.update { it.copy(pairRedeemDialog = null) }
    }

    fun dismissPairingCode() {
        _uiState.update { it.copy(sharePairDialog = null) }
    }

    /** Looks a pair code up for the open redeem dialog (name, author, size, expiry). */
    fun lookupPairCode(code: String) {
        // Each call launches its own coroutine, so rapid lookups can overlap.
        viewModelScope.launch { lookupPairCodeContinuation(code) }
    }

    /** Redeems a pair code: downloads, verifies and installs the app it names. */
    fun redeemPairCode(code: String) {
        viewModelScope.launch { RedeemPairCodeContinuation(this@ConsoleViewModel, code)() }
    }

    fun dismissPendingImport() {
        _uiState.update { it.copy(pendingImport = null) }
    }

    /** A new name for the import; the clash with an existing project is checked again. */
    fun renamePendingImport(name: String) {
        // Trims the name and rechecks whether a project directory with it exists, so the conflict
        // flag follows every edit. Without a pending import, the state is unchanged.
        _uiState.update { state ->
            val pending = state.pendingImport ?: return@update state
            val trimmed = name.trim()
            state.copy(pendingImport = pending.copy(name = trimmed, conflict = projectDirOf(trimmed).exists()))
        }
    }

    /** Imports over the existing project of the same name. */
    fun replacePendingImport() {
        val pending = _uiState.value.pendingImport ?: return
        importPending(pending, replace = true)
    }

    fun confirmPendingImport() {
        val pending = _uiState.value.pendingImport ?: return
        importPending(pending, replace = false)
    }

    /**
     * Builds the path only. Name validation happens in importPending.
     */
    private fun projectDirOf(name: String): File = File(File(fileRepository.getScriptsDir(), "projects"), name)

    private fun importPending(pending: PendingImportState, replace: Boolean) {
        viewModelScope.launch {
            val name = pending.name
            val result =
                withContext(Dispatchers.IO) {
                    runCatching {
                        // Rejects blank names, names with '/', and "." or "..", so the target
                        // stays a direct child of projects.
                        require(name.isNotBlank() && !name.contains('/') && name != "." && name != "..") { "名称无效" }
                        val target = projectDirOf(name)
                        // An existing target fails unless replace is set. With replace, the old
                        // directory is deleted before copying.
                        if (target.exists()) {
                            check(replace) { "项目「$name」已存在" }
                            target.deleteRecursively()
                        }
                        target.mkdirs()
                        // A source directory's contents become the project. A single file is
                        // copied into the new directory under its own name.
                        if (pending.source.isDirectory) {
                            pending.source.copyRecursively(target, overwrite = true)
                        } else {
                            pending.source.copyTo(File(target, pending.source.name), overwrite = true)
                        }
                    }
                }
            result
                .onSuccess {
                    // Closes the import and rescans so the new project appears in the list.
                    _uiState.update { it.copy(pendingImport = null, message = "已导入「$name」") }
                    refreshProjects()
                }
                .onFailure { error ->
                    _uiState.update { state ->
                        state.copy(
                            pendingImport = state.pendingImport?.copy(conflict = projectDirOf(name).exists()),
                            error = errorMessage(error),
                        )
                    }
                }
        }
    }

    fun dismissPendingInstall() {
        _uiState.update { it.copy(pendingInstall = null) }
    }

    fun setInstallName(name: String) {
        // Has no effect when no install is pending.
        _uiState.update { state -> state.copy(pendingInstall = state.pendingInstall?.copy(name = name)) }
    }

    /** The installed app the package replaces, or null to install it as a new app. */
    fun setInstallTarget(appId: String?) {
        _uiState.update { state -> state.copy(pendingInstall = state.pendingInstall?.copy(targetAppId = appId)) }
    }

    /** Installs the package under the chosen name; the repository checks its licence and rights. */
    fun confirmPendingInstall() {
        // The installing flag stops a second confirm from starting a parallel install. A blank
        // name falls back to the manifest's name.
        val pending = _uiState.value.pendingInstall ?: return
        if (pending.installing) return
        val name = pending.name.trim().ifEmpty { pending.manifest.name }
        _uiState.update { it.copy(pendingInstall = pending.copy(installing = true)) }
        viewModelScope.launch {
            val result =
                runCatching {
                    val bytes = withContext(Dispatchers.IO) { pending.packageFile.readBytes() }
                    val replaced = pending.targetAppId
                    // When a target app is chosen, it is uninstalled first. If that fails,
                    // getOrThrow stops the install.
                    if (replaced != null) installedAppRepository.uninstall(replaced).getOrThrow()
                    // The licence and share flags are derived from whether the manifest carries
                    // licenseMode and sharePolicyKey. The package bytes were read on IO
                    // beforehand.
                    installedAppRepository.importLocalPackage(
                        pending.packageFile,
                        pending.manifest.copy(name = name),
                        null,
                        pending.manifest.licenseMode != null,
                        ProtectionLevel.fromWire(pending.manifest.protectionLevel),
                        false,
                        bytes,
                        pending.manifest.sharePolicyKey != null,
                    ).getOrThrow()
                }
            result
                .onSuccess { _uiState.update { it.copy(pendingInstall = null, message = "已安装「$name」") } }
                .onFailure { error ->
                    _uiState.update { state ->
                        state.copy(pendingInstall = state.pendingInstall?.copy(installing = false), error = errorMessage(error))
                    }
                }
        }
    }

    fun setRunMode(mode: ConsoleRunMode) {
        _uiState.update { it.copy(runMode = mode) }
    }

    fun setLogLevel(level: ScriptLogLevel) {
        _uiState.update { it.copy(logLevel = level) }
    }

    fun toggleFloatingLog() {
        _uiState.update { it.copy(floatingLogEnabled = !it.floatingLogEnabled) }
    }

    private fun updateProjectSettings(change: (ProjectSettingsState) -> ProjectSettingsState) {
        // Has no effect when the settings sheet is closed, so the setters below are safe to call
        // at any time.
        _uiState.update { state -> state.copy(projectSettings = state.projectSettings?.let(change)) }
    }

    /**
     * While protectionLocked is set, this setter and setProtectionLevel leave the state unchanged.
     */
    fun setProtectionEnabled(enabled: Boolean) = updateProjectSettings { if (it.protectionLocked) it else it.copy(protectionEnabled = enabled) }

    fun setProtectionLevel(level: ProtectionLevel) = updateProjectSettings { if (it.protectionLocked) it else it.copy(protectionLevel = level) }

    fun setAutoUpdate(enabled: Boolean) = updateProjectSettings { it.copy(autoUpdate = enabled) }

    fun setAllowCopy(allowed: Boolean) = updateProjectSettings { it.copy(allowCopy = allowed) }

    fun setDescription(text: String) = updateProjectSettings { it.copy(description = text) }

    fun setVersion(text: String) = updateProjectSettings { it.copy(version = text) }

    fun setChangelog(text: String) = updateProjectSettings { it.copy(changelog = text) }

    /** Opens the publish sheet of [item]; a received app keeps the protection it came with. */
    fun openProjectSettings(item: ProjectItem) {
        // Received apps lock their protection and count as imported and not owned. Every other
        // kind is treated as owned.
        val received = item.kind == ProjectItemKind.RECEIVED_APP
        _uiState.update {
            it.copy(projectSettings = ProjectSettingsState(item, protectionLocked = received, isImported = received, isOwner = !received))
        }
    }

    fun closeProjectSettings() {
        _uiState.update { it.copy(projectSettings = null) }
    }

    /**
     * The project's files zipped for sharing. A protected project is packed through the pack
     * dialog instead, and installed apps are shared by pair code, so both give null.
     */
    fun buildSharePackage(settings: ProjectSettingsState): ByteArray? {
        // Non-workspace items, and workspace items without an existing directory, get an error
        // message and no bytes.
        val dir = settings.item.rootDir
        if (settings.item.kind != ProjectItemKind.WORKSPACE || dir == null || !dir.isDirectory) {
            _uiState.update { it.copy(error = "已安装的应用请通过配对码分享") }
            return null
        }
        // Protected projects are routed to the pack dialog instead of being zipped in plain form.
        if (settings.protectionEnabled) {
            openPackDialog(settings.item)
            return null
        }
        // A zip failure becomes an error message and a null result.
        return runCatching { zipProjectDir(dir) }.onFailure { error -> _uiState.update { it.copy(error = errorMessage(error)) } }.getOrNull()
    }

    /** Publishes the project's package under a pair code. */
    fun publish() {
        // isPublishing is set only after the bytes exist, so a null package leaves the sheet
        // unchanged.
        val settings = _uiState.value.projectSettings ?: return
        if (settings.isPublishing) return
        val bytes = buildSharePackage(settings) ?: return
        updateProjectSettings { it.copy(isPublishing = true) }
        viewModelScope.launch {
            val name = settings.item.name
            // Workspace projects have no appId, so the project name serves as the id.
            val appId = settings.item.appId ?: name
            pairCodeRepository.publish(bytes, name, appId, settings.version)
                .onSuccess { published ->
                    val entry = PairCodeCacheEntry(appId, published.code, published.expiresAtEpochSec, pairCodeRepository.getGuestName(), name)
                    // The code, expiry and guest name are cached in publishInfo, so the sheet can
                    // show them without another request.
                    updateProjectSettings { it.copy(isPublishing = false, isPublished = true, publishInfo = entry) }
                    _uiState.update { it.copy(message = "已发布，配对码 ${published.code}") }
                }
                .onFailure { error ->
                    updateProjectSettings { it.copy(isPublishing = false) }
                    _uiState.update { it.copy(error = errorMessage(error)) }
                }
        }
    }

    fun unpublish() {
        // Only clears the local flags. No repository call is made here.
        updateProjectSettings { it.copy(isPublished = false, publishInfo = null) }
    }

    /** Writes the settings back: an app's share flags and licence state, a project's list entry. */
    fun syncProject(settings: ProjectSettingsState) {
        // isSyncing blocks overlapping syncs. It is cleared before the result is reported.
        if (settings.isSyncing) return
        updateProjectSettings { it.copy(isSyncing = true) }
        viewModelScope.launch {
            val appId = settings.item.appId
            val result =
                runCatching {
                    // An installed app gets its flags written and its licence status refreshed. A
                    // workspace project just triggers refreshProjects, which launches its own scan
                    // and returns before that scan finishes.
                    if (appId != null) {
                        installedAppRepository.updateAppFlags(appId, settings.protectionEnabled, settings.allowCopy)
                        installedAppRepository.refreshLicenseStatus(appId)
                    } else {
                        refreshProjects()
                    }
                }
            updateProjectSettings { it.copy(isSyncing = false) }
            result
                .onSuccess { _uiState.update { it.copy(message = "已同步「${settings.item.name}」") } }
                .onFailure { error -> _uiState.update { it.copy(error = errorMessage(error)) } }
        }
    }

    /** The launch notice went away: further taps on the app may start it again. */
    fun onOverlayDismissed() {
        // Clearing lastRunTarget lets a later tap on the same app launch it again.
        lastRunTarget = null
    }

    /** A stop request for a console run: stops the runtime and releases the run slot. */
    fun onRunStopped(handle: RunHandle) {
        // Stops the runtime, closes the launch overlay and finishes the handle as STOPPED. It does
        // not touch activeSessions, so isRunningApp drops only when no sessions remain.
        runtimeFacade.stop()
        LaunchOverlay.dismiss()
        lastRunTarget = null
        handle.finish(RunStatus.STOPPED, "已停止")
        if (activeSessions.isEmpty()) _uiState.update { it.copy(isRunningApp = false) }
    }

    /**
     * Runs an installed app in the run slot [handle] holds: the repository prepares (decrypts,
     * licence-checks) its runtime, then the entry script runs; the handle is finished in any case.
     */
    suspend fun runInstalledApp(appId: String, handle: RunHandle, item: ProjectItem) {
        // Sets isRunningApp before any work, so the UI shows a run while preparation is still on
        // IO.
        _uiState.update { it.copy(isRunningApp = true) }
        // Defaults to success. Later branches overwrite status and summary before finally passes
        // them to the handle.
        var status = RunStatus.SUCCESS
        var summary = "运行完成"
        try {
            val prepared = withContext(Dispatchers.IO) { prepareAppRuntime(appId) }
            // The overlay closes once preparation ends, whether it succeeded or failed.
            LaunchOverlay.dismiss()
            lastRunTarget = null
            val (runtimeDir, script) =
                prepared.getOrElse { error ->
                    val failed = toPrepareError(error)
                    Log.e("RunPipeline", "runInstalledAppPrepareFailed appId=$appId stage=${failed.stage}", error)
                    _uiState.update { it.copy(error = failed.text) }
                    status = RunStatus.FAILED
                    summary = failed.text
                    // This return leaves runInstalledApp from the inline getOrElse. finally still
                    // runs and finishes the handle as FAILED with the classified text.
                    return
                }
            // Attaches under the same "console:" key that refreshProjects uses for prewarming.
            runtimeFacade.attachProject(runtimeDir.absolutePath, "console:" + item.name)
            // A failed Result from execute marks the run FAILED and shows the mapped message. The
            // script's own errors do not throw here.
            runtimeFacade.execute(script.absolutePath, runtimeDir.absolutePath, false, null)
                .onFailure { error ->
                    status = RunStatus.FAILED
                    summary = errorMessage(error)
                    _uiState.update { it.copy(error = summary) }
                }
        } catch (error: kotlinx.coroutines.CancellationException) {
            status = RunStatus.STOPPED
            summary = "已停止"
            throw error
        } finally {
            // Runs on success, failure and cancellation alike, so the handle is always finished
            // and the appId always leaves activeSessions.
            lastRunTarget = null
            activeSessions.remove(appId)
            if (activeSessions.isEmpty()) _uiState.update { it.copy(isRunningApp = false) }
            handle.finish(status, summary)
        }
    }

    /**
     * Looks the app up, prefetches its runtime and resolves the script. Any throw, including a
     * prefetch failure, becomes a failed Result for toPrepareError.
     */
    private suspend fun prepareAppRuntime(appId: String): Result<Pair<File, File>> =
        runCatching {
            val app = installedAppRepository.getInstalledApp(appId) ?: error("应用不存在")
            installedAppRepository.prefetchRuntime(appId).getOrThrow()
            // The runtime always lives at filesDir/app_runtime/<appId>.
            val runtimeDir = File(appContext.filesDir, "app_runtime/$appId")
            val mainScript = app.mainScript.takeUnless { it.isBlank() } ?: resolveMainScript(runtimeDir)
            // A non-blank uiMainScript is preferred as the entry. The resolvedBy label tells
            // resolveEntryScript which source the entry came from.
            val entry = app.uiMainScript?.takeUnless { it.isBlank() } ?: mainScript
            val resolved =
                resolveEntryScript(runtimeDir, entry, mainScript, if (entry == mainScript) "mainScript" else "uiMainScript", app.mainScript)
                    ?: error("运行目录内找不到可执行脚本: $entry")
            runtimeDir to resolved.file
        }

    companion object {
        /**
         * Maps server rejection reasons to user texts. Unmapped reasons use the generic text in
         * toPrepareError.
         */
        private val SERVER_REJECT_MESSAGES: Map<String, String> = ErrorMessages.messages

        /**
         * The static entry the resume frame [PackProjectContinuation] re-enters: packs [project]
         * for [viewModel] as [packProject] does; a failed pack throws, so the frame's completion
         * receives it as a failed Result.
         */
        @JvmStatic
        suspend fun packProject(
            viewModel: ConsoleViewModel,
            project: ProjectItem?,
            appName: String?,
            version: String?,
            obfuscateScripts: Boolean,
            protectionLevel: ProtectionLevel?,
            encrypt: Boolean,
            allowReshare: Boolean,
            iconUri: String?,
        ) {
            // A null project throws instead of returning a Result. Null options fall back to an
            // empty name, version "1.0.0" and STANDARD protection, where the pack dialog defaults
            // to MAX.
            val item = project ?: throw IllegalStateException("缺少项目目录")
            viewModel.packProject(
                item,
                appName.orEmpty(),
                version ?: "1.0.0",
                obfuscateScripts,
                protectionLevel ?: ProtectionLevel.STANDARD,
                encrypt,
                allowReshare,
                iconUri,
            ).getOrThrow()
        }

        /**
         * sortedBy is stable and descending order reverses the whole result, so items with equal
         * keys also come out reversed.
         */
        fun sortProjects(
            items: List<ProjectItem>,
            sortType: ProjectSortType,
            ascending: Boolean,
        ): List<ProjectItem> {
            val sorted =
                when (sortType) {
                    ProjectSortType.NAME -> items.sortedBy { it.name.lowercase(Locale.getDefault()) }
                    ProjectSortType.LAST_MODIFIED -> items.sortedBy { it.lastModified }
                    ProjectSortType.SCRIPT_COUNT -> items.sortedBy { it.scriptCount }
                    // The key joins the enum name and the lowercased name. For example, "OWN_APP"
                    // + "demo" groups items by kind in alphabetical enum order (OWN_APP,
                    // RECEIVED_APP, WORKSPACE) and then by name.
                    ProjectSortType.TYPE -> items.sortedBy { it.kind.name + it.name.lowercase(Locale.getDefault()) }
                }
            return if (!ascending) sorted.reversed() else sorted
        }
    }

}
