package com.garroro.app.service.scriptprocess

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Counts the live activities of the application and numbers its run sessions, so the runtime cache
 * (cacheDir/apps_runtime) is cleared once a session has ended and no activity is left
 * ([CacheClearScheduler], [SessionEndCacheClear]); [StartupCacheSweep] clears what an earlier
 * process left behind.
 */
class ScriptActivityTracker(@JvmField val application: Application) : Application.ActivityLifecycleCallbacks {
    @JvmField
    val lock = Any()

    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor(CacheClearThreadFactory())

    @Volatile
    @JvmField
    var activityCount = 0

    /** Number of the current run session; 0 until the first session starts. Guarded by [lock]. */
    @JvmField
    var version = 0L

    /** Module-cache key of the running session; guarded by [lock]. */
    @JvmField
    var pendingText: String? = null

    private val handler = Handler(Looper.getMainLooper())

    /** Registers for activity callbacks and sweeps entries last modified at or before now. */
    fun start() {
        application.registerActivityLifecycleCallbacks(this)
        executor.execute(StartupCacheSweep(this, System.currentTimeMillis()))
    }

    /** A run session starts: a new session number, with [text] as its module-cache key. */
    fun submit(text: String?) {
        synchronized(lock) {
            version++
            pendingText = text
        }
    }

    /**
     * [app.adapter.PluginPreparer]'s run-session hook: a start submits [runtimeId]; an end drops
     * the session's module-cache entry and schedules the clear of its runtime cache.
     */
    fun onRunSession(started: Boolean, runtimeId: String?) {
        if (started) {
            submit(runtimeId)
            return
        }
        val key = synchronized(lock) { pendingText }
        if (!key.isNullOrBlank()) {
            synchronized(ModuleCache.lock) {
                if (ModuleCache.entries.remove(key) != null) ModuleCache.recentKeys.remove(key)
            }
        }
        val current = synchronized(lock) { version }
        Log.i("RuntimeCacheClear", "runtimeCacheClearScheduled firstDelayMs=0")
        scheduleDelayed(current, 0L, 0L)
    }

    /** Checks again after [delayMs] whether the cache of session [version] can be cleared. */
    fun scheduleDelayed(version: Long, waitedMs: Long, delayMs: Long) {
        handler.postDelayed(CacheClearScheduler(this, version, waitedMs), delayMs)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityCount--
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
