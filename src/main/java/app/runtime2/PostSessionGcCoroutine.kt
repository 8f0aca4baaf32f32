/*
 * After an 800 ms wait, requests a garbage collection unless a run session is active, then logs
 * the time taken and the free heap measured beforehand.
 */
package app.runtime2

import app.adapter.PluginPreparer
import android.util.Log
import kotlinx.coroutines.delay

/** Suspend fun invokeSuspend() — postSessionGc delay(800). */
suspend fun invokeSuspend(): Unit {
    delay(800)
    if (PluginPreparer.isSessionActive()) {
        Log.i("RunPipeline", "postSessionGc skipped reason=activeRunSession")
        return
    }
    // Max heap minus used heap; for example, 512 MB max with 200 MB used gives 312 MB.
    val freeBefore =
        Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
    val gcStart = System.currentTimeMillis()
    runCatching {
        System.gc()
    }
    val gcMs = System.currentTimeMillis() - gcStart
    Log.i("RunPipeline", "postSessionGc ms=$gcMs freeBefore=$freeBefore")
}
