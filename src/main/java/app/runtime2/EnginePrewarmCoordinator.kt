/*
 * Decides when the engine pool may be prewarmed, and starts a background refill after an engine is
 * handed out during an active run session. tryBeginPrewarm and clearPrewarming guard the
 * prewarming flag under lock. A caller that gets true owns the prewarm and must later call
 * clearPrewarming. notifyEngineServed uses refillInProgress so that at most one refill coroutine
 * is pending at a time, and it rechecks the session and pool size after a delay before invoking
 * refillTrigger. The pool counts as ready once enabled is set and it holds two engines.
 */
package app.runtime2

import app.adapter.PluginPreparer
import app.core.Prefs
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Prewarm coordination, tryBeginPrewarm, notifyEngineServed/refill flow. */
object EnginePrewarmCoordinator {
    @Volatile
    var prewarming = false
    val lock = Any()
    val refillInProgress = AtomicBoolean(false)
    /**
     * Set to true when tryBeginPrewarm turns a request away because a run session is active.
     */
    val deferredRefill = AtomicBoolean(false)
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Volatile
    var enabled = false
    @Volatile
    var poolTarget: Int? = null
    @Volatile
    var engineConfig: (() -> Any?)? = null
    @Volatile
    var refillTrigger: (() -> Any?)? = null

    fun tryBeginPrewarm(): Boolean {
        synchronized(lock) {
            // The checks run in order, so a ready pool returns false before any deferral is
            // recorded, even during an active session.
            if (isPoolReady()) return false
            if (PluginPreparer.isSessionActive()) {
                deferredRefill.set(true)
                Log.i("RunPipeline", "prewarm deferred reason=activeRunSession")
                return false
            }
            if (prewarming) {
                Log.i("RunPipeline", "prewarm deferred reason=alreadyInProgress")
                return false
            }
            prewarming = true
            return true
        }
    }

    fun clearPrewarming() {
        synchronized(lock) {
            prewarming = false
        }
    }

    fun isPoolReady(): Boolean {
        return enabled && EnginePool.poolSize() >= 2
    }

    /** Runs the idle prewarm trigger (PrewarmIdleTrigger); a failure is only logged. */
    suspend fun refillPool() {
        PrewarmIdleTrigger(2, null).invokeSuspend(Unit)
    }

    /** Warms the plugin dex cache once a session has ended (API 34 and up). */
    suspend fun warmDexCacheAfterSession() {
        val context = Prefs.appContext ?: return
        PluginPreparer.warmDexCacheOnIdle(context)
    }

    suspend fun collectGarbageAfterSession() = invokeSuspend()

    fun notifyEngineServed() {
        if (!PluginPreparer.isSessionActive()) {
            return
        }
        if (EnginePool.poolSize() >= 2) {
            return
        }
        // compareAndSet lets only one caller through, and the finally block resets the flag even
        // when the coroutine returns early.
        if (!refillInProgress.compareAndSet(false, true)) {
            Log.i("RunPipeline", "refill skipped reason=alreadyInProgress")
            return
        }
        scope.launch {
            // After 700 ms both checks are repeated, since the session may have ended or the pool
            // may have refilled in the meantime.
            delay(700)
            val start = System.currentTimeMillis()
            try {
                if (!PluginPreparer.isSessionActive()) {
                    Log.i("RunPipeline", "refill skipped reason=sessionEnded")
                    return@launch
                }
                if (EnginePool.poolSize() >= 2) {
                    Log.i("RunPipeline", "refill skipped reason=poolFull")
                    return@launch
                }
                Log.i("RunPipeline", "refillBegin poolSize=${EnginePool.poolSize()} target=2")
                // A thrown trigger error is logged and swallowed, so the duration log and the flag
                // reset still run.
                runCatching { refillTrigger?.invoke() }
                    .onFailure { error ->
                        Log.w("RunPipeline", "refill trigger failed: ${error.message}")
                    }
                val refillDuration = System.currentTimeMillis() - start
                Log.i("RunPipeline", "refillDoneMs=$refillDuration poolSize=${EnginePool.poolSize()}")
            } finally {
                refillInProgress.set(false)
            }
        }
    }
}
