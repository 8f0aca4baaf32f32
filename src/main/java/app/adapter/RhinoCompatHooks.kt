package app.adapter

import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Log
import app.adapter.ProRhinoCompat
import app.runtime2.RunSessionState
import lookup.UpstreamLookup
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.lormerex.lormerex.engine.ScriptEngineManager
import org.lormerex.lormerex.execution.ScriptExecutionListener
import org.mozilla.javascript.Scriptable

/**
 * Hook registration + listener dispatch. Owns the global
 * `globalListenerProxy`/`lifecycleCallbackProxy` references (cached so duplicate registration
 * is avoided across executions) and the once-per-execution coordinator.
 *
 * Two proxies are registered on ScriptEngineService:
 *
 * 1. A global `ScriptExecutionListener` proxy whose `onStart` runs the Pro compat install
 *    (covers engines.execScript / execScriptFile / timed tasks / UI activity).
 * 2. An additive `EngineLifecycleCallback` proxy; `onEngineCreate` only records the creation
 *    time, the install itself happens in [onScriptExecutionStarted].
 */
object RhinoCompatHooks {

    private const val TAG = "LormeRexProRhinoCompatHooks"

    /** Background scope for preparation work started from the main thread. */
    val hookScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Engine creation timestamps keyed by engine identity, used to compute invokeToStart. */
    val engineCreateAtByEngineId: MutableMap<Int, Long> = Collections.synchronizedMap(mutableMapOf<Int, Long>())

    /** When the last run's execute was invoked. */
    @Volatile
    var lastInvokeAt: Long = 0L

    /** Engine-create epoch consumed by the next [onScriptExecutionStarted]. */
    @Volatile
    var lastEngineCreateAt: Long = 0L

    /** Application reference used as the install context. */
    @JvmField
    @Volatile
    var application: Application? = null

    /**
     * Non-null only after registerGlobalScriptExecutionListener succeeded on the service.
     */
    @Volatile
    var globalListenerProxy: Any? = null

    /**
     * Non-null only after registerEngineLifecycleCallback succeeded on the service.
     */
    @Volatile
    var lifecycleCallbackProxy: Any? = null

