/*
 * Keeps one PluginMarketplaceUiState for the plugin marketplace screen and rebuilds parts of it
 * from the repository, the toolbar slot store and the vault installer. On construction it shows
 * any cached entries at once, then collects catalog results, toolbar slots and vault status. Each
 * catalog success or vault status change recomputes which packages have a valid cached APK and
 * which entries are usable. downloadAndInstall and installVaultComponent share downloadingPackage
 * as a busy marker, so while it is non-null both return without doing anything.
 */
package app.ui.screen

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.InjectedApplication
import app.vault.VaultPackageInstaller
import app.vault.VaultStatus
import com.garroro.app.data.plugin.OfficialPluginEntry
import com.garroro.app.data.plugin.PluginMarketplaceRepository
import com.garroro.app.service.toolbar.PluginSlotStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
internal class PluginMarketplaceViewModel(
    internal val repository: PluginMarketplaceRepository,
    internal val toolbarSlots: PluginSlotStore,
    private val vaultComponentManager: VaultPackageInstaller,
    private val appContext: InjectedApplication,
) : ViewModel() {
    /**
     * Every change goes through update with copy, so each collector replaces only its own fields
     * and keeps the rest of the state.
     */
    internal val uiState = MutableStateFlow(PluginMarketplaceUiState())
    val state = uiState.asStateFlow()

    init {
        // Cached entries appear before any network result; when there are none, catalogState keeps
        // its default value.
        val cached = repository.getEntries()
        if (cached.isNotEmpty()) {
            uiState.update { it.copy(plugins = cached, catalogState = LoadState.LOADED) }
        }
        viewModelScope.launch { refresh() }
        viewModelScope.launch {
            // Slots without a packageName are dropped, and duplicate package names collapse into
            // one set entry.
            toolbarSlots.flow().collect { slots ->
                uiState.update { it.copy(toolbarPackages = slots.mapNotNull { slot -> slot.packageName }.toSet()) }
            }
        }
        viewModelScope.launch {
            // On failure, plugins shown earlier are kept and only the load state and error texts
            // change; a fixed fallback text is used when the throwable has no message.
            repository.catalogFlow().collect { result ->
                result.fold(
                    onSuccess = { entries ->
                        uiState.update { it.copy(plugins = entries, catalogState = LoadState.LOADED, error = null) }
                        updateInstalledIds()
                        refresh()
                    },
                    onFailure = { throwable -> uiState.update { it.copy(catalogState = LoadState.FAILED, error = throwable.message ?: "目录加载失败", catalogError = throwable.message ?: "目录加载失败") } },
                )
            }
        }
        // A vault status change can alter which cached APKs count as valid or usable, so both
        // derived sets are rebuilt.
        viewModelScope.launch { vaultComponentManager.status.collect { updateInstalledIds(); refresh() } }
        vaultComponentManager.refreshStatus()
    }

    // Retry of the catalog: the result reaches the state through catalogFlow.
    fun refreshCatalog() { viewModelScope.launch { repository.refreshCatalog() } }

    /**
     * Clears only the transient texts; downloadingPackage and the loaded data are left unchanged.
     */
    fun resetState() { uiState.update { it.copy(message = null, error = null) } }

    fun downloadAndInstall(entry: OfficialPluginEntry) {
        val urlOf = uiState.value
        // Returns silently while another download or the vault install is running.
        if (urlOf.downloadingPackage != null) return
        viewModelScope.launch {
            uiState.update { it.copy(downloadingPackage = entry.packageName, message = null, error = null) }
            // A valid cached APK is reused without a download; otherwise syncEntry fetches it, and
            // both paths yield a Result of the file.
            val result = if (repository.isCachedApkValid(entry)) Result.success(repository.getCachedApkFile(entry)) else repository.syncEntry(entry)
            val failure = result.exceptionOrNull()
            if (failure == null) {
                val apkFile = result.getOrThrow()
                uiState.update { it.copy(downloadingPackage = null) }
                // Hands the APK to the system installer, or first asks for the unknown-sources permission.
                val version = if (!apkFile.isFile || apkFile.length() <= 0L) {
                    Log.w("SystemApkInstall", "apk missing")
                    false
                } else if (!appContext.packageManager.canRequestPackageInstalls()) {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
                    // application context rather than an activity.
                    val settingsIntent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:${appContext.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    runCatching { appContext.startActivity(settingsIntent) }.onFailure { e -> android.util.Log.e("SystemApkInstall", "openUnknownSources failed: " + e.message) }
                    false
                } else runCatching {
                    // The APK is exposed through a FileProvider content URI with a read grant, so
                    // the system installer can open it.
                    val uri = FileProvider.getUriForFile(appContext, "org.lormerex.lormerex6.fileprovider", apkFile)
                    val viewIntent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, "application/vnd.android.package-archive")
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    appContext.startActivity(viewIntent)
                }.onFailure { throwable -> android.util.Log.e("SystemApkInstall", "launchInstall failed: " + throwable.message) }.isSuccess
                // For example, if the file exists but install permission is missing, the second
                // branch asks the user to allow it and tap again; a missing file or a failed
                // launch ends in the error branch.
                if (version == true) {
                    uiState.update { it.copy(message = "请在系统安装器中确认安装「${entry.displayName}」") }
                } else if (apkFile.isFile && apkFile.length() > 0L && !appContext.packageManager.canRequestPackageInstalls()) {
                    uiState.update { it.copy(message = "请允许安装未知应用后，再次点安装「${entry.displayName}」") }
                } else {
                    uiState.update { it.copy(error = "安装「${entry.displayName}」失败") }
                }
            } else {
                uiState.update { it.copy(downloadingPackage = null, error = failure.message ?: "下载失败") }
            }
        }
    }

    fun installVaultComponent() {
        val urlOf = uiState.value
        if (urlOf.downloadingPackage != null) return
        viewModelScope.launch {
            // The fixed vault package name acts as the busy marker, so downloadAndInstall is also
            // blocked during this install.
            uiState.update { it.copy(downloadingPackage = "com.garroro.vault", message = null, error = null) }
            // An exception from checkAvailable is treated as not available.
            val available = runCatching { vaultComponentManager.checkAvailable() }.getOrDefault(false)
            uiState.update { it.copy(downloadingPackage = null) }
            if (available) {
                vaultComponentManager.openUnknownSources()
                uiState.update { it.copy(message = "请允许安装未知应用后返回，再次点「安装系统组件」") }
            } else {
                val status = vaultComponentManager.status.value
                // Any status not listed here leaves the message and error unset.
                when {
                    status is VaultStatus.Ready -> uiState.update { it.copy(message = "智流保险柜已安装") }
                    status is VaultStatus.ReadyToInstall || status is VaultStatus.Installing -> uiState.update { it.copy(message = "请在系统对话框中确认安装保险柜") }
                    status is VaultStatus.Failed -> uiState.update { it.copy(error = status.message) }
                }
            }
        }
    }

    fun updateInstalledIds() {
        uiState.update { it.copy(cachedApkPackages = repository.getEntries().filter { repository.isCachedApkValid(it) }.map { it.packageName }.toSet()) }
    }

    /**
     * prepareCachedApks finishes before isEntryUsable is evaluated. Each call launches its own
     * coroutine, so repeated calls can overlap.
     */
    fun refresh() {
        viewModelScope.launch {
            repository.prepareCachedApks()
            uiState.update { it.copy(loadablePackages = repository.getEntries().filter { entry -> repository.isEntryUsable(entry) }.map { e -> e.packageName }.toSet()) }
        }
    }
}
