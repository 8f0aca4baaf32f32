/*
 * Forwards the upstream global console's log output into two shared flows: new lines go to `lines`
 * and clear events go to `clears`. tryAttach creates a java.lang.reflect.Proxy for the console's
 * LogListener interface. It registers the proxy through an addLogListener method or, failing that,
 * by adding a WeakReference to an mLogListeners list. Until tryAttach succeeds, nothing arrives
 * from the proxy, so snapshotExisting reads entries the console already holds. Both paths convert
 * entries through toLogLine, which reads fields or getters reflectively and stamps the current
 * runTag. acceptExternalLines pushes lines from other sources into the same `lines` flow.
 */
package app.runtime2

import android.util.Log
import app.core.Prefs
import app.upstream.AppRuntime
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.lormerex.lormerex.core.console.ConsoleImpl

/**
 * 将 **GlobalConsole** 运行时日志转为 [Line]：注册 `ConsoleImpl.LogListener` 代理（优先 `addLogListener`，
 * 否则写入 `mLogListeners` 字段），监听 **onNewLog / onLogClear**。
 */
internal object ConsoleBridge {
    private const val TAG = "AutoJs6ConsoleBridge"

    /**
     * globalConsole and listenerProxy are assigned together, only after registration succeeds.
     * tryAttach treats both being non-null as "already attached".
     */
    @Volatile
    private var globalConsole: Any? = null

    @Volatile
    private var listenerProxy: Any? = null

    /**
     * Read each time toLogLine runs, so a change applies to every console entry converted
     * afterwards, including snapshot entries; external lines bring their own tags.
     */
    @Volatile
    var runTag: String? = null

    /**
     * 从 **GlobalConsole** 的 logEntries（`getLogEntries()` 或字段）读取已有日志的快照；失败时返回空列表。
     */
    fun snapshotExisting(): List<Line> {
        // Uses the attached console first, then whatever the runtime currently exposes; with
        // neither, the snapshot is empty.
        val console = globalConsole ?: AppRuntime.getGlobalConsole() ?: return emptyList()
        return runCatching {
            val entries = readLogEntries(console) ?: return emptyList()
            // Locks the list object itself while copying, so writers that also synchronize on it
            // cannot change it mid-copy. Entries toLogLine cannot read are dropped.
            synchronized(entries) {
                entries.mapNotNull { o ->
                    if (o != null) {
                        toLogLine(o)
                    } else {
                        null
                    }
                }
            }
        }
            .getOrElse { e ->
                Log.w(TAG, "snapshotExisting: ${e.message}")
                // Any reflection failure yields an empty list instead of propagating.
                emptyList()
            }
    }

    /**
     * 匹配形如 `HH:mm:ss.SSS/级别: ` 的行首前缀。
     */
    val LINE_PATTERN: Regex = Regex("^\\d{2}:\\d{2}:\\d{2}\\.\\d{3}/[VDIWEA]: ")

    /** 新日志行；缓冲满时丢弃最旧的 */
    private val lineChannel = MutableSharedFlow<Line>(
        extraBufferCapacity = 256,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * With no replay, emissions made while nobody collects are lost. tryEmit never suspends; a
     * lagging collector loses the oldest of the 256 buffered lines.
     */
    val lines = lineChannel.asSharedFlow()
    /**
     * The mutable flow is public; clears is its read-only view.
     */
    val clearChannel = MutableSharedFlow<Unit>(
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val clears = clearChannel.asSharedFlow()

    /**
     * 接收外部来源的日志行：各数组按最短长度对齐，空内容跳过，超过 65536 字符的内容被截断。
     */
    fun acceptExternalLines(
        ids: LongArray,
        timestamps: LongArray,
        levels: IntArray,
        contents: Array<String>,
        runTags: Array<String?>?,
    ) {
        // An empty ids array ends the call even if the other arrays hold data.
        if (ids.isEmpty()) return
        // The shortest of the four arrays wins; runTags is excluded and read with getOrNull, so a
        // shorter runTags just yields null tags. Example: 5 ids and 3 timestamps emit at most 3
        // lines.
        val n = minOf(
            ids.size,
            timestamps.size,
            levels.size,
            contents.size,
        )
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "acceptExternalLines n=$n tagged=" + (runTags?.count { it != null } ?: 0))
        }
        for (i in 0 until n) {
            // Skipping empty content still advances i, so ids, levels and timestamps stay aligned
            // with their contents.
            var c = contents[i].takeIf { it.isNotEmpty() } ?: continue
            if (c.length > 65_536) {
                // Example: 70,000 characters keep the first 65,536 plus the marker "…[truncated
                // 4464 chars]".
                c = c.take(65_536) + "\u2026[truncated ${c.length - 65_536} chars]"
            }
            // The tryEmit result is ignored; under DROP_OLDEST it is not a back-pressure signal.
            lineChannel.tryEmit(
                Line(
                    androidLogLevel = levels[i],
                    id = ids[i],
                    timestampMillis = timestamps[i],
                    rawContent = c,
                    runTag = runTags?.getOrNull(i),
                ),
            )
        }
    }

