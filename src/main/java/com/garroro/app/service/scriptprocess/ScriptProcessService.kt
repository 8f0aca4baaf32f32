package com.garroro.app.service.scriptprocess

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
import android.os.RemoteCallbackList
import android.util.Log
import app.core.Prefs
import app.runtime2.ConsoleBridge
import app.runtime2.ScriptEngineBridge
import app.runtime2.UpstreamInitializer
import app.runtime2.UpstreamReflectiveScriptRunner
import com.garroro.app.engine.IsolatedAutomationHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * Trusted script process (`:script`): runs script files and host probes on the upstream engine
 * through [upstreamScriptExecution], holds the sinks the main process hands over, and streams the
 * engine's console lines and run events back through [IScriptProcessCallback].
 */
class ScriptProcessService : Service() {
    /** Injected by ServiceMembersInjector; [onCreate] falls back to its own runner. */
    lateinit var upstreamScriptExecution: ScriptEngineBridge

    /** Injected; protected run sessions are prepared by it. */
    @JvmField
    var lcsRunSessionMaterializer: RunSessionPreparer? = null

    lateinit var automationBridgeExecutor: AutomationBridgeExecutor

    private val callbacks = RemoteCallbackList<IScriptProcessCallback>()
    private var automationSink: AutomationSink? = null
    private var consoleRelayScope: CoroutineScope? = null

    /** Absolute path of the script file being run, while a run is in progress. */
    @Volatile
    private var runningScriptPath: String? = null

    private val binder = object : IScriptProcessService.Stub() {
        override fun registerCallback(callback: IScriptProcessCallback?) {
            if (callback != null) callbacks.register(callback)
        }

        override fun unregisterCallback(callback: IScriptProcessCallback?) {
            if (callback != null) callbacks.unregister(callback)
        }

        override fun executeScriptFile(request: ScriptExecutionRequest?): ScriptExecutionReply {
            if (request == null) return ScriptExecutionReply.failure("BadRequest", "request required")
            val file = File(request.scriptFilePath)
            if (!file.isFile) {
                return ScriptExecutionReply.failure("ScriptNotFound", "script not found: ${request.scriptFilePath}")
            }
            Log.i(
                "RunPipeline",
                "ipcExecuteBegin process=script requestId=${request.requestId} script=${file.name}",
            )
            runningScriptPath = file.absolutePath
            try {
                return runRecorded(request.requestId, file.name, request.runTag) {
                    upstreamScriptExecution.invokeSerializable(file.absolutePath, request.workingDirectory)
                }
            } finally {
                runningScriptPath = null
            }
        }

        // The engine stops runs only all at once, so a matching path stops every run.
        override fun stopScript(path: String?): Boolean {
            if (path.isNullOrBlank()) return false
            val running = runningScriptPath ?: return false
            if (File(path).absolutePath != running) return false
            return stopAll() > 0
        }

        override fun prepareRunSession(request: PrepareRunSessionRequest?): PrepareRunSessionReply {
            if (request == null) return PrepareRunSessionReply.createFailure("prepareFailed", "request required")
            val materializer = lcsRunSessionMaterializer ?: return PrepareRunSessionReply.createFailure(
                "prepareUnavailable",
                "protected run sessions are not prepared in this process",
            )
            return runBlocking { materializer.materialize(request) }
        }

        override fun stopAll(): Int {
            val stopped = runCatching { upstreamScriptExecution.getVersionCode() }.getOrNull() ?: 1
            ConsoleBridge.runTag = null
            return stopped
        }

        override fun prewarmForWorkingDirectory(workingRoot: String?, script: String?): Long {
            if (workingRoot.isNullOrBlank()) return -1L
            return runCatching { upstreamScriptExecution.lookupLong(workingRoot, script) }.getOrNull() ?: -1L
        }

        override fun getAutomationSink(): AutomationSink? = automationSink

        override fun setAutomationSink(sink: AutomationSink?) {
            automationSink = sink
            IsolatedAutomationHost.setSink(sink)
        }

        override fun executeHostProbeScript(script: String?): ScriptExecutionReply {
            if (script.isNullOrEmpty()) return ScriptExecutionReply.failure("BadRequest", "script required")
            return runRecorded("probe-${System.nanoTime()}", "probe.js", null) {
                upstreamScriptExecution.invokeSerializableAsync(script, null)
            }
        }

        override fun setStreamSink(sink: StreamSink?) {
            IsolatedAutomationHost.setStreamSink(sink)
        }
    }

