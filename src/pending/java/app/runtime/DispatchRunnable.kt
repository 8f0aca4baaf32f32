/*
 * Mode 0 raises a flag, mode 1 decides whether the current run session may end now, and the other
 * modes hand the payload to a static post handler of its class, except mode 3, which calls h() on
 * it. The session check reads RunSessionManager's fields under its sessionLock.
 */
package app.runtime

import android.util.Log
import app.session.RunSessionManager
import com.google.android.material.timepicker.e_2
import com.stardust.lormerex.core.console.ConsoleView
import com.stardust.lormerex.core.ui.dialog.BlockedMaterialDialog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.storage.history.VersionHistoryController
import org.lormerex.lormerex.ui.common.ScriptOperations
import org.lormerex.lormerex.ui.edit.keyboard.FunctionsKeyboardHelper

// Runs one of several posted actions on the payload, picked by mode.
class DispatchRunnable(
    @JvmField val payload: Any,
    @JvmField val mode: Int,
) : java.lang.Runnable {
    override fun run() {
        when (mode) {
            // A TaskRunnable in mode 0 that holds the same flag skips its task once this has run.
            0 -> (payload as AtomicBoolean).set(true)
            1 -> {
                // Ends the run session once nothing keeps it alive; while threads stay active
                // within the grace window the check is posted again.
                val taskRef = payload as Ref.ObjectRef<*>
                synchronized(RunSessionManager.sessionLock) {
                    // Returns with the session left open when no end was requested, no session id
                    // exists or executions are still active.
                    if (!RunSessionManager.endRequested || RunSessionManager.sessionId == null) return
                    if (RunSessionManager.activeExecutions > 0) return
                    val elapsed = System.currentTimeMillis() - RunSessionManager.endRequestedAt
                    // Running plugin threads defer the end only within 30 000 ms of the request,
                    // by reposting the task in 500 ms; at 29 900 ms it reposts, from 30 000 ms the
                    // session ends anyway.
                    if (elapsed < 30_000L && RunSessionManager.hasRunningPluginThreads()) {
                        Log.i("RunPipeline", "sessionGraceDeferred reason=threadsActive elapsedMs=$elapsed")
                        val task = taskRef.element as Runnable?
                        RunSessionManager.pendingEndTask = task
                        RunSessionManager.mainHandler.postDelayed(task!!, 500L)
                        return
                    }
                }
                // Runs after the synchronized block, so endRunSession is called without holding
                // sessionLock.
                RunSessionManager.endRunSession()
            }
            2 -> ScriptRuntime.onRuntimePost(payload as ScriptRuntime)
            3 -> (payload as e_2).h()
            4 -> ConsoleView.onConsolePost(payload as ConsoleView)
            5 -> BlockedMaterialDialog.Builder.onBuilderPost(payload as BlockedMaterialDialog.Builder)
            6 -> VersionHistoryController.onHistoryPost(payload as VersionHistoryController)
            7 -> ScriptOperations.onOperationsPost(payload as ScriptOperations)
            else -> FunctionsKeyboardHelper.onKeyboardPost(payload as FunctionsKeyboardHelper)
        }
    }
}
