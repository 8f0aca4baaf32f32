package app.helper

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.action.dispatch.RuntimeInitCoroutine
import app.common.ActivateContinuation
import app.di.InjectedApplication
import app.dispatch2.CertPinner
import app.dispatch2.HelloAuth
import adb.AdbConnectException
import adb.AdbConnection
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import adb.AdbKeyException
import adb.AdbKeyHolder
import adb.AdbSocketFactory
import adb.AdbServiceFinder
import adb.ConnectPortResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 建立高权限辅助端连接。
 *
 * - [open] 先以格式有效的 `nonce.resume` 与当前 USB 令牌作为候选尝试复用已有辅助端；
 * - 复用失败且已配对时，经无线调试发送单次 `nonce.launch` 令牌启动辅助端并等待其上线；
 * - 未配对时按 USB 模式/USB 令牌抛 [HelperChannelException]（USB_START_REQUIRED 或 NOT_CONFIGURED）。
 */
class VirtualScreenBootstrap(
    private val context: InjectedApplication,
    val settings: VirtualScreenPrefs,
) {

    /**
     * Holds the live helper client. applyConnection replaces it and closeSession clears it; it is
     * volatile so that a caller on another thread sees the newest value.
     */
    @Volatile private var session: HelperClient? = null
    /**
     * Callback that runs when the helper reports it is ready. The listener built in open reads
     * this field at the moment the helper fires, not when open was called.
     */
    @Volatile var onReady: RuntimeInitCoroutine? = null
    /**
     * The SupervisorJob keeps a failed onReady launch from cancelling the scope, so later ready
     * notifications can still launch.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 复用或启动辅助端，返回当前会话。 */
    suspend fun open(): HelperClient = withContext(Dispatchers.IO) {
        val packageName = context.packageName
        val uid = android.os.Process.myUid()
        // Without a stored certificate pin, open fails with NOT_CONFIGURED before it tries any
        // connection.
        val pin = CertPinner.readCertPin(context)
            ?: throw HelperChannelException(ErrorCode.NOT_CONFIGURED)
        val sourceDir = context.applicationInfo.sourceDir
        val processName = "zhiliu.virtualscreen.$packageName.$uid"
        // This expectation is passed to every connect attempt, on both the resume path and the
        // launch path, and is used to check who the helper is.
        val expectation = HelloAuth.Expectation(uid, pin, sourceDir, null, 1)
        // 辅助端就绪回调：在后台作用域中通知 onReady
        val listener: () -> Unit = { scope.launch { onReady?.invoke() } }

        // 复用候选：格式有效（64 位小写十六进制）的复用令牌 + 当前 USB 令牌
        val candidates = buildList {
            // A stored resume token counts as a candidate only if it is exactly 64 lowercase hex
            // characters. A malformed value is skipped and not deleted.
            val resumeNonce = settings.store.storage.get("nonce.resume")
                ?.takeIf { it.length == 64 && it.all { c -> c in "0123456789abcdef" } }
            if (resumeNonce != null) add(resumeNonce)
            val currentNonce = settings.store.currentNonce()
            if (currentNonce != null) add(currentNonce)
        }
        if (candidates.isNotEmpty()) {
            // The USB token is read here, before applyConnection runs. The usbMode flag is set
            // only when a USB token existed at the start of the resume attempt.
            val usbNonce = settings.store.currentNonce()
            val resumed = try {
                // The 3-second window at about 200 ms per round allows roughly 15 rounds through
                // the candidates. The resume token is tried first in each round.
                awaitSession(processName, candidates, expectation, listener, 3_000)
            } catch (e: HelperChannelException) {
                // 进程身份不符时重试无意义，直接上抛；其余错误清除复用令牌后走启动路径
                if (e.code == ErrorCode.IDENTITY_MISMATCH) throw e
                // Any failure other than IDENTITY_MISMATCH drops the resume token and its expiry
                // so the next open does not retry it. The code then falls through to the launch
                // path.
                settings.store.storage.remove("nonce.resume")
                settings.store.storage.remove("nonce.resume.expires")
                null
            }
            if (resumed != null) {
                applyConnection(resumed, usbMode = usbNonce != null)
                // applyConnection has just assigned session from the resumed connection.
                return@withContext session!!
            }
        }

        // 未配对时无法经无线调试启动：USB 模式或持有 USB 令牌则要求 USB 启动，否则视为未配置
        if (!settings.prefs.getBoolean("paired", false)) {
            // Example: paired=false, usbMode=false and no USB token gives NOT_CONFIGURED. If
            // usbMode is true or a token exists, the result is USB_START_REQUIRED.
            val code = if (!settings.prefs.getBoolean("usbMode", false)
                && settings.store.currentNonce() == null) ErrorCode.NOT_CONFIGURED
            else ErrorCode.USB_START_REQUIRED
            throw HelperChannelException(code)
        }

        // 无法判断网络状态时按已连接 Wi-Fi 处理
        val hasWifi = runCatching {
            // A missing ConnectivityManager, or any exception in this block, counts as Wi-Fi
            // present. Only a successful scan that finds no Wi-Fi transport throws NO_WIFI.
            val cm = context.getSystemService(android.net.ConnectivityManager::class.java)
                ?: return@runCatching true
            cm.allNetworks.any {
                cm.getNetworkCapabilities(it)?.hasTransport(
                    android.net.NetworkCapabilities.TRANSPORT_WIFI) == true }
        }.getOrDefault(true)
        if (!hasWifi) {
            throw HelperChannelException(ErrorCode.NO_WIFI)
        }

        val nonce = HelloAuth.newNonce()
        // 单次启动令牌 30 秒后过期
        val expiresAt = settings.store.clock() + 30_000L
        // The launch token is saved before it is sent. Every exit below removes "nonce.launch":
        // send failure, wait failure, timeout and success.
        settings.store.storage.put("nonce.launch", nonce)
        settings.store.storage.put("nonce.launch.expires", expiresAt.toString())
        try {
            sendNonce(sourceDir, packageName, uid, pin, nonce)
        } catch (e: Throwable) {
            settings.store.storage.remove("nonce.launch")
            // Every failure reaches the caller as a HelperChannelException. An existing one is
            // rethrown unchanged, and any other throwable is wrapped with its cause.
            throw when (e) {
                is HelperChannelException -> e
                is AdbKeyException -> HelperChannelException(ErrorCode.KEY_UNREADABLE, cause = e)
                is AdbConnectException -> {
                    // Mapping is by enum position: 0 gives NETWORK_REJECTED, 1 and 4 give
                    // CONNECT_FAILED, and 2 and 3 give AUTH_REVOKED. Any further position throws
                    // NoWhenBranchMatchedException out of this catch block.
                    val code = when (e.reason.ordinal) {
                        0 -> ErrorCode.NETWORK_REJECTED
                        1 -> ErrorCode.CONNECT_FAILED
                        2, 3 -> ErrorCode.AUTH_REVOKED
                        4 -> ErrorCode.CONNECT_FAILED
                        else -> throw NoWhenBranchMatchedException()
                    }
                    HelperChannelException(code, cause = e)
                }
                else -> HelperChannelException(ErrorCode.CONNECT_FAILED, cause = e)
            }
        }
        // 辅助端启动较慢，等待窗口放宽到 15 秒
        val launched = try {
            // Only the fresh launch token is a candidate. 15 seconds at 200 ms per round allows
            // roughly 75 rounds.
            awaitSession(processName, listOf(nonce), expectation, listener, 15_000)
        } catch (e: HelperChannelException) {
            settings.store.storage.remove("nonce.launch")
            throw e
        }
        settings.store.storage.remove("nonce.launch")
        if (launched == null) {
            // 令牌已发送，但辅助端未在等待窗口内上线
            throw HelperChannelException(ErrorCode.HELPER_START_FAILED)
        }
        // The launch path never sets the usbMode flag; the existing value is left as it is.
        applyConnection(launched, usbMode = false)
        session!!
    }

    /**
     * 关闭并清除当前会话。
     */
    suspend fun closeSession() {
        // The field is cleared before the close starts. Concurrent callers see no session while
        // the old client shuts down with its job cancelled.
        val current = session ; session = null
        if (current != null) {
            withContext(Dispatchers.IO) { current.close(cancelJob = true) }
        }
    }

    /** 登记新会话：关闭旧会话、保存有效的复用令牌、按连接路径更新 USB 模式标记并清除 USB 令牌。 */
    private fun applyConnection(connection: HelperConnection, usbMode: Boolean) {
        // The previous client is closed with cancelJob=false, unlike closeSession, before the new
        // client takes its place.
        session?.close(cancelJob = false) ; session = connection.client
        val resumeNonce = connection.resumeNonce
        // The same 64-character hex check used in open. A malformed token from the helper is not
        // stored, and any older stored token stays.
        if (resumeNonce.length == 64 && resumeNonce.all { it in "0123456789abcdef" }) {
            settings.store.storage.put("nonce.resume", resumeNonce)
            settings.store.storage.remove("nonce.resume.expires")
        }
        // This only ever sets the flag to true; a launch-path connection does not clear it.
        if (usbMode) settings.prefs.edit().putBoolean("usbMode", true).apply()
        settings.store.storage.remove("nonce.usb")
        settings.prefs.edit().putBoolean("usbScriptWritten", false).apply()
    }

    /**
     * 以候选令牌轮询辅助端会话直至成功或超时。辅助端不可达或令牌被拒（NONCE_REJECTED）时
     * 继续重试，其余错误上抛。
     */
    private suspend fun awaitSession(
            processName: String,
            candidates: List<String>,
            expectation: HelloAuth.Expectation,
            listener: () -> Unit,
            timeoutMs: Long,
    ): HelperConnection? {
        // The deadline is checked only between rounds. A connect call already running, or the 200
        // ms pause, can push the total past timeoutMs.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            for (candidate in candidates) {
                try {
                    // The first candidate that connects wins, and later candidates are not tried.
                    return HelperClient.Connector.connect(
                        processName, candidate, expectation, listener)
                } catch (e: HelperUnreachableException) {
                    // 辅助端尚未就绪，下一轮循环重连
                } catch (e: HelperChannelException) {
                    // NONCE_REJECTED moves on to the next candidate and round. Every other channel
                    // error, including IDENTITY_MISMATCH, aborts the wait.
                    if (e.code != ErrorCode.NONCE_REJECTED) throw e
                }
            }
            kotlinx.coroutines.delay(200)
        }
        // null means every round ended unreachable or rejected until the deadline passed.
        return null
    }

    /**
     * 经无线调试 ADB 连接执行辅助端启动命令，并向其写入单次会话令牌。
     */
    private suspend fun sendNonce(
            sourceDir: String,
            packageName: String,
            uid: Int,
            pin: String,
            nonce: String,
    ) {
        val keyHolder = AdbKeyHolder.getInstance(context)
        // Locking on the holder ensures two concurrent launches do not both load or generate a key
        // pair.
        val keyPair = synchronized(keyHolder) { keyHolder.keyPair ?: keyHolder.loadOrGenerateKeyPair() }
        val socketFactory = AdbSocketFactory(keyPair)

        // The resolver is given the tlsPort lookup, a service finder and a box wrapping this
        // bootstrap; the connect lambda below receives the host and port it picks.
        val resolver = ConnectPortResolver(
            ::tlsPort, AdbServiceFinder(context), ValueBox(this))

        val connection = resolver.connect { host, port ->
            val address = InetSocketAddress(host, port)
            val socket = Socket()
            // A failed 15-second TCP connect closes the socket and is reported as CONNECT_FAILED.
            // open maps that error into ErrorCode.CONNECT_FAILED.
            try {
                socket.connect(address, 15_000)
            } catch (e: IOException) {
                socket.close()
                throw AdbConnectException(AdbConnectException.ConnectErrorType.CONNECT_FAILED, "cannot connect to $host:$port", e)
            }
            AdbConnection.AdbConnector.connect(socket, address, socketFactory, 15_000)
        } as AdbConnection
        // use closes the ADB connection once the command is started and the token written, even if
        // the write throws.
        connection.use { conn ->
            val stream = conn.exec(
                ActivateContinuation.buildStartCommand(sourceDir, uid, packageName, pin))
            // The token is sent as one newline-terminated line on the started command's stream.
            stream.write((nonce + "\n").toByteArray())
            // Errors while closing the stream are ignored, so they cannot fail a launch whose
            // token was already written.
            runCatching { stream.close() }
        }
    }

    /** The wireless-debugging TLS port the system publishes (service.adb.tls.port), if any. */
    private fun tlsPort(): Int? = runCatching {
        // The port is read through reflection. A missing value, non-numeric text, a failed call or
        // a port outside 1..65535 all yield null.
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, "service.adb.tls.port") as String
    }.getOrNull()?.toIntOrNull()?.takeIf { it in 1..65535 }
}