    /**
     * @return 是否已注册（或此前已注册）监听器；否则 false，可稍后重试
     */
    fun tryAttach(): Boolean {
        // Locking on the object serializes concurrent attempts, so at most one proxy gets
        // registered per attach.
        synchronized(this) {
            if (listenerProxy != null && globalConsole != null) return true
            // Attaching is deferred until Prefs.upstreamReady; the caller sees false and may
            // retry.
            if (!Prefs.upstreamReady) {
                Log.d(TAG, "Upstream not ready; skip console attach")
                return false
            }
            // A `return false` inside the block exits tryAttach directly. Thrown exceptions are
            // caught and reported as false through isSuccess; a block that completes yields true.
            return runCatching {
                val console = AppRuntime.getGlobalConsole()
                    ?: run {
                        Log.d(TAG, "GlobalConsole not ready yet")
                        return false
                    }
                val logListener = findLogListenerClass(console)
                    ?: run {
                        Log.w(TAG, "ConsoleImpl.LogListener not found")
                        return false
                    }
                // The proxy lives in the listener interface's class loader and routes every call
                // to LogListenerHandler.
                val p = java.lang.reflect.Proxy.newProxyInstance(
                    logListener.classLoader,
                    arrayOf(logListener),
                    LogListenerHandler,
                )
                if (!registerLogListener(console, logListener, p)) {
                    Log.w(TAG, "Failed to register LogListener on ${console.javaClass.name}")
                    return false
                }
                // Stored only after registration, so any failed attempt leaves both fields null
                // and a later call tries again.
                listenerProxy = p
                globalConsole = console
                Log.i(
                    TAG,
                    "Attached GlobalConsole LogListener (covers console.log / toastLog / nested execScript)",
                )
            }
                .onFailure { e -> Log.w(TAG, "tryAttach: ${e.message}") }
                .isSuccess
        }
    }

    /**
     * Walks the class hierarchy for a nested interface named LogListener. It falls back to the
     * compiled ConsoleImpl.LogListener, so in practice it yields a class.
     */
    private fun findLogListenerClass(console: Any): Class<*>? {
        // 兼容将 LogListener 声明在 ConsoleImpl 或通用 Console 上
        var c: Class<*>? = console.javaClass
        while (c != null) {
            c.declaredClasses.find { it.simpleName == "LogListener" && it.isInterface }?.let { return it }
            c = c.superclass
        }
        return ConsoleImpl.LogListener::class.java
    }

    /**
     * Searches declared, including non-public, one-argument addLogListener methods up the
     * hierarchy. It accepts the first one whose parameter type can take the listener interface.
     */
    private fun registerLogListener(console: Any, logListener: Class<*>, proxy: Any): Boolean {
        // 主路径：反射调用 addLogListener
        var c: Class<*>? = console.javaClass
        var addMethod: java.lang.reflect.Method? = null
        while (c != null) {
            addMethod = c.declaredMethods.find { m: java.lang.reflect.Method ->
                m.name == "addLogListener" && m.parameterCount == 1 && m.parameterTypes[0].isAssignableFrom(logListener)
            }
            if (addMethod != null) {
                addMethod.isAccessible = true
                break
            }
            c = c.superclass
        }
        // Once a method is found, its invocation alone decides the result; the field fallback is
        // not tried after a failed invoke.
        if (addMethod != null) {
            return runCatching {
                addMethod.invoke(console, proxy)
                Log.d(TAG, "LogListener registered via addLogListener")
                true
            }
                .onFailure { e ->
                    Log.w(TAG, "addLogListener invoke failed: ${e.message}")
                }
                .getOrElse { false }
        }
        // 回退：直接向 mLogListeners 列表（CopyOnWriteArrayList / 其他可变列表）加入弱引用
        Log.w(TAG, "addLogListener not found; falling back to mLogListeners field")
        // The first class declaring mLogListeners decides the outcome; superclasses beyond it are
        // not searched.
        var sc: Class<*>? = console.javaClass
        while (sc != null) {
            val field = sc.declaredFields.find { it.name == "mLogListeners" }
            if (field != null) {
                return runCatching {
                    field.isAccessible = true
                    val list = field.get(console)
                    when (list) {
                        is java.util.concurrent.CopyOnWriteArrayList<*> -> {
                            @Suppress("UNCHECKED_CAST")
                            (list as java.util.concurrent.CopyOnWriteArrayList<Any?>).add(
                                java.lang.ref.WeakReference(proxy),
                            )
                        }
                        is MutableList<*> -> {
                            @Suppress("UNCHECKED_CAST")
                            val m = list as MutableList<Any?>
                            // Plain mutable lists are locked on the list itself while adding.
                            synchronized(m) {
                                m.add(java.lang.ref.WeakReference(proxy))
                            }
                        }
                        else -> {
                            Log.w(TAG, "mLogListeners unexpected type: ${list?.javaClass?.name}")
                            // This return leaves registerLogListener directly, bypassing
                            // runCatching's result.
                            return false
                        }
                    }
                    Log.d(TAG, "LogListener injected into mLogListeners (${list?.javaClass?.simpleName})")
                    true
                }
                    .onFailure { Log.w(TAG, "mLogListeners inject failed: ${it.message}") }
                    .getOrElse { false }
            }
            sc = sc.superclass
        }
        return false
    }