    /**
     * add() returns false for an id already present, which drives the dedupe in
     * onScriptExecutionStarted.
     */
    val startedExecutionIds: MutableSet<Int> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * Called from the global `ScriptExecutionListener.onStart`. Payload is the actual
     * [org.lormerex.lormerex.execution.ScriptExecution].
     */
    @JvmStatic
    fun onScriptExecutionStarted(payload: Any?) {
        // application is preferred over ProRhinoCompat.host. With neither set, the start is
        // ignored without logging.
        val app: Context = application ?: ProRhinoCompat.host ?: return
        if (!ProRhinoCompat.enabled) return
        if (payload == null) return

        val nowMs = System.currentTimeMillis()
        // The id is null when getId is missing, fails, or does not return an Int.
        val executionId = kotlin.runCatching {
            payload.javaClass.getMethod("getId").invoke(payload) as? Int
        }.getOrNull()
        // The same ScriptExecution is only started once.
        if (executionId != null && !startedExecutionIds.add(executionId)) {
            Log.d(TAG, "onScriptExecutionStarted: dedupe skip ScriptExecution id=$executionId")
            return
        }

        // timeToStart from the engine-create marker when available; else from the engine-identity cache.
        val fast = lastEngineCreateAt
        val timeToStart: Long
        if (fast > 0L) {
            // The marker is cleared once it is used, so a later start without a fresh marker falls
            // back to the per-engine cache instead of reusing a stale time.
            lastEngineCreateAt = 0L
            timeToStart = nowMs - fast
        } else {
            val engine = kotlin.runCatching {
                payload.javaClass.getMethod("getEngine").invoke(payload)
            }.getOrNull()
            val createdAt = if (engine != null) engineCreateAtByEngineId[System.identityHashCode(engine)] else null
            // -1 means no creation time was found for this start.
            timeToStart = if (createdAt != null) nowMs - createdAt else -1L
        }
        val sourceLabel = resolveSourceLabel(payload)
        logExecutionModeFromScriptExecution(payload, executionId, sourceLabel)
        recordRunPipelineOnStart(executionId, timeToStart, sourceLabel)
        val threadName = Thread.currentThread().name
        val globalHookPresent = globalListenerProxy != null
        Log.d(TAG, "onScriptExecutionStarted: invokeToStart=${timeToStart}ms id=$executionId thread=$threadName globalHook=$globalHookPresent")
        PluginPreparer.beginExecution()
        synchronized(PluginPreparer.lock) {
            PluginPreparer.startedExecutions++
        }
        try {
            // A null engine returns from the whole method and skips every install step, but
            // startedExecutions has already been incremented above.
            val engine = payload.javaClass.getMethod("getEngine").invoke(payload) ?: return
            ProRhinoCompat.bindApplication(app, engine)
            val runtime = kotlin.runCatching {
                engine.javaClass.getMethod("getRuntime").invoke(engine)
            }.getOrNull()
            if (runtime != null) {
                val scriptPath = getScriptFilePath(payload)
                val workingDirectory = getConfigWorkingDirectory(payload)
                // Each pre-install step has its own try, so a failure in one is logged and the
                // following steps and install still run.
                try {
                    ShellChannelLock.recordTrust(workingDirectory ?: "", scriptPath ?: "", runtime)
                } catch (t: Throwable) {
                    Log.w(TAG, "preInstall noteExecution failed (install continues): ${t.message}", t)
                }
                try {
                    ShellChannelLock.retargetShellSupplier(runtime)
                } catch (t: Throwable) {
                    Log.w(TAG, "preInstall armShellSupplier failed (install continues): ${t.message}", t)
                }
            }
            val threads = if (runtime != null) {
                kotlin.runCatching {
                    runtime.javaClass.getMethod("getThreads")?.invoke(runtime)
                }.getOrNull()
            } else {
                null
            }
            try {
                PluginPreparer.trackPendingItem(threads)
            } catch (t: Throwable) {
                Log.w(TAG, "preInstall noteThreadsHandleForGrace failed (install continues): ${t.message}", t)
            }
            val scriptText = getScriptText(payload)
            try {
                // Keep the main thread free: prepare in the background when started there.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    hookScope.launch {
                        PluginPreparer.prepareBeforeScriptExecution(app, runtime, scriptText)
                    }
                } else {
                    PluginPreparer.prepareBeforeScriptExecution(app, runtime, scriptText)
                }
            } catch (t: Throwable) {
                Log.w(TAG, "preInstall prepareBeforeScriptExecution failed (install continues): ${t.message}", t)
            }
            // reapply is read before install() runs, so it reflects whether this top-level scope
            // was in installedScopes before this execution's install call.
            var reapply = false
            val context = ProRhinoCompat.engineRhinoContext(engine)
            if (context != null) {
                val scope = runtime?.let(ProRhinoCompat::topLevelScope) as? Scriptable
                if (scope != null) {
                    reapply = ProRhinoCompat.bootstrappedScopes.contains(scope)
                }
            }
            val installStart = System.currentTimeMillis()
            // install() is called inside the log message, so removing or changing this log line
            // also drops the install for this execution.
            Log.i("RunPipeline", "proCompatAtOnStart installed=${ProRhinoCompat.installForScope(app, engine)} ms=${System.currentTimeMillis() - installStart} id=$executionId")
            if (reapply) {
                val reapplyStart = System.currentTimeMillis()
                ProRhinoCompat.reapplyPerExecution(app, engine)
                Log.i("RunPipeline", "proCompatReapplyMs=${System.currentTimeMillis() - reapplyStart} id=$executionId")
            }
            val patchStart = System.currentTimeMillis()
            ProRhinoCompat.reapplyUiProxyPatch(app, engine)
            Log.d(TAG, "uiProxyPatch ms=${System.currentTimeMillis() - patchStart} id=$executionId")
            ProRhinoCompat.bindApplication(app, engine)
            if (runtime != null) {
                JsGateInstaller.installGate(runtime)
                val armed = ChannelGate.contextOf(engine)?.let(ChannelGate::armContext) ?: false
                Log.i("RunPipeline", "proCompatWrapFactoryArm armed=$armed id=$executionId thread=${Thread.currentThread().name}")
            }
        } catch (t: Throwable) {
            Log.w(TAG, "onScriptExecutionStarted: ${t.message}", t)
        }
    }

    private fun resolveSourceLabel(payload: Any): String? {
        val source = kotlin.runCatching {
            payload.javaClass.getMethod("getSource").invoke(payload)
        }.getOrNull() ?: return null
        val file = kotlin.runCatching {
            source.javaClass.getMethod("getFile").invoke(source) as? File
        }.getOrNull()
        // The file name is preferred. getName() is used only when there is no File, and null is
        // returned when neither can be read.
        if (file != null) return file.name
        return kotlin.runCatching {
            source.javaClass.getMethod("getName").invoke(source) as? String
        }.getOrNull()
    }

    /** Logs NORMAL/UI mode of the execution and latches UI mode into an active run session. */
    private fun logExecutionModeFromScriptExecution(payload: Any, executionId: Int?, sourceLabel: String?) {
        kotlin.runCatching {
            val m = payload.javaClass.getMethod("getSource")
            val source = m.invoke(payload) ?: return@runCatching
            val flags = source.javaClass.getMethod("getExecutionMode").invoke(source) as? Int
                ?: return@runCatching
            // Only bit 1 of the execution-mode flags is checked. Any value with it set counts as
            // UI.
            val modeLabel = if ((flags and 1) != 0) "UI" else "NORMAL"
            if (modeLabel == "UI") {
                synchronized(RunSessionState.lock) {
                    // UI mode is latched only while a session is active. Otherwise it is only
                    // logged.
                    if (RunSessionState.sessionActive) RunSessionState.latched = true
                }
            }
            val scriptSuffix = sourceLabel?.let { " script=$it" } ?: ""
            Log.i("RunPipeline", "executionMode=$modeLabel id=${executionId ?: -1}$scriptSuffix")
        }.onFailure { Log.w(TAG, "logExecutionModeFromScriptExecution: ${it.message}") }
    }

    /** Appends a start record to the active run session, if any. */
    private fun recordRunPipelineOnStart(executionId: Int?, timeToStart: Long, sourceLabel: String?) {
        // -1 stands for an execution whose id could not be read.
        val id = executionId ?: -1
        synchronized(RunSessionState.lock) {
            if (RunSessionState.sessionActive) {
                val now = System.currentTimeMillis()
                val starts = RunSessionState.records
                // For the first record sinceFirst is 0 and sincePrevious is -1. With earlier
                // starts at 1000 and 1500 and now at 1800, sinceFirst is 800 and sincePrevious is
                // 300.
                val firstAt = starts.firstOrNull()?.onStartMs ?: now
                val previousAt = starts.lastOrNull()?.onStartMs
                val sinceFirst = if (starts.isEmpty()) 0L else now - firstAt
                val sincePrevious = if (previousAt != null) now - previousAt else -1L
                starts.add(RunSessionState.OnStartRecord(id, sourceLabel, now, timeToStart, sinceFirst, sincePrevious))
            }
        }
    }

    /**
     * Registers the EngineLifecycleCallback proxy on ScriptEngineService. Additive — does not
     * replace the service's existing observer.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hookEngineLifecycle(service: Any) {
        // runCatching also catches the error raised when the class cannot be loaded. The lifecycle
        // proxy then stays null and registration is retried on the next call.
        val callbackClass = kotlin.runCatching {
            ScriptEngineManager.EngineLifecycleCallback::class.java
        }.getOrElse { ex ->
            Log.e(TAG, "EngineLifecycleCallback class missing: ${ex.message}")
            return
        }
        val handler = EngineLifecycleHandler
        val proxy = Proxy.newProxyInstance(callbackClass.classLoader, arrayOf(callbackClass), handler)
        // The register method is matched by name and a single parameter that accepts the proxy,
        // among public methods only.
        val method = service.javaClass.methods.firstOrNull {
            it.name == "registerEngineLifecycleCallback" && it.parameterCount == 1 &&
                it.parameterTypes[0].isAssignableFrom(proxy.javaClass)
        } ?: run {
            Log.w(TAG, "registerEngineLifecycleCallback not found on ${service.javaClass.name}")
            return
        }
        // The proxy is stored only after the invoke succeeds. If registration throws, the field
        // stays null and ensureGlobalHookRegistered tries again.
        method.invoke(service, proxy)
        lifecycleCallbackProxy = proxy
        Log.i(TAG, "Pro Rhino compat hooked on ScriptEngineService EngineLifecycleCallback (additive LinkedHashSet; does not replace ScriptEngineService observer)")
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hookGlobalExecutionListener(service: Any) {
        val listenerClass = ScriptExecutionListener::class.java
        val handler = GlobalListenerHandler
        val proxy = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass), handler)
        val method = service.javaClass.methods.firstOrNull {
            it.name == "registerGlobalScriptExecutionListener" && it.parameterCount == 1 &&
                it.parameterTypes[0].isAssignableFrom(proxy.javaClass)
        } ?: run {
            // Nothing else installs the compat layer when this method is missing.
            Log.e(TAG, "registerGlobalScriptExecutionListener not found on ${service.javaClass.name}; Pro Rhino compat UNAVAILABLE (loud-fail; no per-execute preamble fallback)")
            return
        }
        method.invoke(service, proxy)
        globalListenerProxy = proxy
        Log.i(TAG, "Pro Rhino compat hooked on ScriptEngineService global ScriptExecutionListener (covers engines.execScript / execScriptFile / timed tasks / UI activity)")
    }

    /** Returns the absolute path of the execution's source file, or null. */
    @JvmStatic
    fun getScriptFilePath(payload: Any): String? = kotlin.runCatching {
        val source = payload.javaClass.getMethod("getSource").invoke(payload) ?: return null
        // getFile is found by scanning public zero-argument methods. A missing method yields null
        // instead of an exception.
        val file = source.javaClass.methods.firstOrNull {
            it.name == "getFile" && it.parameterCount == 0
        }?.invoke(source)
        (file as? File)?.absolutePath
    }.getOrNull()

    @JvmStatic
    fun getScriptText(payload: Any): String? = kotlin.runCatching {
        val source = payload.javaClass.getMethod("getSource").invoke(payload) ?: return null
        kotlin.runCatching {
            source.javaClass.getMethod("getScript").invoke(source) as? String
        }.getOrNull()
    }.getOrNull()

    /** Returns the project working-directory anchor from `payload.getConfig().getWorkingDirectory()`. */
    @JvmStatic
    fun getConfigWorkingDirectory(payload: Any): String? = kotlin.runCatching {
        // A missing getConfig or getWorkingDirectory, a null config, or a non-String result all
        // yield null.
        val cfgMethod = payload.javaClass.methods.firstOrNull {
            it.name == "getConfig" && it.parameterCount == 0
        } ?: return null
        val cfg = cfgMethod.invoke(payload) ?: return null
        val wdMethod = cfg.javaClass.methods.firstOrNull {
            it.name == "getWorkingDirectory" && it.parameterCount == 0
        } ?: return null
        wdMethod.invoke(cfg) as? String
    }.getOrNull()

    /**
     * Registers both hook proxies on ScriptEngineService once the service exists.
     * Sticky once both proxies are registered; returns whether the global listener is registered.
     */
    @Synchronized
    fun ensureGlobalHookRegistered(): Boolean {
        // Both proxies must be set to short-circuit, so a missing lifecycle proxy is retried on
        // every call even though true is returned below.
        if (globalListenerProxy != null && lifecycleCallbackProxy != null) return true
        // Disabling compat stops new registration but leaves already registered proxies in place.
        if (!ProRhinoCompat.enabled) return false
        return kotlin.runCatching {
            val service = UpstreamLookup.getLormeRexInstance()?.let(UpstreamLookup::getScriptEngineService)
            if (service == null) {
                // Service not yet published — retry on next execution.
                Log.d(TAG, "ScriptEngineService not ready yet; will retry on next execution")
                return false
            }
            if (lifecycleCallbackProxy == null) hookEngineLifecycle(service)
            if (globalListenerProxy == null) hookGlobalExecutionListener(service)
            // The result reflects only the global listener. The lifecycle proxy may still be
            // missing.
            globalListenerProxy != null
        }.getOrElse { t ->
            Log.e(TAG, "ensureGlobalHookRegistered FAILED (loud-fail; no preamble fallback): ${t.message}", t)
            false
        }
    }

    // === Listener proxies ===

    object GlobalListenerHandler : InvocationHandler {
        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            // Object methods are answered here with identity semantics, so each proxy is a
            // distinct element in hash-based listener sets.
            if (method.declaringClass == Any::class.java) {
                return when (method.name) {
                    "equals" -> proxy === args?.getOrNull(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> "ZhiliuProRhinoGlobalListener@${System.identityHashCode(proxy)}"
                    else -> null
                }
            }
            // onSuccess and onException both end the execution for PluginPreparer. Other listener
            // methods are ignored.
            when (method.name) {
                "onStart" -> onScriptExecutionStarted(args?.getOrNull(0))
                "onSuccess", "onException" -> {
                    PluginPreparer.onExecutionFinished()
                }
            }
            return null
        }
    }

    object EngineLifecycleHandler : InvocationHandler {
        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            if (method.declaringClass == Any::class.java) {
                return when (method.name) {
                    "equals" -> proxy === args?.getOrNull(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> "ZhiliuProRhinoEngineLifecycle@${System.identityHashCode(proxy)}"
                    else -> null
                }
            }
            when (method.name) {
                "onEngineCreate" -> {
                    val engine = args?.getOrNull(0)
                    if (engine != null) {
                        // Keyed by System.identityHashCode of the engine object. The lookup in
                        // onScriptExecutionStarted must hash the same object the same way.
                        engineCreateAtByEngineId[System.identityHashCode(engine)] = System.currentTimeMillis()
                    }
                    // Pro compat install is deferred to the global ScriptExecutionListener onStart.
                    Log.d(TAG, "onEngineCreate before init(); Pro inject deferred to global onStart")
                }
                "onEngineRemove" -> {
                    val engine = args?.getOrNull(0)
                    if (engine != null) {
                        engineCreateAtByEngineId.remove(System.identityHashCode(engine))
                    }
                }
            }
            return null
        }
    }
}
