package com.garroro.app.data.plugin

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.adapter.PluginApkAuthBridge
import app.adapter.PluginFileStorage
import app.adapter.PluginPreparer
import com.garroro.app.data.remote.BackendApis
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * The official plugin catalogue of the maker's backend and the plugin APKs downloaded from it.
 * [entries] is replaced only after a catalogue parsed without error (the refresh assigns the
 * field); it starts empty. Downloaded APKs live in the marketplace directory of
 * [PluginFileStorage]; [revisionState] counts the downloads and removals that changed it.
 */
class PluginMarketplaceRepository(
    @JvmField val context: Context,
    @JvmField val httpClient: OkHttpClient,
) {
    @JvmField
    @Volatile
    var entries: List<OfficialPluginEntry> = emptyList()

    @JvmField
    val revisionState = MutableStateFlow(0L)

    private val catalogMutex = Mutex()
    private val catalogResults = MutableSharedFlow<Result<List<OfficialPluginEntry>>>(replay = 1)

    /** Called with the package name when a package of the loaded catalogue was installed. */
    fun interface UpstreamAuthorizer {
        operator fun invoke(packageName: String)
    }

    /** What an uninstall removed, and whether the package is still installed on the device. */
    data class UninstallOutcome(val filesDeleted: Int, val stillInstalledAsApp: Boolean)

    /** The catalogue's address: a setting ([CATALOG_URL_PROPERTY]), else the backend's base URL. */
    val catalogUrl: String
        get() = System.getProperty(CATALOG_URL_PROPERTY)?.trim().orEmpty()
            .ifEmpty { BackendApis.baseUrl() + "plugins/catalog.json" }

    fun getEntries(): List<OfficialPluginEntry> = entries

    /** The catalogue entry of this package, or null when the loaded catalogue lacks it. */
    fun findEntry(packageName: String): OfficialPluginEntry? =
        entries.find { it.packageName == packageName }

    /** Every catalogue load's outcome, the last one replayed to a new collector. */
    fun catalogFlow(): Flow<Result<List<OfficialPluginEntry>>> = catalogResults.asSharedFlow()

    /** Fetches and parses the catalogue; one fetch at a time. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("refreshCatalog")
    suspend fun refreshCatalog(): Result<List<OfficialPluginEntry>> = catalogMutex.withLock {
        val fetch = RefreshCatalogLambda(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Result<List<OfficialPluginEntry>>
        val result = withContext(Dispatchers.IO, fetch)
        catalogResults.emit(result)
        result
    }

    suspend fun reloadEntries(): Result<List<OfficialPluginEntry>> = refreshCatalog()

    /** The marketplace file this entry's APK is downloaded to. */
    fun getCachedApkFile(entry: OfficialPluginEntry): File =
        PluginFileStorage.getMarketplaceApkFile(context, entry.packageName)

    /** A non-empty downloaded APK of this package that is prepared or parses as the package. */
    fun isCachedApkValid(entry: OfficialPluginEntry): Boolean =
        PluginFileStorage.isCachedApkValid(context.packageManager, getCachedApkFile(entry), entry.packageName, context)

    /**
     * Usable by `plugins.load`: a plain (not system-installed) plugin whose cached APK is valid and
     * prepared; a system-install plugin only once the package is installed.
     */
    fun isEntryUsable(entry: OfficialPluginEntry): Boolean {
        if (entry.systemInstall) return isPackageInstalled(entry.packageName)
        val apk = getCachedApkFile(entry)
        return isCachedApkValid(entry) && PluginFileStorage.isPreparedMarkerValid(context, apk, entry.packageName)
    }

    fun isPackageInstalled(packageName: String): Boolean = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(packageName, 0)
        }
    }.isSuccess

    /** Throws when the file's SHA-256 differs from the catalogue's (hex case ignored). */
    fun verifySha256(entry: OfficialPluginEntry, file: File) {
        val actual = PluginFileStorage.sha256Hex(file)
        if (!actual.equals(entry.sha256, ignoreCase = true)) {
            file.delete()
            throw IOException("「${entry.displayName}」SHA-256 校验失败，已拒绝")
        }
    }

    /** Throws when the APK does not parse as the catalogue's package. */
    fun verifyPackageName(entry: OfficialPluginEntry, file: File) {
        @Suppress("DEPRECATION")
        val info = context.packageManager.getPackageArchiveInfo(file.absolutePath, 0)
        if (info == null || info.packageName != entry.packageName) {
            file.delete()
            throw IOException("「${entry.displayName}」APK 包名与目录不符，已拒绝")
        }
    }

    /** Mirrors the downloaded APK for `plugins.load`; false when it could not be prepared. */
    fun prepareCachedPlugin(entry: OfficialPluginEntry): Boolean =
        PluginPreparer.prepareCachedApk(context, entry.packageName, getCachedApkFile(entry), null)

    /** Prepares every downloaded APK for loading (prepareAllCachedApksForLoad). */
    @Suppress("UNCHECKED_CAST")
    suspend fun prepareCachedApks() {
        withContext(Dispatchers.IO, PrepareCachedApksLambda(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    /** Downloads, verifies and (for plain plugins) prepares the entry's APK. */
    @JvmName("downloadPluginApk")
    suspend fun downloadPluginApk(entry: OfficialPluginEntry): Result<File> =
        withContext(Dispatchers.IO) { DownloadPluginApkCoroutine(entry, this@PluginMarketplaceRepository)() }

    suspend fun syncEntry(entry: OfficialPluginEntry): Result<File> = downloadPluginApk(entry)

    /**
     * Revokes the plugin's grants, disables it and deletes its downloaded files; refused while a
     * script runs.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("uninstallPlugin")
    suspend fun uninstallPlugin(entry: OfficialPluginEntry): Result<UninstallOutcome> =
        withContext(Dispatchers.IO, UninstallPluginLambda(entry, this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Result<UninstallOutcome>)

    init {
        watchInstalls()
    }

    /**
     * Watches package installs; an installed package of the loaded catalogue goes to
     * [authorizeInstalled].
     */
    private fun watchInstalls() {
        val receiver = PluginInstallReceiver(UpstreamAuthorizer(::authorizeInstalled)) { findEntry(it) != null }
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * Authorises an installed official plugin only when its signing certificates are those of the
     * catalogue APK that passed the SHA-256 check; anything else is left unauthorised.
     */
    fun authorizeInstalled(packageName: String) {
        val entry = findEntry(packageName) ?: return
        val apk = getCachedApkFile(entry)
        if (!isCachedApkValid(entry) || !PluginFileStorage.sha256Hex(apk).equals(entry.sha256, ignoreCase = true)) {
            Log.w("PluginInstallMonitor", "No verified catalogue APK for $packageName; not authorised")
            return
        }
        val expected = PluginApkAuthBridge.sha256FingerprintsFromApk(context, apk)
        val installedApk = runCatching { context.packageManager.getApplicationInfo(packageName, 0).sourceDir }
            .getOrNull()?.let(::File)
        val installed = installedApk?.let { PluginApkAuthBridge.sha256FingerprintsFromApk(context, it) }.orEmpty()
        if (expected.isEmpty() || installed.toSet() != expected.toSet()) {
            Log.w("PluginInstallMonitor", "Signing certificates of $packageName differ from the catalogue APK")
            return
        }
        if (PluginApkAuthBridge.grant(context, packageName, installed)) {
            revisionState.value = revisionState.value + 1
        }
    }

    companion object {
        const val CATALOG_URL_PROPERTY = "garroro.plugin.catalog.url"
    }
}
