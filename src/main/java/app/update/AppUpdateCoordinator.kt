/*
 * Runs an in-app self-update: it asks the server for the current version, downloads and
 * hash-checks the package into the cache, and commits it to the system package installer as an
 * install over the running app. Every step publishes its outcome to one StateFlow, whose current
 * value also links the calls: startUpdate proceeds only while the state still holds the matching
 * ScriptRequest, and dismiss installs only from a Ready state. The usual order is checkForUpdate,
 * then startUpdate (which runs downloadAndPrepare), then dismiss, with postpone opening the
 * settings page when installs are blocked. Each step catches its exceptions and returns an
 * UpdateState.Error instead of throwing.
 */
package app.update

import app.di.InjectedApplication

import app.share.PackageInfoFlagsFactory

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log

import com.garroro.app.data.update.HostUpdateInstallReceiver

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import okhttp3.OkHttpClient
import okhttp3.Request

class AppUpdateCoordinator(
    private val context: InjectedApplication,
    private val api: AppUpdateApi,
    private val okHttp: OkHttpClient,
    private val installer: HostApkInstaller,
) {
    /**
     * Only this class writes the flow; startUpdate and installApk also read its current value
     * back, so it acts as shared state between calls as well as what observers see.
     */
    private val _state = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val state: StateFlow<UpdateState> = _state.asStateFlow()

    /** The check MainActivity runs once onboarding is done, and the dialog's retry. */
    suspend fun checkForUpdate(): UpdateState = checkForUpdate(force = false)

    /**
     * Downloads the update that the offered request names. A request that is no longer the current
     * offer (another check replaced it) downloads nothing.
     */
    suspend fun startUpdate(requestCode: Int, requestVersion: String?): UpdateState {
        val request = _state.value as? UpdateState.ScriptRequest
        // A mismatch returns the current state unchanged, so a tap on an offer that a newer check
        // has replaced cannot start a download.
        if (request == null || request.requestCode != requestCode || request.requestVersion != requestVersion) {
            return _state.value
        }
        // The force flag comes from the stored offer, not from the caller.
        return downloadAndPrepare(request.info, request.force)
    }

    /** Closes the dialog's install step: a downloaded package is committed to the system installer. */
    fun dismiss(state: UpdateState) {
        // Any state other than Ready is ignored, so dismissing an error or progress dialog does
        // nothing.
        if (state is UpdateState.Ready) installApk(state.apk, state.force)
    }

    /**
     * Puts the update off until installs from this app are allowed: opens the system page that
     * allows them; the dialog's retry goes on from there.
     */
    fun postpone() {
        // The package: URI points the settings page at this app's own entry.
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
        // Needed when an activity is started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A missing settings activity is only logged; nothing is thrown to the caller.
        runCatching { context.startActivity(intent) }.onFailure {
            Log.e("HostApkInstaller", "openUnknownSources failed: ${it.message}")
        }
    }

    suspend fun checkForUpdate(force: Boolean): UpdateState {
        // Checking is published before the network call, so observers see the check in flight.
        _state.value = UpdateState.Checking
        return try {
            val remote = api.fetchUpdateInfo()
            // only version codes above 3 are offered as an update
            if (remote.versionCode <= 3) {
                // Example: with versionCode 3, a normal check ends in Latest, while a forced check
                // leaves the state at Idle instead of reporting it.
                val result: UpdateState = if (force) UpdateState.Idle else UpdateState.Latest
                _state.value = result
                result
            } else {
                // The offer takes the server's forceUpdate flag, which defaults to true when the
                // JSON omits it.
                val available = UpdateState.ScriptRequest(remote, remote.forceUpdate)
                _state.value = available
                available
            }
        } catch (e: Exception) {
            Log.w("AppUpdateCoordinator", "check failed: ${e.message}")
            val msg = e.message ?: "检查更新失败"
            // Errors from the check are never marked forced.
            val err = UpdateState.Error(msg, false)
            _state.value = err
            err
        }
    }

    suspend fun refreshUpdateState() {
        // Runs a forced check, then keeps only mandatory offers on screen: an optional
        // ScriptRequest or an Error is replaced by Idle, while a forced ScriptRequest stays.
        when (val r = checkForUpdate(force = true)) {
            is UpdateState.ScriptRequest -> {
                if (!r.force) _state.value = UpdateState.Idle
            }
            is UpdateState.Error -> _state.value = UpdateState.Idle
            else -> Unit
        }
    }

    fun installApk(apk: File, force: Boolean): UpdateState {
        // The checks run in order (file present and non-empty, permission to request installs,
        // archive readable, package name equal to this app's), and the first one that fails
        // decides the result.
        val dist: HostApkInstaller.Dist = if (!apk.isFile || apk.length() <= 0L) {
            HostApkInstaller.Dist.Error("更新包不可用")
        } else if (!context.packageManager.canRequestPackageInstalls()) {
            HostApkInstaller.Dist.UnknownSources
        } else {
            val hostPkg = context.packageName
            val apkPath = apk.absolutePath
            val sdk = Build.VERSION.SDK_INT
            // From API 33 the PackageInfoFlags overload is used; older versions take plain int
            // flags.
            val archiveInfo = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageArchiveInfo(apkPath, PackageInfoFlagsFactory.createFlags())
            } else {
                context.packageManager.getPackageArchiveInfo(apkPath, 0)
            }
            // A null archive info means the file could not be parsed as a package.
            val apkPkg = archiveInfo?.packageName
            when {
                apkPkg == null -> HostApkInstaller.Dist.Error("无法读取更新包信息")
                apkPkg != hostPkg -> {
                    // only an install over the same package keeps the local data
                    Log.e("HostApkInstaller", "refuse non-cover install: apkPkg=$apkPkg hostPkg=$hostPkg")
                    HostApkInstaller.Dist.Error("更新包包名不匹配，已拒绝安装以保护本地数据")
                }
                else -> try {
                    val packageInstaller = context.packageManager.packageInstaller
                    val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
                    params.setAppPackageName(hostPkg)
                    // The session id is also the PendingIntent request code, so each session gets
                    // its own PendingIntent.
                    val sessionId = packageInstaller.createSession(params)
                    try {
                    // The package is written in full and fsynced before commit; commit reports its
                    // outcome later to HostUpdateInstallReceiver, so Success here only means the
                    // commit was handed over, not that installation finished.
                    packageInstaller.openSession(sessionId).use { session ->
                        FileInputStream(apk).use { input ->
                            session.openWrite("host-update", 0L, apk.length()).use { output ->
                                input.copyTo(output, DEFAULT_BUFFER_SIZE)
                                session.fsync(output)
                            }
                        }
                        val intent = Intent(context, HostUpdateInstallReceiver::class.java)
                        intent.action = "com.sample.app.update.INSTALL_STATUS"
                        // Setting the package limits the status broadcast to this app.
                        intent.setPackage(hostPkg)
                        // From API 31 the PendingIntent must be mutable so the installer can add
                        // its status extras; FLAG_UPDATE_CURRENT refreshes an existing
                        // PendingIntent with the same request code.
                        val flags = (if (sdk >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0) or
                            PendingIntent.FLAG_UPDATE_CURRENT
                        session.commit(PendingIntent.getBroadcast(context, sessionId, intent, flags).intentSender)
                    }
                    } catch (e: Exception) {
                        // A failed write or commit abandons the session, then rethrows to the
                        // outer catch, which turns the exception into an Error.
                        runCatching { packageInstaller.abandonSession(sessionId) }
                        throw e
                    }
                    Log.i(
                        "HostApkInstaller",
                        "cover-install committed id=$sessionId pkg=$hostPkg size=${apk.length()} dataPreserved=true",
                    )
                    HostApkInstaller.Dist.Success
                } catch (e: Exception) {
                    Log.w("HostApkInstaller", "commitCoverInstall failed: ${e.message}")
                    HostApkInstaller.Dist.Error(e.message ?: "提交安装失败")
                }
            }
        }
        // Success does not write _state and reuses updateInfo only if the state is already Ready,
        // otherwise an empty response; only the two failure results are published.
        return when (dist) {
            is HostApkInstaller.Dist.Success ->
                UpdateState.Ready(force, apk, (_state.value as? UpdateState.Ready)?.updateInfo ?: AppUpdateResponse())
            is HostApkInstaller.Dist.UnknownSources -> {
                val err = UpdateState.Error("请允许安装未知应用后重试", force)
                _state.value = err
                err
            }
            is HostApkInstaller.Dist.Error -> {
                val err = UpdateState.Error(dist.message, force)
                _state.value = err
                err
            }
        }
    }

    suspend fun downloadAndPrepare(updateInfo: AppUpdateResponse, force: Boolean): UpdateState {
        val url = updateInfo.resolveDownloadUrl
            ?: return UpdateState.Error("缺少下载地址", force).also { _state.value = it }
        // Lowercased to match computeSha256's lowercase hex; a missing or blank hash skips
        // verification.
        val expectedSha256 = updateInfo.sha256?.lowercase()?.trim().orEmpty()
        // Progress 0 is published before switching to the IO dispatcher.
        _state.value = UpdateState.Progress(0f, force)
        return withContext(Dispatchers.IO) {
            try {
                val dir = File(context.cacheDir, "host_update").apply { mkdirs() }
                // A fixed file name, so each download overwrites the previous package.
                val target = File(dir, "sample-update.apk")
                val request = Request.Builder().url(url).get().build()
                okHttp.newCall(request).execute().use { resp ->
                    if (!resp.isSuccessful) error("下载失败 HTTP ${resp.code}")
                    val body = resp.body ?: error("空响应")
                    // Without a Content-Length (contentLength is -1) the size from the server
                    // response is used; if that is 0 too, no progress updates are sent.
                    val len = body.contentLength().takeIf { it > 0 } ?: updateInfo.sizeBytes
                    body.byteStream().use { input ->
                        target.outputStream().use { output ->
                            val buf = ByteArray(65536)
                            var read = 0L
                            while (true) {
                                val n = input.read(buf)
                                if (n == -1) break
                                output.write(buf, 0, n)
                                read += n
                                if (len > 0) {
                                    // Example: 32768 bytes read of 65536 gives 0.5; coerceIn caps
                                    // the value at 1 if the body runs longer than announced.
                                    val progress = (read.toFloat() / len).coerceIn(0f, 1f)
                                    _state.value = UpdateState.Progress(progress, force)
                                }
                            }
                        }
                    }
                }
                if (expectedSha256.isNotEmpty()) {
                    val actual = computeSha256(target)
                    if (actual != expectedSha256) {
                        // The mismatched file is deleted so it cannot be installed later.
                        target.delete()
                        error("更新包校验失败")
                    }
                }
                val ready = UpdateState.Ready(force, target, updateInfo)
                _state.value = ready
                ready
            } catch (e: Exception) {
                Log.w("AppUpdateCoordinator", "download failed: ${e.message}")
                val err = UpdateState.Error(e.message ?: "下载失败", force)
                _state.value = err
                err
            }
        }
    }

    companion object {
        fun computeSha256(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buf = ByteArray(65536)
                while (true) {
                    val n = input.read(buf)
                    if (n == -1) break
                    digest.update(buf, 0, n)
                }
            }
            // Each byte becomes two lowercase hex digits, 64 characters in all, the same form as
            // the normalised expected hash.
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
