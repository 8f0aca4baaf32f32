/*
 * Runs scripts in a separate service process and exposes that through a Binder.
 * executeScriptContent blocks the calling binder thread until the upstream runner finishes. The
 * set*Sink calls pass caller-supplied IPC objects to process-wide holders, but only after a
 * calling-uid check. onCreate must run first, because it assigns the runner, opens the
 * ClassShutter session and starts the console relay. The relay coroutine feeds upstream console
 * lines into a de-duplicated pending queue guarded by a lock, and every 100 ms it drains a bounded
 * batch and broadcasts it to each registered callback. A console clear empties the queue at once
 * and is announced to subscribers on the loop's next tick.
 */
package com.garroro.app.service.scriptprocess

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Process
import android.os.RemoteCallbackList
import android.util.Log
import app.adapter.ClassShutterInstaller
import app.adapter.ShellChannelLock
import kotlinx.coroutines.SupervisorJob
import app.core.Prefs
import app.httpproxy.ProxyInjector
import app.runtime2.ConsoleBridge
import app.runtime2.EngineSupplySeam
import app.runtime2.ScriptEngineBridge
import app.runtime2.UpstreamReflectiveScriptRunner
import com.garroro.app.engine.IsolatedAutomationHost
import com.garroro.app.engine.IsolatedRhinoNpmHost
import com.garroro.app.engine.ZhiliuIsolatedToastHook
import com.garroro.app.engine.ZhiliuUiExecHook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * untrusted 脚本引擎服务：在独立进程中执行脚本，接收主进程注入的各类 sink，
 * 并经 [UntrustedScriptCallback] 把上游 console 记录转发给主进程。
 */
class UntrustedScriptEngineService : Service() {
    /**
     * Every onBind returns this same instance, so all clients share one ScriptBinder and this
     * service's state.
     */
    private val binder = ScriptBinder()
    /**
     * RemoteCallbackList tracks callbacks from other processes and drops those whose process dies;
     * iterating it needs a beginBroadcast/finishBroadcast pair.
     */
    private val callbacks = RemoteCallbackList<UntrustedScriptCallback>()

    /**
     * 上游脚本执行入口；在 [onCreate] 中以 [UpstreamReflectiveScriptRunner] 初始化。
     */
    private lateinit var upstreamScriptExecution: ScriptEngineBridge

    /**
     * console relay 协程作用域：把上游 [ConsoleBridge] 的记录推送给 [callbacks]。
     */
    private var consoleRelayScope: CoroutineScope? = null

    /**
     * 保护 [consolePending] 与 [consoleSentIds] 的锁。
     */
    private val consoleRelayLock = Any()

    /**
     * 待广播的 console 行（按上游 id 去重 + 限流）。
     */
    private val consolePending = ArrayDeque<PendingConsoleLine>()

    /**
     * 已入队过的上游 console id 集合（用于去重）。
     */
    private val consoleSentIds = mutableSetOf<Int>()

    /**
     * 当前服务实例的 nonce（`System.currentTimeMillis() and 0xFFFFFFFFL`，为 0 时取 1），
     * 作为广播 id 的高 32 位，使服务重建后的 id 不与之前的冲突。
     */
    private var instanceNonce: Long = 1L

    /** 上游 console 清空时置位；relay 循环下一 tick 消费。 */
    @Volatile
    private var consoleClearRequested = false

