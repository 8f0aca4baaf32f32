/*
 * After a short delay, runs a dry evaluation of an empty script in one work directory while no run
 * session is active, then records the pool's last looked-up directory for it through
 * storeDryRunResult. If a session is already active or the evaluation fails, the job's key is
 * removed from pendingWorkDirs.
 */
package app.runtime2

import app.adapter.PluginPreparer
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class IdleDryRunWarmJob(
    val runner: UpstreamReflectiveScriptRunner,
    val workDir: String,
    val key: String
) {

    suspend fun run(scope: CoroutineScope) {
        delay(500L)
        if (PluginPreparer.isSessionActive()) {
            runner.pendingWorkDirs.remove(key)
        } else {
            val dryStart = System.currentTimeMillis()
            runCatching { EngineSupplySeam.evaluate { runner.evaluateScript("undefined;", workDir) } }
                .onSuccess {
                    Log.i("RunPipeline", "idleDryRunMs=${System.currentTimeMillis() - dryStart} wd=${PathFormat.shortPath(workDir)}")
                }
                .onFailure { t: Throwable ->
                    runner.pendingWorkDirs.remove(key)
                    Log.e("AutoJs6UpstreamRunner", "idleDryRunWarm: ${t.message}")
                }
            // If a session began during the dry run, nothing is stored and the key stays in
            // pendingWorkDirs.
            if (!PluginPreparer.isSessionActive()) {
                delay(500L)
                val hitWd = EnginePool.lastLookupWd
                runner.storeDryRunResult(workDir, hitWd)
            }
        }
    }
}
