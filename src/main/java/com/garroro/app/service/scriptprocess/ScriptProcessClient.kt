/*
 * Most remote calls here follow the same order: check ProcessEnabledChecker, request a bind
 * through unbind, block up to about ten seconds in waitForService, then call the
 * IScriptProcessService method, turning exceptions into null or a failed Result. The service
 * reference and bindPending are shared under serviceLock, which is held only for short reads and
 * writes and never across a remote call or a sleep. The suspend methods move blocking work to
 * Dispatchers.IO; getPid and prewarmForWorkingDirectory run on the caller's thread.
 */
package com.garroro.app.service.scriptprocess

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.util.Log
import app.di.InjectedApplication
import logging.LogHelper
import app.runtime2.RunSessionState
import app.process.ProcessEnabledChecker
import app.results.failureResult
import app.share.ProtectionState
import app.trust.ScriptTrustResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Main process side client of ScriptProcessService: binding, remote script execution,
 * stop/stopAll and prewarm via IPC.
 */
class ScriptProcessClient(
    val appContext: InjectedApplication,
    val automationBridgeExecutor: AutomationBridgeExecutor,
) : ScriptProcessIpc {

    /**
     * Guarded by serviceLock, and every read in this class takes that lock; null means no service
     * is known yet and leads to a bind request.
     */
    @JvmField
    var service: IScriptProcessService? = null
    /**
     * Checked together with service under serviceLock so that concurrent callers issue a single
     * bindService; this class resets it only when bindService returns false.
     */
    @JvmField
    var bindPending = false

    /**
     * The last non-blank directory passed to prewarmForWorkingDirectory; it is volatile so reads
     * on other threads see it.
     */
    @Volatile
    @JvmField
    var workingDirectory: String? = null

    @Volatile
    @JvmField
    var scriptDirectory: String? = null

    @Volatile
    @JvmField
    var ready: Boolean = false
    @JvmField
    var connectThread: Thread? = null
    @JvmField
    val serviceLock = Object()
    @JvmField
    val auxLock = Object()
    val clientState = ClientState()
    val serviceConnection = ScriptServiceConnection(this)

    /** Receives the script process's console lines and run events; registered on every connect. */
    @JvmField
    val callback = ScriptProcessCallbackImpl()

    /**
     * Null covers three cases: the process is disabled, no service arrived within the wait, or the
     * remote call threw or returned null.
     */
    override suspend fun prepareRunSession(request: PrepareRunSessionRequest?): PrepareRunSessionReply? {
        if (!isConnected()) return null
        return withContext(Dispatchers.IO) {
            unbind()
            val service = waitForService() ?: return@withContext null
            runCatching { service.prepareRunSession(request) }.getOrNull()
        }
    }

    override fun unbind() {
        if (!isConnected()) return
        // The check and the set happen in one synchronized block, so of two racing callers only
        // one reaches bindService; a known or pending connection makes this call do nothing.
        synchronized(serviceLock) {
            if (service != null || bindPending) return
            bindPending = true
        }
        val intent = Intent(appContext, ScriptProcessService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running; BIND_WAIVE_PRIORITY keeps the
        // binding from raising the service process's priority.
        val flags = Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY
        val bound = appContext.bindService(intent, serviceConnection, flags)
        // Without this reset, a failed bind would leave bindPending true and every later call
        // would skip binding.
        if (!bound) {
            synchronized(serviceLock) { bindPending = false }
            Log.w("ScriptProcessClient", "bindService(ScriptProcessService) returned false")
        } else {
            Log.i("RunPipeline", "scriptProcessBindRequested process=main")
        }
    }

    /**
     * Reports whether the script process is enabled, not whether the service is bound; the calls
     * in this class return early when it is false.
     */
    override fun isConnected(): Boolean = ProcessEnabledChecker.isEnabled(appContext)

    override suspend fun stopScript(path: String?): Boolean? {
        if (!isConnected()) return null
        return withContext(Dispatchers.IO) {
            unbind()
            val service = waitForService() ?: return@withContext null
            runCatching { service.stopScript(path) }.getOrNull()
        }
    }

    override fun getPid(): Int? {
        if (!isConnected()) return null
        // This call does not wait: with no service it requests a bind and returns null at once.
        val connection = synchronized(serviceLock) { service } ?: run {
            unbind()
            return null
        }
        val result = runCatching { connection.stopAll() }
        result.exceptionOrNull()?.let { e ->
            LogHelper.logWithPrefix("stopAll remote: ", e.message, "ScriptProcessClient")
        }
        // The automation bridge executor is cleared only when stopAll returned a value; a thrown
        // error or a null reply leaves it untouched.
        val stopped = result.getOrNull()
        if (stopped != null) {
            automationBridgeExecutor.clear()
        }
        return stopped
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("executeScriptFile")
    override suspend fun executeScript(
        scriptPath: String,
        workDir: String?,
        stopPrevious: Boolean,
        expectedPkg: String?,
    ): Result<String> {
        if (!isConnected()) return failureResult("Remote script process unavailable")
        // Each call gets a fresh UUID as its request id, and ProtectionState.maxLevel is sent in
        // wire form.
        val requestId = UUID.randomUUID().toString()
        val protectionLevel = ProtectionState.maxLevel.toWire()
        val request = ScriptExecutionRequest(
            scriptPath,
            workDir,
            requestId,
            stopPrevious,
            protectionLevel,
            expectedPkg,
        )
        return withContext(Dispatchers.IO) {
            unbind()
            val service = waitForService()
                ?: return@withContext failureResult("ScriptProcessService unavailable")
            executeRemote(service, request)
        }
    }

    @JvmName("executeForwardedScriptFile")
    suspend fun executeForwardedScriptFile(
        scriptPath: String,
        expectedPkg: String?,
        workDir: String?,
    ): Result<String> {
        if (!ProcessEnabledChecker.isEnabled(appContext)) {
            return failureResult("forwarded UI script must be dispatched from main")
        }
        // Only paths that ScriptTrustResolver classifies as FORWARDED_UI are accepted; this
        // rejection yields an IllegalStateException instead of failureResult.
        if (ScriptTrustResolver.resolve(scriptPath, null) != ScriptPathKind.FORWARDED_UI) {
            Log.w("ScriptProcessClient", "executeForwardedScriptFile rejected path=$scriptPath")
            return Result.failure(IllegalStateException("not a forwarded UI script path"))
        }
        val requestId = UUID.randomUUID().toString()
        val protectionLevel = ProtectionState.maxLevel.toWire()
        // stopPrevious is always true here, while executeScript lets its caller choose.
        val request = ScriptExecutionRequest(
            scriptPath,
            workDir,
            requestId,
            true,
            protectionLevel,
            expectedPkg,
        )
        // ForwardedUiDispatchCoroutine serves as the withContext block, so the dispatch runs on
        // Dispatchers.IO and its Result is returned.
        @Suppress("UNCHECKED_CAST")
        return withContext(
            Dispatchers.IO,
            ForwardedUiDispatchCoroutine(this, scriptPath, workDir, request, null) as suspend CoroutineScope.() -> Result<String>,
        )
    }

    // Polls up to 200 times, 50 ms apart, for the bound service.
    fun waitForService(): IScriptProcessService? {
        // At 50 ms per try, this blocks the calling thread for up to about 10 s. The lock covers
        // only the read, so it is free during each sleep, and a last read after the loop catches a
        // late connection.
        repeat(200) {
            synchronized(serviceLock) {
                val current = service
                if (current != null) return current
            }
            Thread.sleep(50L)
        }
        return synchronized(serviceLock) { service }
    }

    override fun prewarmForWorkingDirectory(workingDirectory: String, scriptDirectory: String?): Long? {
        if (!isConnected()) return null
        // A blank working directory returns null before anything is stored or bound; otherwise the
        // wait below may block the caller for up to about 10 s.
        val safeWorkingDirectory = workingDirectory.takeIf { it.isNotBlank() } ?: return null
        this.workingDirectory = safeWorkingDirectory
        this.scriptDirectory = scriptDirectory?.takeIf { it.isNotBlank() }
        unbind()
        val connection = synchronized(serviceLock) { service } ?: waitForService() ?: return null
        val result = runCatching {
            // Negative remote values map to null: a reply of -1 gives null, while 1500 gives 1500.
            connection.prewarmForWorkingDirectory(safeWorkingDirectory, scriptDirectory).takeIf { it >= 0L }
        }
        result.exceptionOrNull()?.let { e ->
            LogHelper.logWithPrefix("prewarmForWorkingDirectory remote: ", e.message, "ScriptProcessClient")
        }
        return result.getOrNull()
    }

    companion object {
        @JvmStatic
        @JvmName("executeRemote")
        fun executeRemote(service: IScriptProcessService, request: ScriptExecutionRequest): Result<String> {
            val result = runCatching {
                val requestId = request.requestId
                val scriptFilePath = request.scriptFilePath
                // Keeps the text after the last slash, or the whole path when there is none:
                // /sdcard/a/b.js gives b.js, and b.js stays b.js.
                val scriptName = scriptFilePath.substringAfterLast('/', scriptFilePath)
                Log.i(
                    "RunPipeline",
                    "ipcExecuteDispatch process=main requestId=$requestId script=$scriptName wd=" +
                        RunSessionState.shortPath(request.workingDirectory),
                )
                service.executeScriptFile(request)
            }
            val error = result.exceptionOrNull()
            // A null reply, an unsuccessful reply and a thrown error each become a failed Result.
            // A RemoteException is wrapped in a plain Exception with it as the cause; other errors
            // are returned as thrown.
            return if (error == null) {
                val reply = result.getOrNull()
                if (reply == null) {
                    failureResult("Remote executeScriptFile returned null (binder transaction failed)")
                } else if (reply.success) {
                    // A successful reply with null output yields an empty string.
                    Result.success(reply.output ?: "")
                } else {
                    reply.errorType
                    Result.failure(ScriptProcessException(reply.errorMessage ?: "Remote script execution failed"))
                }
            } else if (error is RemoteException) {
                Result.failure(Exception(error.message ?: "Remote execution failed", error))
            } else {
                Result.failure(error)
            }
        }
    }
}
