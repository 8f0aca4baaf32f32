/*
 * Tracks whether the vault companion app is installed, signed with this app's key and new enough,
 * publishes that as a status flow, and downloads its APK from the marketplace catalog into the
 * cache. refreshStatus is the one place that computes the status. checkAvailable and install call
 * it under a shared mutex on the IO dispatcher, so a check never interleaves with a download. The
 * prompt methods call it directly on the caller's thread. The startup-prompt and unknown-sources
 * flags are derived from that status plus a persisted "later" preference.
 */
package app.vault

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.garroro.app.data.plugin.OfficialPluginEntry
import com.garroro.app.data.plugin.PluginMarketplaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

class VaultPackageInstaller(
    private val context: Context,
    private val marketplace: PluginMarketplaceRepository,
    private val installer: PackageInstaller2,
    private val okHttpClient: OkHttpClient,
) {
    /**
     * Stays Missing until the first refreshStatus call.
     */
    private val _status = MutableStateFlow<VaultStatus>(VaultStatus.Missing)
    val status: StateFlow<VaultStatus> = _status.asStateFlow()

    private val _startupPrompt = MutableStateFlow(false)
    val startupPrompt: StateFlow<Boolean> = _startupPrompt.asStateFlow()

    private val _needsUnknownSources = MutableStateFlow(false)
    val needsUnknownSources: StateFlow<Boolean> = _needsUnknownSources.asStateFlow()

    /**
     * kotlinx Mutex is not reentrant, so code already holding it (as install does) must not call
     * checkAvailable.
     */
    private val mutex = Mutex()

    /**
     * Lazy, so SharedPreferences are opened only when a startup-prompt method first needs them.
     */
    private val prefs = lazy {
        context.getSharedPreferences(PluginConstants.VAULT_PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Searches the loaded entries first, then falls back to findEntry; returns null when neither
     * knows the vault package.
     */
    internal fun findVaultEntry(): OfficialPluginEntry? {
        val plugins = marketplace.entries
        return plugins.find { it.packageName == "com.garroro.vault" }
            ?: marketplace.findEntry("com.garroro.vault")
    }

    /**
     * The checks run in priority order: installed, then signature match, then version. For
     * example, a vault signed with another key yields SignatureMismatch whatever its version.
     */
    internal fun refreshStatus() {
        val pm = context.packageManager
        // Any exception from the lookup, such as the package not being found, counts as not
        // installed.
        val installed = runCatching {
            pm.getPackageInfo("com.garroro.vault", 0)
        }.isSuccess

        _status.value = when {
            !installed -> {
                // This is the same path downloadApk writes to, so a finished download still shows
                // as ReadyToInstall on a later refresh while the cache keeps it.
                val cached = File(File(context.cacheDir, "vault_component"), "com.garroro.vault.apk")
                when {
                    // A zero-length file is ignored.
                    cached.isFile && cached.length() > 0 -> VaultStatus.ReadyToInstall(cached)
                    // CatalogMissing only when the catalog has loaded but lacks the vault; an
                    // empty catalog gives Missing.
                    findVaultEntry() == null && marketplace.entries.isNotEmpty() -> VaultStatus.CatalogMissing
                    else -> VaultStatus.Missing
                }
            }
            // Any result other than a match, including failure codes, is treated as a mismatch.
            pm.checkSignatures(context.packageName, "com.garroro.vault") != PackageManager.SIGNATURE_MATCH ->
                VaultStatus.SignatureMismatch
            else -> {
                // If the package info cannot be read, getOrDefault(false) turns that into
                // NeedsUpdate.
                val versionOk = runCatching {
                    // API 33 and later take the PackageInfoFlags overload; older releases use the
                    // int-flag form.
                    val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pm.getPackageInfo("com.garroro.vault", PackageManager.PackageInfoFlags.of(0))
                    } else {
                        @Suppress("DEPRECATION")
                        pm.getPackageInfo("com.garroro.vault", 0)
                    }
                    val versionCode = info.longVersionCode
                    // The minimum is 1, so a version code of 0 gives NeedsUpdate.
                    versionCode >= 1L
                }.getOrDefault(false)
                if (versionOk) VaultStatus.Ready else VaultStatus.NeedsUpdate
            }
        }
    }

    /** 检查保险柜是否已安装且可用 */
    suspend fun checkAvailable(): Boolean = mutex.withLock {
        // Keeps the PackageManager queries off the caller's thread.
        withContext(Dispatchers.IO) {
            refreshStatus()
            _status.value is VaultStatus.Ready
        }
    }

    /**
     * Encrypted-app work (packing, receiving an encrypted share, running one) needs the vault:
     * throws [VaultRequiredException] (the console words it) unless it is installed and verified.
     */
    suspend fun ensureReady() {
        // Throws for every status except Ready, after a fresh refresh.
        if (!checkAvailable()) throw VaultRequiredException()
    }

    /** 串行化执行：下载保险柜 APK 并更新状态 */
    suspend fun install() {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                refreshStatus()
                val entry = findVaultEntry()
                // Nothing happens when the vault is already Ready or has no catalog entry. A
                // cached ReadyToInstall APK is downloaded again.
                if (_status.value !is VaultStatus.Ready && entry != null) {
                    _status.value = VaultStatus.Downloading
                    // Collectors see Downloading only until this result replaces it. A failure
                    // with no message yields Failed("").
                    _status.value = downloadApk(entry).fold(
                        onSuccess = { VaultStatus.ReadyToInstall(it) },
                        onFailure = { VaultStatus.Failed(it.message.orEmpty()) },
                    )
                }
            }
        }
    }

    /** 下载并保存 APK，不触发安装会话 */
    private fun downloadApk(entry: OfficialPluginEntry): Result<File> {
        // Without a direct link this fails before any network call.
        val url = entry.directApkUrl
            ?: return Result.failure(java.io.IOException("catalog 未提供保险柜 APK 直链"))
        return try {
            okHttpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                if (!response.isSuccessful) return Result.failure(java.io.IOException("HTTP ${response.code}"))
                val body = response.body ?: return Result.failure(java.io.IOException("Empty body"))
                val cacheDir = File(context.cacheDir, "vault_component").apply { mkdirs() }
                val finalFile = File(cacheDir, "com.garroro.vault.apk")
                val tmp = File(cacheDir, "com.garroro.vault.apk.part")
                // The download goes to a .part file so that a partial file never sits at the name
                // refreshStatus treats as ready.
                tmp.outputStream().use { output -> body.byteStream().copyTo(output) }

                val actualSha256 = SignatureVerifier.sha256Hex(tmp)
                // The hash comparison ignores case, and a null hash is rejected.
                if (actualSha256 == null || !actualSha256.equals(entry.sha256, ignoreCase = true)) {
                    tmp.delete()
                    return Result.failure(java.io.IOException("保险柜 APK SHA-256 校验失败，已拒绝"))
                }
                // A second check against the same expected hash; if it fails with no reason, a
                // generic message is used.
                val verify = SignatureVerifier.verifyApk(context, tmp, entry.sha256)
                if (!verify.ok) {
                    tmp.delete()
                    return Result.failure(java.io.IOException(verify.reason ?: "保险柜 APK 验签失败"))
                }
                // The old file is removed first because renameTo's handling of an existing target
                // depends on the platform.
                if (finalFile.exists()) finalFile.delete()
                // If the rename fails, the file is copied and the part file is deleted.
                if (!tmp.renameTo(finalFile)) {
                    tmp.copyTo(finalFile, overwrite = true)
                    tmp.delete()
                }
                Result.success(finalFile)
            }
        } catch (e: Exception) {
            // Non-IO exceptions are wrapped, so every failure carries an IOException.
            Result.failure(if (e is java.io.IOException) e else java.io.IOException(e.message ?: "下载失败", e))
        }
    }

    /**
     * Returns quietly when Ready. Otherwise it raises the unknown-sources flag.
     */
    fun requestInstall() {
        refreshStatus()
        if (_status.value is VaultStatus.Ready) return
        _needsUnknownSources.value = true
        throw PairingException(0)
    }

    /**
     * Precedence: Ready, then a saved "later", then CatalogMissing each hide the prompt. Every
     * other status, such as Failed or SignatureMismatch, shows it.
     */
    fun updateStartupPrompt() {
        refreshStatus()
        val st = _status.value
        when {
            st is VaultStatus.Ready -> {
                _startupPrompt.value = false
            }
            prefs.value.getBoolean("startup_later", false) -> {
                _startupPrompt.value = false
            }
            st is VaultStatus.CatalogMissing -> {
                _startupPrompt.value = false
            }
            else -> _startupPrompt.value = true
        }
    }

    fun dismissStartup() {
        // Persisted and never cleared here, so later updateStartupPrompt calls keep the prompt
        // hidden.
        prefs.value.edit().putBoolean("startup_later", true).apply()
        _startupPrompt.value = false
    }

    /** The startup prompt's "later" (the prompt host's name for [dismissStartup]). */
    fun dismissStartupPrompt() = dismissStartup()

    /** Closes the unknown-sources prompt; the next [requestInstall] raises it again. */
    fun dismissInstallPrompt() {
        _needsUnknownSources.value = false
    }

    /** Re-reads the vault's install state, e.g. when the user comes back to the app. */
    fun refreshState() = refreshStatus()

    /** Once the vault is ready, the install prompts that asked for it are closed. */
    fun syncComponents() {
        // Reads the current status without refreshing it, so it reflects the state as of the last
        // refresh.
        if (_status.value is VaultStatus.Ready) {
            _needsUnknownSources.value = false
            _startupPrompt.value = false
        }
    }

    fun openUnknownSources() {
        // Opens this app's "install unknown apps" settings page. NEW_TASK lets a non-Activity
        // context start it.
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
            data = Uri.parse("package:${context.packageName}")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // A failure, such as no activity handling the intent, is only logged.
        runCatching { context.startActivity(intent) }.onFailure {
            Log.e("VaultPackageInstaller", "openUnknownSources failed: ${it.message}")
        }
    }
}
