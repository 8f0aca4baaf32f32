/*
 * Runs one of eleven actions chosen by the integer kind, casting target to the type that action
 * needs, so a target of the wrong type for its kind throws ClassCastException when run is called.
 * Kind 0 loops accepting connections on a helper server socket, hands each one to the server and
 * closes it, and stops only when accept fails. Kinds 1 through 9 each pass the target to a single
 * call. Any other kind logs a failed startup config result, which is how the secondary
 * constructor's fixed kind 10 is handled.
 */
package app.dispatch2

import android.content.Context
import android.util.Log
import com.stardust.lormerex.runtime.api.Threads
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.lormerex.lormerex.ui.edit.EditorView
import org.lormerex.lormerex.ui.main.drawer.DrawerMenuToggleableItem
import org.lormerex.lormerex.ui.project.BuildActivity
import org.lormerex.lormerex.ui.storage.TrashActivity
import app.runtime.ComposeHelper
import app.runtime.SwitchRunnable
import app.assistant.ui.ArrowPopup
import app.egress.EgressLogger
import app.service.ScriptForegroundService
import app.startup.ConfigResult
import com.garroro.app.ui.component.scrollstep.StepConfigDialog

class ActionRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    /**
     * The helper argument is not stored; the result becomes the target and kind 10 sends run to
     * the else branch, which needs a ConfigResult.
     */
    constructor(helper: ComposeHelper, result: ConfigResult) : this(result, 10)

    override fun run() {
        when (kind) {
            0 -> {
                val action = target as HelperServer
                // The only exit from this loop is the return inside getOrElse, which leaves run
                // entirely after logging the accept failure.
                while (true) {
                    // Despite its name, error holds the accepted socket, not a failure.
                    val error = runCatching { action.serverSocket.accept() }
                        .getOrElse { failure ->
                            Log.e("ZhiliuHelperWire", "accept failed", failure)
                            return
                        }
                    // A throw from one connection is logged and swallowed, so later connections
                    // are still accepted.
                    try {
                        action.handleConnection(error)
                    } catch (e: Throwable) {
                        Log.w("ZhiliuHelperWire", "connection failed", e)
                    } finally {
                        // The finally block closes every accepted socket whether handling
                        // succeeded or not, and runCatching keeps a failing close from ending the
                        // loop.
                        error.runCatching {
                            close()
                        }
                    }
                }
            }

            1 -> {
                (target as ScriptForegroundService.Action).perform()
            }

            2 -> {
                // Each run builds a new executor with core size 0, at most one thread and an
                // unbounded queue, so the kind 4 SwitchRunnable runs off the calling thread.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                    .execute(SwitchRunnable(target as Context, 4))
            }

            3 -> {
                val popup = target as ArrowPopup
                popup.reposition()
            }

            4 -> {
                val callback = target as EditorView
                callback.selectEditorTheme()
            }

            5 -> {
                val local = target as DrawerMenuToggleableItem
                DrawerMenuToggleableItem.launchLogActivity(local)
            }

            6 -> {
                val adapterItem = target as BuildActivity
                BuildActivity.selectSignatureFile(adapterItem)
            }

            7 -> {
                val baseBinder = target as TrashActivity
                TrashActivity.setResetDialog(baseBinder)
            }

            8 -> {
                val panel = target as StepConfigDialog
                panel.beginPickCompactWindow()
            }

            9 -> {
                val listener = target as Threads
                listener.shutDownAll()
            }

            else -> {
                // Logs the ConfigResult class's simple name and the result's message under the
                // RunPipeline tag.
                val exchange = target as ConfigResult
                EgressLogger.e(
                    "startupWebView failed reason=",
                    ConfigResult::class.java.simpleName,
                    " message=",
                    exchange.message,
                    "RunPipeline"
                )
            }
        }
    }
}
