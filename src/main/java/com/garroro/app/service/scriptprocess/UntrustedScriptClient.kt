/*
 * Runs scripts in a separately bound engine service over binder and sends UI-mode scripts to the
 * main script process instead. executeContent and execute return a failure when the process
 * feature is disabled. UI source is written to a fresh temp file and forwarded. Other scripts bind
 * lazily, wait up to 8 seconds for the service, and call it on the IO dispatcher. The service
 * reference and the bound flag are read and written under lock. The connection and several sink
 * stubs handed to the engine process are built with this client.
 */
package com.garroro.app.service.scriptprocess

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.util.Log
import app.di.InjectedApplication
import app.process.ProcessEnabledChecker
import app.runtime2.ScriptModeDetector
import com.garroro.app.domain.agent.npm.NpmPackageResolver
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * 不受信任脚本进程的客户端：绑定 [UntrustedScriptEngineService] 执行脚本，
 * UI 模式脚本则落盘后转交 [ScriptProcessClient] 执行。
 */
class UntrustedScriptClient(
    @JvmField internal val appContext: InjectedApplication,
    @JvmField internal val scriptProcessClient: ScriptProcessClient,
    npmModuleStore: NpmPackageResolver,
    @JvmField internal val automationBridgeExecutor: AutomationBridgeExecutor,
) : RunSessionBackend {

    /**
     * Null until a service is connected; awaitService and stopAll read it under lock.
     */
    @JvmField
    internal var service: IUntrustedScriptService? = null
    /**
     * Set before bindService is called, so a concurrent ensureBound does not bind a second time;
     * reset to false when bindService returns false.
     */
    @JvmField
    internal var bound = false
    val isBound: Boolean get() = bound
    @JvmField
    internal var deathRecipient: UntrustedScriptDeathRecipient? = null

    @JvmField
    internal val lock = Any()

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal val connection = UntrustedServiceConnection(this)

    /**
     * attachInterface records the descriptor, so an in-process queryLocalInterface with that
     * string returns this object rather than a proxy.
     */
    @JvmField
    internal val callback = UntrustedCallbackImpl().apply {
        attachInterface(this, "com.garroro.app.service.scriptprocess.IUntrustedScriptCallback")
    }

    @JvmField
    internal val scriptForwardSink = ScriptForwardSinkStub(this)

    internal val disconnectListener = UntrustedDisconnectListener(this)

    @JvmField
    internal val npmModuleSink = NpmModuleSinkStub(npmModuleStore)

    internal val serviceBridge = AutomationBridgeSink(this)

    /** Host toast sink handed to the isolated process (ToastSink2); null while none is set. */
    @JvmField
    internal var toastSink: ToastSink? = null

    /** Host HTTP proxy for the isolated process, with the host policy's egress checks. */
    @JvmField
    internal val httpSink: IHttpSink = HttpSink(this)

    override fun isReady(): Boolean = ProcessEnabledChecker.isEnabled(appContext)

    /**
     * The decision is made under lock, but the bind call is made outside it. The method returns
     * early if a service is already connected or a bind is in flight. bindService only reports
     * whether binding started; the service arrives later through connection, which is why callers
     * poll with awaitService.
     */
    override fun ensureBound() {
        if (!isReady()) return
        var shouldBind = false
        synchronized(lock) {
            if (service != null) return
            if (bound) return
            shouldBind = true
            bound = true
        }
        if (shouldBind) {
            val intent = Intent(appContext, UntrustedScriptEngineService::class.java)
            // BIND_AUTO_CREATE starts the service if it is not running. BIND_IMPORTANT raises the
            // service process's priority to match this client's foreground importance.
            val flags = Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
            val ok = appContext.bindService(intent, connection, flags)
            if (!ok) {
                synchronized(lock) { bound = false }
                Log.w("NovaUntrustedClient", "bindService(UntrustedScriptEngineService) returned false")
            }
        }

    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("executeContent")
    override suspend fun executeContent(scriptContent: String, scriptName: String?, label: String?): Result<String> {
        if (!isReady()) {
            return Result.failure(IllegalStateException("Untrusted script process unavailable"))
        }
        // UI 模式脚本不在隔离进程中执行，转交主脚本进程。
        if (ScriptModeDetector.isUiSource(scriptContent)) {
            Log.i("NovaUntrustedClient", "untrustedRouteSkip reason=uiMode script=${scriptName ?: "<inline>"} -> forwarded")
            return forwardUiScript(
                scriptName = scriptName ?: "inline.js",
                scriptContent = scriptContent,
                label = label,
                scriptWorkingDir = null,
            )
        }
        // Binding starts only for non-UI scripts, since UI scripts never reach the engine service.
        ensureBound()
        val requestId = UUID.randomUUID().toString()
        val request = UntrustedScriptRequest(
            requestId = requestId,
            scriptContent = scriptContent,
            displayName = scriptName,
            runTag = label,
        )
        return withContext(Dispatchers.IO) {
            runCatching {
                // Blocks this IO thread, polling for up to 8000 ms. A timeout becomes a failure
                // Result, not a hang.
                val svc = awaitService(8000L)
                    ?: throw IllegalStateException("Untrusted script service not connected")
                svc.executeScriptContent(request)
            }.mapCatching { reply -> if (reply.success) reply.output ?: "" else throw ScriptProcessException(reply.errorMessage ?: "Remote script execution failed") }
        }
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("executeScriptFile")
    override suspend fun execute(scriptPath: String, label: String): Result<String> {
        if (!isReady()) return Result.failure(IllegalStateException("Untrusted script process unavailable"))
        ensureBound()
        val scriptContent = withContext(Dispatchers.IO) { File(scriptPath).readText(Charsets.UTF_8) }
        // UI mode is checked here so the forward can receive the file's parent directory as its
        // working directory. Non-UI content goes through executeContent, which repeats the check
        // and binds.
        return if (ScriptModeDetector.isUiSource(scriptContent).not()) {
            executeContent(
                scriptContent = scriptContent,
                scriptName = File(scriptPath).name,
                label = label,
            )
        } else {
            Log.i("NovaUntrustedClient", "untrustedRouteSkip reason=uiMode script=${File(scriptPath).name} -> forwarded")
            forwardUiScript(
                scriptName = File(scriptPath).name,
                scriptContent = scriptContent,
                label = label,
                scriptWorkingDir = File(scriptPath).parentFile?.absolutePath,
            )
        }
    }

    /**
     * Returns 0 when the feature is disabled, no service is connected, or the remote stopAll
     * throws. The bridge executor is cleared only when a service was present.
     */
    override fun stopAll(): Int {
        if (isReady().not()) return 0
        val svc = synchronized(lock) { service } ?: return 0
        val stopped = runCatching { svc.stopAll() }.getOrDefault(0)
        automationBridgeExecutor.clear()

        return stopped
    }

    /**
     * 把 UI 脚本写入 filesDir 下的临时目录，再交给 [ScriptProcessClient] 执行。
     */
    @JvmName("forwardUiScript")
    internal suspend fun forwardUiScript(
        scriptName: String,
        scriptContent: String,
        label: String?,
        scriptWorkingDir: String?,
    ): Result<String> {
        // A new UUID directory per forward keeps two forwards of the same name, such as inline.js,
        // from overwriting each other.
        val forwardedDir = File(appContext.filesDir, "scripts/.forwarded/${UUID.randomUUID()}")
        return try {
            if (!forwardedDir.exists()) {
                if (!forwardedDir.mkdirs()) throw IllegalStateException("cannot create .forwarded dir")
            }
            val payloadFile = File(forwardedDir, scriptName)
            payloadFile.writeText(scriptContent, Charsets.UTF_8)
            Log.i("NovaUntrustedClient", "forwardUi begin name=$scriptName wd=${scriptWorkingDir != null} tagged=${label != null}")
            scriptProcessClient.executeForwardedScriptFile(payloadFile.absolutePath, label, scriptWorkingDir)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Result.failure(IllegalStateException("forward UI script failed: ${t.message}", t))
        }
    }

    /**
     * The field is cleared before unlinking. Any error from unlinkToDeath, such as the recipient
     * not being linked, is ignored.
     */
    fun unlinkDeathRecipient() {
        val svc = service
        val binder = svc?.asBinder()
        val recipient = deathRecipient
        deathRecipient = null
        if (binder != null && recipient != null) {
            runCatching { binder.unlinkToDeath(recipient, 0) }
        }
    }

    /** Drops the current binding and binds again; used once a stale connection was detected. */
    fun release() {
        // Errors from unbinding a connection that is not bound are ignored. ensureBound binds
        // again only if service and bound have been cleared by then.
        runCatching { appContext.unbindService(connection) }
        ensureBound()
    }

    /**
     * Polls every 50 ms and reads the service once more after the deadline. With a timeout of 0
     * the loop is skipped and the current value is returned at once.
     */
    fun awaitService(timeoutMs: Long): IUntrustedScriptService? {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            val svc = synchronized(lock) { service }
            if (svc != null) return svc
            Thread.sleep(50)
        }
        return synchronized(lock) { service }
    }

    /**
     * 调用方门控：调用方 UID 为自身 myUid，或是同一用户下落在隔离进程 UID 区间 [99000,100000)、
     * 且 PID 为本应用 [UntrustedScriptEngineService] 所在进程的调用方。
     */
    fun isCallerAllowed(): Boolean {
        // getCallingUid and getCallingPid identify the binder caller only during an incoming
        // transaction; outside one they return this process's own ids.
        val caller = Binder.getCallingUid()
        return automationBridgeExecutor.isCallerAllowed(caller, Binder.getCallingPid())
    }
}
