package com.garroro.app.service.scriptprocess

import android.app.ActivityManager
import android.content.Context
import android.os.ParcelFileDescriptor
import android.os.Process
import android.util.Log
import java.io.Closeable
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Main-process host of the automation requests that scripts in the script processes send over the
 * sinks. It keeps the handles (streams, displays) the sinks opened for the running scripts, so a
 * stop can release them all at once.
 */
class AutomationBridgeExecutor(@JvmField val context: Context) {
    private val openHandles = LinkedHashMap<Int, Closeable>()

    /** The screen stream sink handed to the script processes; null while none is available. */
    @JvmField
    var scriptStreamSink: StreamSink? = null

    /** The file sink handed to the isolated script process. */
    @JvmField
    var scriptFileSink: IFileSink? = FileSinkBinder(this)
    private var nextHandle = 1

    /** Descriptors the file sink opened, at most [MAX_FILES_PER_SESSION] per session. */
    val fdCache = ScriptFdCache<ParcelFileDescriptor>(MAX_FILES_PER_SESSION)

    /** Last time (ms) each session used the file sink. */
    val lastSeen = ConcurrentHashMap<String, Long>()

    /** Sessions with a request under way. */
    val inFlightGuard = InFlightGuard()

    /** One lock object per session. */
    val sessionLocks = SessionLocks()

    private val hostState by lazy { HostState(File(context.filesDir, "iso_fs")) }

    class InFlightGuard {
        val inFlight = ConcurrentHashMap<String, Boolean>()

        fun clearSession(sessionId: String) {
            inFlight.remove(sessionId)
        }
    }

    class SessionLocks {
        val map = ConcurrentHashMap<String, Any>()
    }

    fun hostState(): HostState = hostState

    /**
     * Same gate as the untrusted client: this app's own uid, or an isolated uid (99000..99999) of
     * the same user whose pid is the process of this app's [UntrustedScriptEngineService].
     */
    @Suppress("DEPRECATION")
    fun isCallerAllowed(uid: Int, pid: Int): Boolean = uid == Process.myUid() ||
        uid / 100000 == Process.myUid() / 100000 && uid % 100000 in 99000..99999 &&
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Int.MAX_VALUE)
            .any { it.pid == pid && it.service.className == UntrustedScriptEngineService::class.java.name }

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
        const val MAX_FILES_PER_SESSION = 32
    }
}
