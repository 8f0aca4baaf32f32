/*
 * Handles the install step for the vault component. It makes sure an APK is available, downloading
 * it when the ReadyToInstall status holds no usable file, and verifies it. It then streams the
 * file into a PackageInstaller session and commits that session. It returns true only when
 * installs from unknown sources must first be allowed; every other path returns false and reports
 * its state through the status flow.
 */
package app.vault

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.util.Log
import com.garroro.app.data.vault.VaultInstallStatusReceiver
import java.io.FileInputStream

internal class VaultInstallContinuation(private val manager: VaultComponentManager) {
  suspend operator fun invoke(): Boolean {
    manager.refreshStatus()
    if (manager.statusFlow.value is VaultStatus.Ready) return false

    var apk = (manager.statusFlow.value as? VaultStatus.ReadyToInstall)?.apk
    if (apk == null || !apk.isFile) {
      // The catalog is reloaded only when it is empty, and a reload failure is ignored; a missing
      // entry then ends as CatalogMissing.
      if (manager.marketplace.entries.isEmpty()) {
        manager.marketplace.reloadEntries()
      }
      val entry = manager.findVaultEntry()
      if (entry == null) {
        manager.statusFlow.value = VaultStatus.CatalogMissing
        return false
      }
      manager.statusFlow.value = VaultStatus.Downloading
      // On success apk holds the downloaded file, which the non-null assertion below relies on.
      // The inline onFailure's return leaves invoke.
      manager.downloadApk(entry).onSuccess { apk = it }.onFailure { e ->
        manager.statusFlow.value = VaultStatus.Failed(e.message ?: "下载失败")
        return false
      }
      manager.statusFlow.value = VaultStatus.ReadyToInstall(apk!!)
    }

    val entry = manager.findVaultEntry()
    // The entry is looked up again because the first lookup runs only on the download path; a null
    // entry passes a null hash.
    val verify = SignatureVerifier.verifyApk(manager.context, apk!!, entry?.sha256)
    if (!verify.ok) {
      // Deleting the failed file and setting Failed means a later call downloads it again.
      apk!!.delete()
      manager.statusFlow.value = VaultStatus.Failed(verify.reason ?: "验签失败")
      return false
    }

    // Install through a PackageInstaller session; the outcome is delivered to VaultInstallStatusReceiver.
    val context = manager.context
    val apkFile = apk!!
    val result: VaultPackageInstaller.InstallResult = if (apkFile.isFile && apkFile.length() > 0L) {
      if (!context.packageManager.canRequestPackageInstalls()) {
        VaultPackageInstaller.InstallResult.NeedUnknownSources
      } else {
        // -1 means no session has been created yet, so the catch abandons a session only after
        // createSession succeeded.
        var sessionId = -1
        try {
          val packageInstaller = context.packageManager.packageInstaller
          val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
          params.setAppPackageName("com.garroro.vault")
          sessionId = packageInstaller.createSession(params)
          packageInstaller.openSession(sessionId).use { session ->
            FileInputStream(apkFile).use { input ->
              session.openWrite("vault", 0L, apkFile.length()).use { output ->
                input.copyTo(output, 8192)
                session.fsync(output)
              }
            }
            val intent = Intent(context, VaultInstallStatusReceiver::class.java)
            intent.action = "com.garroro.app.vault.INSTALL_STATUS"
            intent.setPackage(context.packageName)
            // Using the session id as the request code gives each session its own PendingIntent.
            // FLAG_MUTABLE on API 31 and later lets the system add the status extras.
            session.commit(
              PendingIntent.getBroadcast(
                context,
                sessionId,
                intent,
                (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
              ).intentSender
            )
          }
          Log.i("VaultPackageInstaller", "session committed id=$sessionId size=${apkFile.length()}")
          VaultPackageInstaller.InstallResult.Submitted
        } catch (e: Exception) {
          Log.w("VaultPackageInstaller", "commitSession failed: ${e.message}")
          if (sessionId != -1) runCatching { context.packageManager.packageInstaller.abandonSession(sessionId) }
          VaultPackageInstaller.InstallResult.Failed(e.message ?: "提交安装失败")
        }
      }
    } else {
      VaultPackageInstaller.InstallResult.Failed("保险柜 APK 不可用")
    }

    return when (result) {
      // Submitted only means the commit was handed over; the result reaches the receiver
      // asynchronously.
      VaultPackageInstaller.InstallResult.Submitted -> {
        manager.statusFlow.value = VaultStatus.Installing
        false
      }
      VaultPackageInstaller.InstallResult.NeedUnknownSources -> true
      is VaultPackageInstaller.InstallResult.Failed -> {
        manager.statusFlow.value = VaultStatus.Failed(result.message)
        false
      }
    }
  }
}
