package com.garroro.app.engine

import android.os.ParcelFileDescriptor
import android.os.Process
import android.util.Log
import com.garroro.app.service.scriptprocess.AutomationSink
import com.garroro.app.service.scriptprocess.IEventPushCallback
import com.garroro.app.service.scriptprocess.IFileSink
import com.garroro.app.service.scriptprocess.ScriptFileParcel
import com.garroro.app.service.scriptprocess.ScriptSessionHandle
import com.garroro.app.service.scriptprocess.StreamSink
import java.util.concurrent.ConcurrentHashMap

/**
 * Host object of the isolated script process: holds the automation, file and stream sinks the
 * main process hands over, and the files, streams and event subscriptions scripts opened through
 * them, so a stop can close them all.
 */
object IsolatedAutomationHost {
    private const val TAG = "ZhiliuIsolatedHost"

    /** Receives events pushed by the main process for a subscription. */
    interface EventCallback {
        fun onEvent(name: String?, content: String?)
    }

    @Volatile
    private var sink: AutomationSink? = null

    @Volatile
    private var fileSink: IFileSink? = null

    @Volatile
    private var streamSink: StreamSink? = null

    private val openFiles = ConcurrentHashMap<Int, ParcelFileDescriptor>()
    private val openStreams = ConcurrentHashMap<Int, ParcelFileDescriptor>()
    private val subscriptions = ConcurrentHashMap.newKeySet<String>()

    fun setSink(value: AutomationSink?) {
        sink = value
    }

    fun setFileSink(value: IFileSink?) {
        fileSink = value
    }

    fun setStreamSink(value: StreamSink?) {
        streamSink = value
    }

    /** True in an isolated process with the automation sink connected. */
    @JvmStatic
    fun available(): Boolean = Process.isIsolated() && sink != null

    /** Opens a file through the file sink; the descriptor is kept until closed or [closeAllFiles]. */
    @JvmStatic
    fun openFile(scriptName: String, path: String, mode: String): ScriptFileParcel? {
        val reply = fileSink?.openFile(scriptName, path, mode) ?: return null
        reply.descriptor?.let { openFiles[it.fd] = it }
        return reply
    }

    /** Opens a capture stream through the stream sink; kept until [closeAllStreams]. */
    @JvmStatic
    fun openStream(packageId: String, version: String): ScriptSessionHandle? {
        val handle = streamSink?.openStream(packageId, version) ?: return null
        handle.descriptor?.let { openStreams[it.fd] = it }
        return handle
    }

    /** Subscribes to an automation event; the callback gets each push. */
    @JvmStatic
    fun subscribe(event: String, callback: EventCallback): Boolean {
        val target = sink ?: return false
        val binder = object : IEventPushCallback.Stub(), EventCallback by callback {}
        target.subscribe(event, binder)
        subscriptions.add(event)
        return true
    }

    fun closeAllFiles() {
        closeAll(openFiles, "files")
    }

    fun closeAllStreams() {
        closeAll(openStreams, "streams")
    }

    fun closeAllEvents() {
        val target = sink
        for (event in subscriptions.toList()) {
            runCatching { target?.unsubscribe(event) }
            subscriptions.remove(event)
        }
    }

    private fun closeAll(descriptors: MutableMap<Int, ParcelFileDescriptor>, kind: String) {
        var closed = 0
        for ((fd, descriptor) in descriptors.entries.toList()) {
            runCatching { descriptor.close() }.onSuccess { closed++ }
            descriptors.remove(fd)
        }
        if (closed > 0) Log.i(TAG, "closed $kind=$closed")
    }
}
