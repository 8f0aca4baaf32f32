package app.runtime2

import android.util.Log
import app.adapter.ShellChannelLock
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

// Hook point: EngineSupplySeam.installIfNeeded.
class PoolBackedSupplier(
    val engineName: String,
    val seam: EngineSupplySeam,
    val supplier: Any,
) : InvocationHandler {
    /**
     * Object methods are answered here without touching the host supplier, so the proxy can sit in
     * maps and logs; equals is identity only.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) {
            return when (method.name) {
                "toString" -> "HostPoolBackedSupplier($engineName)"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.firstOrNull()
                else -> null
            }
        }
        // Only get is forwarded; any other interface method fails loudly.
        if (method.name != "get") throw UnsupportedOperationException(method.name)

        // The pool is consulted only while serving is on and no withFreshEngineSuspend block is
        // running.
        if (EngineSupplySeam.serveEnabled && !EngineSupplySeam.suspendGuard.get()) {
            val lookupWd = EngineSupplySeam.currentWorkDir
            // Prefer the first compat-installed entry; otherwise take the head of the pool.
            val (pooledEngine, pooledEntry) = synchronized(EnginePool.lock) {
                // An empty pool yields two nulls, which leads to the miss branch below.
                if (EnginePool.pool.isEmpty()) return@synchronized null to null
                val compatFirst = EnginePool.pool.firstOrNull { it.compatInstalled }
                val e = if (compatFirst != null) {
                    // The entry leaves the deque under the lock, so no second caller can be handed
                    // the same engine.
                    EnginePool.pool.removeFirstOccurrence(compatFirst)
                    compatFirst
                } else {
                    EnginePool.pool.removeFirst()
                }
                e.engine to e
            }
            if (pooledEntry != null) {
                Log.i(
                    "RunPipeline",
                    "enginePoolAcquire poolServed=true poolLookupWd=${RunSessionState.shortPath(lookupWd)} pooledWd=${RunSessionState.shortPath(pooledEntry.pooledWd)} compatInstalled=${pooledEntry.compatInstalled} poolSize=${EnginePool.poolSize()}",
                )
                RunSessionState.recordPoolEntry(lookupWd, pooledEntry.pooledWd, true)
            }
            if (pooledEngine != null) {
                // Bind the engine's Context to this thread before handing it out.
                if (EngineSupplySeam.enterEngineContext(pooledEngine)) {
                    // Drop the "source" tag left from the work dir the engine was warmed for.
                    try {
                        // Looked up by reflection; any failure is ignored so that serving is not
                        // blocked.
                        pooledEngine.javaClass.getMethod("removeTag", String::class.java)
                            .invoke(pooledEngine, "source")
                    } catch (_: Throwable) {
                        // best-effort
                    }
                    // Same preparation order as the fallback path: shell channel first, then gate
                    // and cleanup.
                    ShellChannelLock.applyToRuntime(pooledEngine)
                    EngineSupplySeam.prepareEngine(pooledEngine)
                    EnginePrewarmCoordinator.notifyEngineServed()
                    return pooledEngine
                }
                Log.w(
                    "HostEngineSupplySeam",
                    "supplyEngine: context enter failed; destroying pooled engine",
                )
                // The entry is already out of the pool, so the engine is destroyed rather than
                // returned, and the request falls through to the host supplier.
                runCatching {
                    pooledEngine.javaClass.methods
                        .firstOrNull { it.name == "destroy" && it.parameterCount == 0 }
                        ?.invoke(pooledEngine)
                }.onFailure {
                    Log.i("HostEngineSupplySeam", "destroyEngineQuietly: ${it.message}")
                }
            } else {
                // currentWorkDir is read again here for the miss record.
                RunSessionState.recordPoolEntry(EngineSupplySeam.currentWorkDir, null, false)
                EnginePrewarmCoordinator.notifyEngineServed()
            }
        }
        // Pool empty, serving disabled or suspended, or Context enter failed — fall back
        // to the host Supplier.
        val get = supplier.javaClass.methods.firstOrNull {
            // Found by name because the supplier is held only as Any.
            it.name == "get" && it.parameterCount == 0
        } ?: throw IllegalStateException("Supplier.get not found on ${supplier.javaClass.name}")
        // A null from the host supplier is an error, never passed on to the executor.
        val r = get.invoke(supplier)
            ?: throw IllegalStateException("original Supplier.get returned null")
        ShellChannelLock.applyToRuntime(r)
        EngineSupplySeam.prepareEngine(r)
        // The HTTP proxy is injected only into engines from the host supplier, and only while
        // onEngineCreated is set.
        EngineSupplySeam.onEngineCreated?.invoke(r)
        return r
    }
}
