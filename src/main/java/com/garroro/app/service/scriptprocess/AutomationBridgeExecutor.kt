package com.garroro.app.service.scriptprocess

import android.util.Log
import java.io.Closeable

/**
 * Main-process host of the automation requests that scripts in the script processes send over the
 * sinks. It keeps the handles (streams, displays) the sinks opened for the running scripts, so a
 * stop can release them all at once.
 */
class AutomationBridgeExecutor {
    private val openHandles = LinkedHashMap<Int, Closeable>()

    /** The screen stream sink handed to the script processes; null while none is available. */
    @JvmField
    var scriptStreamSink: StreamSink? = null

    /** The file sink handed to the isolated script process; null while none is available. */
    @JvmField
    var scriptFileSink: IFileSink? = null
    private var nextHandle = 1

    /** Registers a handle opened for a script and returns its id. */
    fun register(handle: Closeable): Int = synchronized(openHandles) {
        val id = nextHandle++
        openHandles[id] = handle
        id
    }

    /** Closes and forgets every handle; a failing close is logged and the rest still close. */
    fun clear() {
        val handles = synchronized(openHandles) {
            val all = openHandles.values.toList()
            openHandles.clear()
            all
        }
        handles.forEach { handle ->
            runCatching { handle.close() }.onFailure { Log.w(TAG, "close handle: ${it.message}") }
        }
    }

    private companion object {
        const val TAG = "AutomationBridge"
    }
}