    /**
     * Its methods run on this process's binder threads, not on the main thread, so state they
     * touch may also be touched at the same time by the relay coroutine.
     */
    private inner class ScriptBinder : IUntrustedScriptService.Stub() {
        override fun executeScriptContent(request: UntrustedScriptRequest): ScriptExecutionReply {
            val tag = request.displayName ?: "inline.js"
            val pid = Process.isIsolated()
            Log.i(
                "RunPipeline",
                "ipcUntrustedBegin process=untrusted isolated=$pid uid=${Process.myUid()} requestId=${request.requestId} name=$tag",
            )
            // Every path yields a reply. The early returns inside the try give specific failure
            // codes, and any Throwable becomes a failure whose code is the exception's simple
            // class name, so it is not rethrown to the caller.
            return try {
                // 执行前开启 ClassShutter 会话并把当前会话标为可信。
                ClassShutterInstaller.beginSession(emptyList())
                ShellChannelLock.setTrustedSession(true)
                // Readiness is checked before anything runs. When it is not ready the code is
                // AutoJs6InitFailed, and the stored hint, if there is one, is appended after a
                // colon.
                if (!Prefs.upstreamReady) {
                    val hint = Prefs.upstreamHint
                    Log.i(
                        "RunPipeline",
                        "ipcUntrustedUpstreamInitFailed requestId=${request.requestId} hint=$hint",
                    )
                    return ScriptExecutionReply.failure(
                        "AutoJs6InitFailed",
                        "isolated 上游引擎未初始化，脚本未执行（宿主 Rhino 回退已移除）" +
                            hint?.let { "：$it" }.orEmpty(),
                    )
                }
                // The run tag is set globally before the run and is not reset after it; stopAll is
                // where it goes back to null.
                ConsoleBridge.runTag = request.runTag
                // 阻塞等待上游执行结果；null 表示上游未就绪。
                val result =
                    runBlocking {
                        // runBlocking keeps this binder thread busy until the suspending upstream
                        // call completes, so the reply carries the final result.
                        upstreamScriptExecution.invokeSerializableAsync(request.scriptContent, null) as Result<String>?
                    }
                if (result == null) {
                    return ScriptExecutionReply.failure(
                        "UpstreamNotReady",
                        "上游引擎就绪态检查未通过，脚本未执行。",
                    )
                }
                // A successful null value is sent as an empty string. A failure carries the
                // exception message, or the fixed fallback text when the message is null.
                if (result.isSuccess) {
                    ScriptExecutionReply(true, result.getOrNull() ?: "", null, null)
                } else {
                    ScriptExecutionReply.failure(
                        "UntrustedScriptFailed",
                        result.exceptionOrNull()?.message ?: "untrustedScriptFailed",
                    )
                }
            } catch (e: Throwable) {
                Log.e(TAG, "executeScriptContent failed", e)
                ScriptExecutionReply.failure(e.javaClass.simpleName, e.message)
            }
        }

        override fun registerCallback(callback: UntrustedScriptCallback?) {
            if (callback != null) {
                // The callback is registered before the snapshot, so the relay loop already counts
                // it when the backlog reaches pending. Enqueue skips ids it has seen, so only
                // entries never queued before are added, and lines already broadcast to earlier
                // subscribers are not sent again.
                callbacks.register(callback)
                // 把上游已有的 console 记录补入 pending（按 id 去重），
                // 由 relay 循环随后广播给新订阅者。
                snapshotRelayBacklog()
                Log.i(
                    TAG,
                    "consoleCallback registered=${callbacks.registeredCallbackCount}",
                )
            }
        }

        override fun setAutomationSink(sink: AutomationSink?) {
            // When the uid guard rejects the caller, each setter returns without a word and leaves
            // the sink installed earlier in place.
            if (rejectSinkInjection("setAutomationSink")) return
            IsolatedAutomationHost.setSink(sink)
            Log.i(TAG, "automationSink set=${sink != null}")
        }

        override fun setFileSink(sink: IFileSink?) {
            if (rejectSinkInjection("setFileSink")) return
            IsolatedAutomationHost.setFileSink(sink)
            Log.i(TAG, "fileSink set=${sink != null}")
        }

        override fun setHttpSink(sink: IHttpSink?) {
            if (rejectSinkInjection("setHttpSink")) return
            ProxyInjector.setIpcSinkForIsolated(sink)
            Log.i(TAG, "httpSink set=${sink != null}")
        }

        override fun setNpmModuleSink(sink: NpmModuleSink?) {
            if (rejectSinkInjection("setNpmModuleSink")) return
            IsolatedRhinoNpmHost.sink = sink
            Log.i(TAG, "npmModuleSink set=${sink != null}")
        }

        override fun setScriptForwardSink(sink: ScriptForwardSink?) {
            if (rejectSinkInjection("setScriptForwardSink")) return
            ZhiliuUiExecHook.sink = sink
            Log.i(TAG, "scriptForwardSink set=${sink != null}")
        }

        override fun setStreamSink(sink: StreamSink?) {
            if (rejectSinkInjection("setStreamSink")) return
            IsolatedAutomationHost.setStreamSink(sink)
            Log.i(TAG, "streamSink set=${sink != null}")
        }

        override fun setToastSink(sink: ToastSink?) {
            if (rejectSinkInjection("setToastSink")) return
            ZhiliuIsolatedToastHook.sink = sink
            Log.i(TAG, "toastSink set=${sink != null}")
        }

        override fun stopAll(): Int {
            // 停止上游全部脚本；失败或无结果时返回 1。
            val cancelled =
                runCatching { upstreamScriptExecution.getVersionCode() }.getOrNull() ?: 1
            // Each close runs in its own runCatching, so a failing close does not skip the ones
            // after it.
            ConsoleBridge.runTag = null
            // 关闭本进程内残留的文件、流与事件句柄，失败时忽略。
            runCatching { IsolatedAutomationHost.closeAllFiles() }
            runCatching { IsolatedAutomationHost.closeAllStreams() }
            runCatching { IsolatedAutomationHost.closeAllEvents() }
            return cancelled
        }

        override fun unregisterCallback(callback: UntrustedScriptCallback?) {
            if (callback != null) {
                // RemoteCallbackList.unregister returns false for a callback it does not hold;
                // that result is ignored here.
                callbacks.unregister(callback)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        // The lateinit runner must be set before any binder call reaches executeScriptContent or
        // stopAll, which both read it.
        val upstreamRunner = UpstreamReflectiveScriptRunner()
        upstreamScriptExecution = upstreamRunner
        ShellChannelLock.setTrustedSession(true)
        ClassShutterInstaller.beginSession(emptyList())
        EngineSupplySeam.serveEnabled = false
        // 新建引擎时把 HTTP 代理注入其 runtime。
        EngineSupplySeam.onEngineCreated = { engine ->
            runCatching {
                // The runtime is fetched by reflection through the engine's getRuntime method. A
                // missing method or a null result (through !!) throws inside runCatching and is
                // only logged, so this hook does not throw to its caller.
                val runtime = engine.javaClass.getMethod("getRuntime").invoke(engine)!!
                ProxyInjector.injectIntoRuntime(runtime)
            }.onFailure {
                Log.w("IsolatedHttpProxy", "http proxy injectIntoEngine failed: ${it.message}")
            }
        }
        // If the factory listener fails to install, the failure is logged and startup continues.
        runCatching { ClassShutterInstaller.installFactoryListener() }
            .onFailure { Log.w(TAG, "classShutterFactory skipped: ${it.message}") }
        // 启动上游 console relay，把每条日志经
        // [UntrustedScriptCallback.onConsoleLines] push 给主进程。
        startConsoleRelay()
        Log.i(
            "RunPipeline",
            "untrustedScriptServiceCreated process=untrusted isolated=${Process.isIsolated()} uid=${Process.myUid()}",
        )
    }

    private fun startConsoleRelay() {
        // Only the low 32 bits of the clock are kept, so the nonce fits the upper half of a 64-bit
        // id. A result of exactly 0 is replaced by 1, so the nonce is never zero.
        instanceNonce = System.currentTimeMillis() and 0xFFFFFFFFL
        if (instanceNonce == 0L) instanceNonce = 1L
        // Dispatchers.Default keeps the relay off the main thread; onDestroy cancels this scope.
        consoleRelayScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        consoleRelayScope?.launch {
            runCatching {
                // 接入上游 ConsoleBridge。
                ConsoleBridge.tryAttach()
                // snapshot 已有的 console 历史（避免刚启动时错过最近日志）。
                snapshotRelayBacklog()
                // 收集上游新 console 行入 pending，由下方定时 drain 广播。
                launch {
                    // Upstream ids are narrowed to Int here. broadcastConsoleLines later masks
                    // them back into the low 32 bits of the cross-process id.
                    ConsoleBridge.lines.collect { entry ->
                        enqueueConsoleLine(
                            upstreamId = entry.id.toInt(),
                            level = entry.androidLogLevel,
                            content = entry.rawContent,
                            timestampMillis = entry.timestampMillis,
                            runTag = entry.runTag,
                        )
                    }
                }
                // 上游清空 console 时同步清本进程 pending，并在下一 tick 通知订阅者。
                launch {
                    ConsoleBridge.clears.collect {
                        // Pending lines and seen ids are dropped at once, so upstream ids can be
                        // queued again after a clear; only the notification waits for the loop.
                        clearConsolePending()
                        consoleClearRequested = true
                    }
                }
                Log.i(TAG, "ipcUntrustedConsoleRelayStart nonce=$instanceNonce")
                // Each tick sleeps 100 ms, announces a pending clear first, then sends at most one
                // batch of up to 256 lines or 262144 chars, which caps delivery at 2560 lines per
                // second. Both broadcasts run one after the other on this coroutine, so
                // beginBroadcast is never entered twice at once.
                while (isActive) {
                    delay(RELAY_FLUSH_INTERVAL_MS)
                    if (consoleClearRequested) {
                        // The flag is reset before the broadcast, so a clear that arrives during
                        // it sets the flag again and is announced on the next tick.
                        consoleClearRequested = false
                        broadcastConsoleCleared()
                    }
                    // 无订阅者时不动 pending，避免队列被取空后新订阅者拿不到。
                    if (callbacks.registeredCallbackCount > 0) {
                        val drained = drainConsolePending(maxLines = RELAY_MAX_LINES_PER_CALL, maxChars = RELAY_MAX_CHARS_PER_CALL)
                        if (drained.isNotEmpty()) {
                            broadcastConsoleLines(drained)
                        }
                    }
                }
            }.onFailure {
                // Cancellation from onDestroy also ends here, because runCatching catches the
                // CancellationException that delay throws.
                Log.w(TAG, "console relay stopped: ${it.message}")
            }
        }
    }

    /**
     * Called at relay start and on each registerCallback; a repeated call adds nothing for ids
     * already seen.
     */
    private fun snapshotRelayBacklog() {
        // 把 ConsoleBridge 已有 logs 立刻入 pending（去重由 consoleRelayLock + sent set 保证）。
        ConsoleBridge.snapshotExisting().forEach { entry ->
            enqueueConsoleLine(
                upstreamId = entry.id.toInt(),
                level = entry.androidLogLevel,
                content = entry.rawContent,
                timestampMillis = entry.timestampMillis,
                runTag = entry.runTag,
            )
        }
    }

    private fun enqueueConsoleLine(
        upstreamId: Int,
        level: Int,
        content: String,
        timestampMillis: Long,
        runTag: String?,
    ) {
        synchronized(consoleRelayLock) {
            // A duplicate id returns before the queue is touched. An id stays in consoleSentIds
            // after its line is sent or evicted, until clearConsolePending runs.
            if (!consoleSentIds.add(upstreamId)) return
            consolePending.addLast(
                PendingConsoleLine(
                    upstreamId = upstreamId,
                    androidLogLevel = level,
                    content = content.truncateForRelay(),
                    timestampMillis = timestampMillis,
                    runTag = runTag,
                ),
            )
            // 上限保护：无订阅者时 pending 也不无界增长，超出时丢弃最旧的行。
            while (consolePending.size > RELAY_MAX_PENDING_LINES) consolePending.removeFirst()
        }
    }

    private fun clearConsolePending() {
        synchronized(consoleRelayLock) {
            consolePending.clear()
            consoleSentIds.clear()
        }
    }

    private fun drainConsolePending(
        maxLines: Int,
        maxChars: Int,
    ): List<PendingConsoleLine> =
        synchronized(consoleRelayLock) {
            if (consolePending.isEmpty()) return@synchronized emptyList<PendingConsoleLine>()
            val drained = ArrayList<PendingConsoleLine>(minOf(consolePending.size, maxLines))
            var totalChars = 0
            // Example with maxChars 262144 and queued lengths 200000, 100000 and 50: the first
            // line is taken (total 200000); the second would bring it to 300000, so the batch ends
            // there, and the next drain takes the 100000 and 50 lines. The first line of a batch
            // is always taken, whatever its length.
            while (consolePending.isNotEmpty() && drained.size < maxLines) {
                val candidate = consolePending.first()
                val candidateLen = candidate.content.length
                // 单条超 maxChars：让其独占一次 drain（防永远飞不出去的尺寸死锁）。
                if (drained.isNotEmpty() && totalChars + candidateLen > maxChars) break
                drained.add(consolePending.removeFirst())
                totalChars += candidateLen
            }
            drained
        }

    private fun broadcastConsoleLines(lines: List<PendingConsoleLine>) {
        val n = lines.size
        // The lines are flattened into parallel arrays that share one index per line, and the same
        // arrays are handed to every callback.
        val ids = LongArray(n)
        val ts = LongArray(n)
        val levels = IntArray(n)
        val contents = arrayOfNulls<String>(n)
        for (i in 0 until n) {
            val line = lines[i]
            contents[i] = line.content
        }
        val runTags = arrayOfNulls<String>(n)
        for (i in 0 until n) {
            val line = lines[i]
            // 跨进程 id：高 32 位 instanceNonce + 低 32 位 upstreamId。
            ids[i] = (instanceNonce shl 32) or (line.upstreamId.toLong() and 0xFFFFFFFFL)
            ts[i] = line.timestampMillis
            levels[i] = line.androidLogLevel
            runTags[i] = line.runTag
        }
        // beginBroadcast snapshots the live callbacks. finishBroadcast must follow it in finally
        // even if a callback throws, or the next beginBroadcast fails.
        val count = callbacks.beginBroadcast()
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            val tagged = runTags.count { it != null }
            Log.d(TAG, "consoleRelayBroadcast n=$n tagged=$tagged")
        }
        try {
            for (i in 0 until count) {
                // Each callback is wrapped on its own, so a dead or failing client does not stop
                // delivery to the rest.
                runCatching {
                    callbacks
                        .getBroadcastItem(i)
                        .onConsoleLines(ids, ts, levels, contents, runTags)
                }
            }
        } finally {
            callbacks.finishBroadcast()
        }
    }

    private fun broadcastConsoleCleared() {
        val count = callbacks.beginBroadcast()
        try {
            for (i in 0 until count) {
                runCatching {
                    callbacks.getBroadcastItem(i).onConsoleCleared()
                }
            }
        } finally {
            callbacks.finishBroadcast()
        }
    }

    /** 超过 [RELAY_MAX_LINE_CHARS] 的行截断，并注明被截掉的字符数。 */
    private fun String.truncateForRelay(): String =
        if (length > RELAY_MAX_LINE_CHARS) {
            // Example: a 70000-char line becomes its first 65536 chars plus …[truncated 4464
            // chars], so a relayed line is longer than the cap only by that suffix.
            take(RELAY_MAX_LINE_CHARS) + "…[truncated ${length - RELAY_MAX_LINE_CHARS} chars]"
        } else {
            this
        }

    /**
     * 防御性 guard：只允许与本应用同 uid 的调用方注入 / 清 sink；
     * 其他调用方被拒绝并记录日志。
     */
    private fun rejectSinkInjection(label: String): Boolean {
        // Binder.getCallingUid reports the remote caller only while the incoming transaction is
        // handled, which is why each setter calls this first, on the binder thread.
        val caller = Binder.getCallingUid()
        // The caller's uid is compared with this application's uid from its ApplicationInfo; a
        // mismatch returns true, which the setters treat as a rejection.
        val allowed = applicationContext.applicationInfo.uid
        return if (caller != allowed) {
            Log.w(TAG, "$label rejected callerUid=$caller appUid=$allowed")
            true
        } else {
            false
        }
    }

    private data class PendingConsoleLine(
        val upstreamId: Int,
        /** `android.util.Log` 优先级（ERROR=6 / WARN=5 / INFO=4 / DEBUG=3 / VERBOSE=2）。 */
        val androidLogLevel: Int,
        val content: String,
        val timestampMillis: Long,
        /** 上游记录携带的 run 标签；可为 null。 */
        val runTag: String?,
    )

    override fun onDestroy() {
        /**
         * Cancelling the scope stops the relay loop and both collectors that were launched inside
         * it.
         */
        consoleRelayScope?.cancel()
        consoleRelayScope = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ZhiliuUntrustedScript"
        /**
         * This is the tick length of the relay loop; together with the per-call limits below it
         * bounds how much each subscriber receives.
         */
        private const val RELAY_FLUSH_INTERVAL_MS = 100L
        private const val RELAY_MAX_CHARS_PER_CALL = 262144
        private const val RELAY_MAX_LINES_PER_CALL = 256
        private const val RELAY_MAX_LINE_CHARS = 65536
        /**
         * This caps the number of queued lines, and enqueue enforces it whether or not anyone is
         * subscribed.
         */
        private const val RELAY_MAX_PENDING_LINES = 2000
    }
}