    /**
     * Runs [block] on the calling binder thread, telling the callbacks when the run starts and ends.
     * A null result means the upstream engine is not ready.
     */
    private fun runRecorded(
        runId: String,
        title: String,
        runTag: String?,
        block: suspend () -> java.io.Serializable?,
    ): ScriptExecutionReply {
        if (!Prefs.upstreamReady) {
            return ScriptExecutionReply.failure(
                "AutoJs6InitFailed",
                "script process engine not initialised" + Prefs.upstreamHint?.let { ": $it" }.orEmpty(),
            )
        }
        ConsoleBridge.runTag = runTag ?: runId
        broadcast { it.onExecutionStarted(runId, title) }
        val reply = try {
            @Suppress("UNCHECKED_CAST")
            val result = runBlocking { block() } as Result<String>?
            when {
                result == null -> ScriptExecutionReply.failure("UpstreamNotReady", "upstream engine not ready")
                result.isSuccess -> ScriptExecutionReply(true, result.getOrNull() ?: "", null, null)
                else -> {
                    val error = result.exceptionOrNull()
                    ScriptExecutionReply.failure(error?.javaClass?.simpleName ?: "ScriptFailed", error?.message)
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "script run failed", e)
            ScriptExecutionReply.failure(e.javaClass.simpleName, e.message)
        }
        // ScriptProcessCallbackImpl reads the flag as success and the text as the run's output.
        broadcast { it.onExecutionFinished(runId, reply.success, if (reply.success) reply.output else reply.errorMessage) }
        return reply
    }

    private fun broadcast(call: (IScriptProcessCallback) -> Unit) {
        synchronized(callbacks) {
            val count = callbacks.beginBroadcast()
            try {
                for (i in 0 until count) {
                    runCatching { call(callbacks.getBroadcastItem(i)) }
                }
            } finally {
                callbacks.finishBroadcast()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        if (!::upstreamScriptExecution.isInitialized) upstreamScriptExecution = UpstreamReflectiveScriptRunner()
        if (!::automationBridgeExecutor.isInitialized) automationBridgeExecutor = AutomationBridgeExecutor(application)
        if (!Prefs.upstreamReady) {
            Prefs.upstreamReady = UpstreamInitializer.initLormeRex(application)
            if (!Prefs.upstreamReady) Prefs.upstreamHint = "upstream runtime classes missing"
        }
        startConsoleRelay()
        Log.i("RunPipeline", "scriptProcessServiceCreated process=script pid=${Process.myPid()}")
    }

    /** Sends every engine console line to the callbacks as it is logged. */
    private fun startConsoleRelay() {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        consoleRelayScope = scope
        ConsoleBridge.tryAttach()
        // Undispatched, so both collectors subscribe before onCreate returns and no early line is lost.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ConsoleBridge.lines.collect { line ->
                broadcast {
                    it.onConsoleLines(
                        longArrayOf(line.id),
                        longArrayOf(line.timestampMillis),
                        intArrayOf(line.androidLogLevel),
                        arrayOf(line.rawContent),
                        arrayOf(line.runTag),
                    )
                }
            }
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ConsoleBridge.clears.collect { broadcast { it.onConsoleCleared() } }
        }
    }

    override fun onDestroy() {
        consoleRelayScope?.cancel()
        consoleRelayScope = null
        callbacks.kill()
        super.onDestroy()
    }

    private companion object {
        const val TAG = "ScriptProcessService"
    }
}
