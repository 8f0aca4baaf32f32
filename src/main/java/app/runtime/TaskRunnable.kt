/*
 * Runs one of three deferred jobs picked by mode, casting its three untyped arguments to what that
 * job needs: mode 0 completes a future from a task unless a cancel flag is set, mode 1 hands a
 * script to the engine's post handler, and any other mode runs bootstrap initialization under its
 * lock.
 */
package app.runtime

import android.app.Application
import com.stardust.lormerex.engine.LoopBasedJavaScriptEngine
import com.stardust.lormerex.script.ScriptSource
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import app.runtime2.RuntimeBootstrap

class TaskRunnable(
    @JvmField val mode: Int,
    @JvmField val arg0: Any,
    @JvmField val arg1: Any,
    @JvmField val arg2: Any,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (mode) {
            0 -> {
                val completer = arg1 as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                val task = arg2 as () -> Any?
                // Skipped once the cancel flag is set.
                if (!(arg0 as AtomicBoolean).get()) {
                    // A throw from the task fails the future through setException instead of
                    // escaping run.
                    try {
                        completer.set(task.invoke())
                    } catch (e: Throwable) {
                        completer.setException(e)
                    }
                }
            }
            1 -> LoopBasedJavaScriptEngine.onEnginePost(arg0 as LoopBasedJavaScriptEngine, arg1 as ScriptSource, arg2 as LoopBasedJavaScriptEngine.ExecuteCallback)
            else -> {
                val result = arg0 as Ref.BooleanRef
                val latch = arg1 as CountDownLatch
                val application = arg2 as Application
                val initialized = synchronized(RuntimeBootstrap.LOCK) { RuntimeBootstrap.initUpstream(application) }
                result.element = initialized
                // Counted down only after the result is stored, so a thread awaiting the latch
                // then reads the final value.
                latch.countDown()
            }
        }
    }
}
