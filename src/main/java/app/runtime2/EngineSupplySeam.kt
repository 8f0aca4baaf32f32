package app.runtime2

import android.util.Log
import app.adapter.EngineCleanup
import app.adapter.JsGateInstaller
import org.lormerex.lormerex.script.JavaScriptSource
import org.lormerex.lormerex.tool.Supplier
import java.util.concurrent.atomic.AtomicBoolean

/** Wraps the host's JavaScript engine Supplier in a proxy that serves pooled engines first. */
object EngineSupplySeam {
    /**
     * Set only after registerEngine succeeds, so a failed install is tried again on the next call.
     */
    @Volatile var installed = false
    /** The host's original engine supplier, kept once the proxy is installed. */
    @Volatile var originalSupplier: Any? = null

    /** Work dir that pool lookups are made for. */
    @Volatile var currentWorkDir: String? = null

    /** When set, engines from the original supplier are handed to it (UntrustedScriptEngineService sets it). */
    @Volatile var onEngineCreated: ((Any) -> Unit)? = null

    /** When false, every request goes straight to the original supplier. */
    @Volatile var serveEnabled = true

    /** Raised while withFreshEngineSuspend runs its block; pooled engines are not served meanwhile. */
    val suspendGuard = AtomicBoolean(false)

    private val guardLock = Any()
    private var guardDepth = 0

    /** Applies the JS gate to the engine's runtime, then passes the engine to EngineCleanup. */
    fun prepareEngine(engine: Any) {
        // Engines with no getRuntime, or a null runtime, get neither the gate nor cleanup
        // registration.
        val realRuntime = runCatching { engine.javaClass.getMethod("getRuntime").invoke(engine) }
            .getOrNull() ?: return
        JsGateInstaller.installGate(realRuntime)
        EngineCleanup.register(engine)
    }

    /** Enters the engine's own Rhino Context on the current thread; false when that is not possible. */
    fun enterEngineContext(engine: Any): Boolean {
        // Without Rhino on the classpath this returns false and the caller falls back to the host
        // supplier.
        val ctxClass = runCatching { org.mozilla.javascript.Context::class.java }.getOrNull() ?: return false
        return runCatching {
            // Superclasses are searched too, because the field may be declared on a base class;
            // the first field named context of Context type wins.
            val contextField = generateSequence(engine.javaClass) { it.superclass }
                .firstNotNullOfOrNull { klass ->
                    klass.declaredFields.firstOrNull { it.name == "context" && ctxClass.isAssignableFrom(it.type) }
                }
            if (contextField == null) {
                Log.w(
                    "HostEngineSupplySeam",
                    "enterEngineContext: context field not found on ${engine.javaClass.name}",
                )
                return false
            }
            contextField.isAccessible = true
            // A null context returns false without logging.
            val ctx = contextField.get(engine) ?: return false
            // Static Context.enter(Context) binds this engine's own Context to the calling thread.
            ctxClass.getMethod("enter", ctxClass).invoke(null, ctx)
            true
        }.onSuccess { entered ->
            if (entered) Log.i("RunPipeline", "engineContextEntered thread=${Thread.currentThread().name}")
        }.onFailure {
            Log.w("HostEngineSupplySeam", "enterEngineContext: ${it.message}")
        }.getOrDefault(false)
    }

    /** Context is thread-local; exits the Context entered on the current thread. */
    fun releaseEngineContext(): Boolean {
        val ctxClass = runCatching { org.mozilla.javascript.Context::class.java }.getOrNull() ?: return false
        return runCatching {
            // Static Context.exit() acts on the current thread; any throw becomes false.
            ctxClass.getMethod("exit").invoke(null)
            true
        }.onSuccess { exited ->
            if (exited) Log.i("RunPipeline", "engineContextReleased thread=${Thread.currentThread().name}")
        }.onFailure {
            Log.w("HostEngineSupplySeam", "releaseEngineContextOnCurrentThread: ${it.message}")
        }.getOrDefault(false)
    }

    @Suppress("UNCHECKED_CAST")
    fun installIfNeeded(executor: Any) {
        // Fast path once the proxy has been registered.
        if (installed) return
        runCatching {
            val engineName = runCatching {
                // The key under which the JavaScript supplier is stored; if it is missing or not a
                // String, install is skipped and installed stays false.
                JavaScriptSource::class.java.getField("ENGINE").get(null)
            }.getOrNull() as? String ?: run {
                Log.w("HostEngineSupplySeam", "install skipped: JavaScriptSource.ENGINE unavailable")
                return@runCatching
            }
            // The map is only read to fetch the original supplier; the proxy goes in through
            // registerEngine.
            val field = executor.javaClass.getDeclaredField("mEngineSuppliers").apply {
                isAccessible = true
            }
            val suppliers = field.get(executor) as? MutableMap<String, Any?> ?: run {
                Log.w("HostEngineSupplySeam", "install skipped: mEngineSuppliers not a map")
                return@runCatching
            }
            val original = suppliers[engineName] ?: run {
                Log.w("HostEngineSupplySeam", "install skipped: no supplier for $engineName")
                return@runCatching
            }
            // The proxy implements only Supplier, so every call lands in
            // PoolBackedSupplier.invoke.
            val proxy = java.lang.reflect.Proxy.newProxyInstance(
                Supplier::class.java.classLoader,
                arrayOf<Class<*>>(Supplier::class.java),
                PoolBackedSupplier(engineName, this, original),
            )
            // Prefer a registerEngine overload whose second parameter accepts the proxy.
            val registerMethod = executor.javaClass.methods.firstOrNull { m ->
                m.name == "registerEngine" && m.parameterCount == 2 &&
                    m.parameterTypes[0] == String::class.java &&
                    m.parameterTypes[1].isAssignableFrom(proxy.javaClass)
            } ?: executor.javaClass.getMethod(
                "registerEngine",
                String::class.java,
                Supplier::class.java,
            )
            // If this throws, originalSupplier and installed stay unchanged and onFailure logs it.
            registerMethod.invoke(executor, engineName, proxy)
            originalSupplier = original
            installed = true
            Log.i("RunPipeline", "engineSupplySeamInstalled engineName=$engineName serveEnabled=$serveEnabled")
        }.onFailure {
            Log.w("HostEngineSupplySeam", "installIfNeeded: ${it.message}")
        }
    }

    /**
     * Runs [block] with suspendGuard raised and lowers it again however the
     * block ends, once no other overlapping block is still running.
     */
    suspend fun <T> withFreshEngineSuspend(block: DryRunEvaluateSuspendBlock<T>): T {
        // Raised before the block runs, so supply calls made during it go to the host supplier.
        synchronized(guardLock) {
            guardDepth++
            suspendGuard.set(true)
        }
        try {
            return block()
        } finally {
            synchronized(guardLock) {
                if (--guardDepth == 0) suspendGuard.set(false)
            }
        }
    }
}