    /**
     * First tries a public no-argument getLogEntries. A non-list, non-null result gives null at
     * once. A null result or a thrown exception falls through to the logEntries field search.
     */
    private fun readLogEntries(console: Any): MutableList<*>? {
        runCatching {
            val m = console.javaClass.methods.find { it.name == "getLogEntries" && it.parameterCount == 0 }
            if (m != null) {
                val list = m.invoke(console)
                if (list is MutableList<*>) return list
                if (list != null) return null
            }
        }
        var c: Class<*>? = console.javaClass
        while (c != null) {
            c.declaredFields.find { it.name == "logEntries" }?.let { f ->
                f.isAccessible = true
                // The first logEntries field found decides; a value that is not a MutableList
                // gives null.
                return f.get(console) as? MutableList<*>
            }
            c = c.superclass
        }
        return null
    }

    /**
     * Object methods are answered with identity semantics, so the proxy behaves consistently
     * inside the console's listener collections.
     */
    private val LogListenerHandler: java.lang.reflect.InvocationHandler = java.lang.reflect.InvocationHandler { p, method, args ->
        if (method.declaringClass == Any::class.java) {
            when (method.name) {
                "toString" -> "AcmeUpstreamConsoleLogListener@${System.identityHashCode(p)}"
                "hashCode" -> System.identityHashCode(p)
                "equals" -> p === args?.getOrNull(0)
                else -> null
            }
        } else {
            // Always returns null, which suits the listener's callbacks; unknown methods are
            // ignored.
            when (method.name) {
                "onNewLog" -> {
                    // Conversion failures are swallowed so the console's own logging is never
                    // interrupted; return@InvocationHandler null just ends this callback.
                    runCatching {
                        val entry = args?.getOrNull(0) ?: return@InvocationHandler null
                        val line = toLogLine(entry) ?: return@InvocationHandler null
                        lineChannel.tryEmit(line)
                    }
                    null
                }
                "onLogClear" -> {
                    // A clear event carries no data; collectors of clears decide what to discard.
                    runCatching { clearChannel.tryEmit(Unit) }
                    null
                }
                else -> null
            }
        }
    }

    /**
     * id falls back from field to getter to -1, level from field to getter to Log.INFO. The
     * timestamp is the conversion time, so snapshot lines all get the time of the snapshot.
     */
    private fun toLogLine(entry: Any): Line? {
        val seq = readIntField(entry, "id")?.toLong()
            ?: invokeIntGetter(entry, "getId")?.toLong()
            ?: -1L
        val level = readIntField(entry, "level")
            ?: invokeIntGetter(entry, "getLevel")
            ?: Log.INFO
        var content: CharSequence? = null
        // Stops at the first class declaring a content field. If its value is not a CharSequence,
        // content stays null and the getter is tried.
        var c: Class<*>? = entry.javaClass
        while (c != null) {
            try {
                val f = c.getDeclaredField("content")
                f.isAccessible = true
                content = f.get(entry) as? CharSequence
                break
            } catch (_: NoSuchFieldException) {
                c = c.superclass
            }
        }
        if (content == null) {
            // Without a public no-argument getContent, the return leaves toLogLine with null;
            // invocation errors also give null.
            val o = runCatching {
                val m = entry.javaClass.methods.find { it.name == "getContent" && it.parameterCount == 0 }
                    ?: return null
                m.invoke(entry) as? CharSequence
            }.getOrNull()
            content = o
        }
        if (content == null) return null
        val text = content.toString()
        return Line(
            androidLogLevel = level,
            id = seq,
            timestampMillis = System.currentTimeMillis(),
            rawContent = text,
            runTag = runTag,
        )
    }

    /**
     * Returns from the first class declaring the field. A non-numeric value gives null without
     * checking superclasses.
     */
    private fun readIntField(obj: Any, name: String): Int? {
        var c: Class<*>? = obj.javaClass
        while (c != null) {
            try {
                val f = c.getDeclaredField(name)
                f.isAccessible = true
                when (val v = f.get(obj)) {
                    is Int -> {
                        return v
                    }
                    is Number -> {
                        return v.toInt()
                    }
                }
                return null
            } catch (_: NoSuchFieldException) {
                c = c.superclass
            }
        }
        return null
    }

    /**
     * Only public methods are considered; a missing method, an exception or a non-numeric result
     * all give null.
     */
    private fun invokeIntGetter(obj: Any, name: String): Int? {
        return runCatching {
            val m = obj.javaClass.methods.find { it.name == name && it.parameterCount == 0 } ?: return null
            when (val v = m.invoke(obj)) {
                is Int -> v
                is Number -> v.toInt()
                else -> null
            }
        }
            .getOrNull()
    }

    /**
     * 一行控制台日志：id、Android 日志级别、原始内容、时间戳（毫秒）与运行标签。
     */
    data class Line(
        val id: Long,
        val androidLogLevel: Int,
        val rawContent: String,
        val timestampMillis: Long,
        val runTag: String?,
    )
}
