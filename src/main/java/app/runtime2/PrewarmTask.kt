/*
 * Builds one idle Rhino engine ahead of time and parks it in a shared two-slot pool, so a later
 * run can start without creating an engine. The engine comes from the supplier held by
 * EngineSupplySeam. It is then initialised, given the ProRhinoCompat setup for the app context,
 * has its context released, and is added to EnginePool under its lock. Between these steps the
 * task rechecks whether a run session has begun. Unless allowDuringSession is set, a session makes
 * it destroy any engine it already built and return false. It returns true only once the engine is
 * pooled.
 */
package app.runtime2

import android.util.Log
import app.core.Prefs
import app.adapter.PluginPreparer
import app.adapter.ProRhinoCompat
import app.adapter.ShellChannelLock

/**
 * Each instance is invoked as a function; index only tags log lines, and workDir becomes the pool
 * key after trimming.
 */
class PrewarmTask(
    val runner: UpstreamReflectiveScriptRunner,
    val index: Int,
    val allowDuringSession: Boolean,
    val workDir: String?
) : () -> Boolean {

    override fun invoke(): Boolean {
        val warmSource = UpstreamReflectiveScriptRunner.findClass(
            "org.lormerex.lormerex.script.StringScriptSource"
        )
        // Without the script source class nothing is warmed and the task returns false at once.
        if (warmSource != null) {
            val script = warmSource.getConstructor(String::class.java, String::class.java).newInstance("warm_$index.js", "undefined;")
            UpstreamReflectiveScriptRunner.forceNormalExecutionMode(script)

            // This first session check runs before any engine exists, so an abort here has nothing
            // to clean up.
            if (!allowDuringSession && PluginPreparer.isSessionActive()) {
                Log.i("RunPipeline", "prewarm aborted reason=activeRunSession index=$index")
                return false
            }
            val startMs = System.currentTimeMillis()

            // When the seam is not yet installed, the engine service is taken from the runner, or
            // fetched through the instance if the runner holds none, and its manager is looked up
            // and logged.
            if (!EngineSupplySeam.installed) {
                val aj = runner.getLormeRexInstance(); var es = runner.scriptEngineService
                if (es == null) { if (aj != null) es = runner.getScriptEngineService(aj) }
                if (es != null) UpstreamReflectiveScriptRunner.findScriptEngineManager(es)?.let { m -> Log.i("RunPipeline", "engineSupplySeamPreinstalled branch=prewarm manager=${m.javaClass.simpleName}") }
            }
            // The engine is taken straight from the original supplier held by the seam.
            val supplier = EngineSupplySeam.originalSupplier
            // Any break in this chain leaves prewarmEngine null and ends in a false return: no
            // supplier, no zero-argument get, get throwing, or get returning null.
            val prewarmEngine = if (supplier != null) {
                val getMethod = supplier.javaClass.methods.find { it.name == "get" && it.parameterCount == 0 }
                if (getMethod != null) {
                    val engine = runCatching { getMethod.invoke(supplier) }
                    engine.exceptionOrNull()?.let { Log.w("HostEngineSupplySeam", "createEngineDirect: ${it.message}") }
                    val createdEngine = engine.getOrNull()
                    if (createdEngine != null) {
                        // The new engine gets the shell channel lock and goes through
                        // installIfNeeded before it is initialised.
                        ShellChannelLock.applyToRuntime(createdEngine)
                        EngineSupplySeam.installIfNeeded(createdEngine)
                        createdEngine
                    } else null
                } else {
                    Log.w("HostEngineSupplySeam", "createEngineDirect: Supplier.get not found")
                    null
                }
            } else {
                Log.w("HostEngineSupplySeam", "createEngineDirect: seam not installed")
                null
            }
            if (prewarmEngine != null) {
                // If the session check or init fails here, the engine is destroyed before
                // returning or rethrowing, so a half-initialised engine is never pooled.
                try {
                    if (!allowDuringSession && PluginPreparer.isSessionActive()) {
                        Log.i("RunPipeline", "prewarm aborted reason=activeRunSession index=$index")
                        UpstreamReflectiveScriptRunner.destroyQuietly(prewarmEngine)
                        return false
                    }
                    prewarmEngine.javaClass.methods.find { it.name == "init" && it.parameterCount == 0 }?.invoke(prewarmEngine)
                } catch (t: Throwable) {
                    UpstreamReflectiveScriptRunner.destroyQuietly(prewarmEngine)
                    throw t
                }

                // The third check runs after init, since a run may have started while init was
                // working.
                if (!allowDuringSession && PluginPreparer.isSessionActive()) {
                    UpstreamReflectiveScriptRunner.destroyQuietly(prewarmEngine)
                    return false
                }
                val proAt = System.currentTimeMillis()
                // Stays null when installForScope throws, and is false when there is no app
                // context or the install reports failure; only true marks the entry as a
                // registered host.
                var proCompatOk: Boolean? = null
                try {
                    val pluginCl = Prefs.appContext
                    proCompatOk = pluginCl != null && ProRhinoCompat.installForScope(pluginCl, prewarmEngine)
                    if (proCompatOk == true && pluginCl != null) {
                        ProRhinoCompat.warmReapplyModuleCache(pluginCl, prewarmEngine)
                    }
                } catch (t: Throwable) {
                    Log.w("AutoJs6UpstreamRunner", "proCompatAtPrewarm failed: ${t.message}")
                }
                val proMs = System.currentTimeMillis() - proAt
                Log.i("RunPipeline", "proCompatAtPrewarm installed=$proCompatOk ms=$proMs index=$index")
                val contextReleased = EngineSupplySeam.releaseEngineContext()
                val registeredHost = proCompatOk == true
                // A null or blank workDir is pooled as null; otherwise trailing slashes and
                // backslashes are cut, so "a/b/" becomes "a/b".
                val pooledWd = workDir?.takeIf { !it.isBlank() }?.trimEnd('/', '\\')
                val entry = EnginePool.Entry(pooledWd, prewarmEngine, System.currentTimeMillis(), Thread.currentThread(), registeredHost)
                // Only the two newest engines stay pooled; older ones are evicted.
                var evicted: EnginePool.Entry? = null
                // Entries are removed from the front until two remain, and the last one removed is
                // destroyed below, outside the lock. Example: with [A, B] pooled, adding C gives
                // [A, B, C], then A is removed and poolSize is 2. A null pooledWd keeps the
                // previous lastPooledWd.
                val poolSize = synchronized(EnginePool.lock) {
                    EnginePool.pool.addLast(entry)
                    while (EnginePool.pool.size > 2) {
                        evicted = EnginePool.pool.removeFirst()
                    }
                    EnginePool.lastPooledWd = pooledWd ?: EnginePool.lastPooledWd
                    EnginePool.pool.size
                }
                val evictedEntry = evicted
                if (evictedEntry != null) {
                    Log.i("RunPipeline", "enginePoolEvict pooledWd=${RunSessionState.shortPath(evictedEntry.pooledWd)} poolSize=$poolSize")
                    val evictedEngine = evictedEntry.engine
                    val createThread = evictedEntry.createThread
                    val destroyThread = Thread.currentThread()
                    // Eviction destroys the old engine on the current thread, which may differ
                    // from the thread that built it; each such case is counted and logged.
                    if (createThread != destroyThread) {
                        EnginePool.destroyThreadMismatchCount++
                        Log.w(
                            "RunPipeline",
                            "engineDestroyThreadMismatch createThread=${createThread.name} destroyThread=${destroyThread.name} count=${EnginePool.destroyThreadMismatchCount}"
                        )
                    }
                    // A failing destroy is only logged; the new entry stays pooled and the task
                    // still returns true.
                    runCatching {
                        evictedEngine.javaClass.methods.find { it.name == "destroy" && it.parameterCount == 0 }?.invoke(evictedEngine)
                    }.exceptionOrNull()?.let { Log.e("RunPipeline", "enginePoolDestroy: ${it.message}") }
                }
                Log.i("RunPipeline", "enginePoolOffer pooledWd=${RunSessionState.shortPath(pooledWd)} poolSize=$poolSize")
                Log.i("RunPipeline", "enginePrewarmMs=${System.currentTimeMillis() - startMs} index=$index keepAlive=true poolSize=$poolSize wd=${RunSessionState.shortPath(workDir)} contextReleased=$contextReleased allowDuringSession=$allowDuringSession")
                return true
            } else {
                Log.w("AutoJs6UpstreamRunner", "warmSingleIdleRhinoEngine[$index]: createEngineDirect unavailable")
                return false
            }
        } else {
            return false
        }
    }
}
