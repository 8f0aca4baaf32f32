/*
 * Handles the download step for the vault component. It refreshes the manager's status and stops
 * early when no download is needed. Otherwise it reloads the catalog, reuses a cached APK that
 * passes verification, or downloads a new one. Each outcome is published through the manager's
 * status flow.
 */
package app.vault

import android.util.Log
import java.io.File

internal class VaultDownloadContinuation(private val manager: VaultComponentManager) {
  suspend operator fun invoke() {
    manager.refreshStatus()
    // Ready, Installing, Unsupported and ReadyToInstall all mean no download is needed, so each
    // ends the call without changing status.
    val st = manager.statusFlow.value
    if (st is VaultStatus.Ready ||
        st is VaultStatus.Installing ||
        st is VaultStatus.Unsupported ||
        st is VaultStatus.ReadyToInstall) {
      return
    }

    manager.marketplace.reloadEntries().onFailure { e ->
      android.util.Log.e("VaultComponentMgr", "ensureDownloaded catalog: " + e.message)
      // A reload failure is fatal only when no entries remain from an earlier load. onFailure is
      // inline, so this return leaves invoke.
      if (manager.marketplace.entries.isEmpty()) {
        manager.statusFlow.value = VaultStatus.Failed(e.message ?: "下载失败")
        return
      }
    }

    val entry = manager.findVaultEntry()
    if (entry == null) {
      manager.statusFlow.value = VaultStatus.CatalogMissing
      Log.i("VaultComponentMgr", "vault catalog entry missing")
      return
    }

    // Reuse a cached APK only while it still passes verification.
    val apk = File(File(manager.context.cacheDir, "vault_component"), "com.garroro.vault.apk")
    if (apk.isFile && apk.length() > 0) {
      val verify = SignatureVerifier.verifyApk(manager.context, apk, entry.sha256)
      if (verify.ok) {
        manager.statusFlow.value = VaultStatus.ReadyToInstall(apk)
        return
      }
      // A cached file that fails verification is deleted so that the download below replaces it.
      apk.delete()
    }

    manager.statusFlow.value = VaultStatus.Downloading
    manager.downloadApk(entry).onSuccess { downloaded ->
      manager.statusFlow.value = VaultStatus.ReadyToInstall(downloaded)
      Log.i("VaultComponentMgr", "vault apk ready size=${downloaded.length()}")
    }.onFailure { e ->
      manager.statusFlow.value = VaultStatus.Failed(e.message ?: "下载失败")
      android.util.Log.e("VaultComponentMgr", "vault download failed: " + e.message)
    }
  }
}
