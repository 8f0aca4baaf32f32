/*
 * Runs one of two jobs, chosen by the constructor. The process constructor reads the process's
 * whole output stream into a shared AtomicReference. The token constructor passes a string and a
 * pending broadcast result to the boot-completed handler.
 */
package app.dispatch2

import android.content.BroadcastReceiver
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference
import org.lormerex.lormerex.inrt.InrtBootCompletedReceiver

class StreamReaderTask private constructor(
    val kind: Int,
    val target: Serializable,
    val resource: Any
) : Runnable {
    /**
     * The controller argument is not kept; kind 0 uses only the channel and the process.
     */
    constructor(channel: AtomicReference<Any?>, controller: DisplayController, process: Process) : this(0, channel, process)

    constructor(token: String, pendingResult: BroadcastReceiver.PendingResult) : this(1, token, pendingResult)

    override fun run() {
        when (kind) {
            0 -> {
                val output = target as AtomicReference<Any?>
                val result = resource as Process
                // readText blocks until the process closes its output; any read failure stores an
                // empty string, so the reference is still set.
                val string = runCatching {
                    result.inputStream.bufferedReader().readText()
                }.getOrElse { "" }
                output.set(string)
            }

            else -> {
                val ignorePackages = target as String
                val context = resource as BroadcastReceiver.PendingResult
                InrtBootCompletedReceiver.handleBootCompleted(ignorePackages, context)
            }
        }
    }
}
