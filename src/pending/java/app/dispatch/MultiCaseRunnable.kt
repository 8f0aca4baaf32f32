package app.dispatch

import android.graphics.drawable.Drawable
import app.work.db.ExplorerAsset
import net.constraints.ConstraintListener
import tracker.ConstraintsState
import java.nio.channels.FileChannel
import kotlin.jvm.internal.Ref
import org.lormerex.lormerex.core.ui.dialog.JsDialog

/**
 * Runs one of several actions chosen by kind. Receiver and argument are cast per case.
 */
class MultiCaseRunnable(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val mirrors = receiver as CacheStore
                val log = argument as ExplorerAsset
                // The store's lock is held for the whole loop over the executors.
                synchronized(mirrors.lock) {
                    for (executor in mirrors.executors) {
                        executor.dispatch(log, false)
                    }
                }
            }
            1 -> {
                val listeners = receiver as List<*>
                val state = argument as ConstraintsState
                for (listener in listeners) {
                    (listener as ConstraintListener).onConstraintsChanged(state.state)
                }
            }
            2 -> {
                val channel = receiver as FileChannel
                val taskRef = argument as Ref.BooleanRef
                // Any exception from lock() sets the ref to true. On success the ref keeps its
                // prior value.
                val result = runCatching { channel.lock() }
                if (result.exceptionOrNull() != null) {
                    taskRef.element = true
                }
            }
            else -> {
                val dialog = receiver as JsDialog
                val drawable = argument as Drawable
                JsDialog.applyDrawable(dialog, drawable)
            }
        }
    }
}
