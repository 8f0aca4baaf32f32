/*
 * Holds per-session state for a run: whether a session is active, the script name, flags, pending
 * timestamps, and whether the engine came from the pool. All reads and writes of the shared fields
 * go through lock. setPendingStartMs, recordPoolEntry and updateScript do nothing while
 * sessionActive is false. reset, which opens a session and clears earlier values, must therefore
 * run before them, and deactivate closes the session. shortPath is a stateless helper that cuts a
 * path down to its last two segments.
 */
package app.runtime2

/** Run-session timing aggregation. */
object RunSessionState {
    @Volatile
    var sessionActive = false
    val lock = Any()
    val records = mutableListOf<OnStartRecord>()
    var forceFlag: Boolean? = null
    var pendingFlag: Boolean? = null
    var latched = false
    var scriptName: String? = null
    @JvmField
    var pendingStartMs = -1L
    var pendingEndMs = -1L

    data class OnStartRecord(
        val executionId: Int,
        val scriptName: String?,
        val onStartMs: Long,
        val invokeToStartMs: Long,
        val sinceFirstOnStartMs: Long,
        val sincePreviousOnStartMs: Long
    )

    /**
     * sessionActive is set and the old values cleared inside one lock, so no reader holding lock
     * sees an active session with stale values.
     */
    fun reset() {
        synchronized(lock) {
            sessionActive = true
            val nowMs = System.currentTimeMillis()
            records.clear()
            forceFlag = null
            pendingFlag = null
            latched = false
            scriptName = null
            pendingStartMs = -1
            pendingEndMs = -1
            poolHit = null
        }
    }

    fun recordCount(): Int {
        synchronized(lock) {
            return records.size
        }
    }

    fun setPendingStartMs(startMs: Long) {
        synchronized(lock) {
            if (!sessionActive) {
                return
            }
            pendingStartMs = startMs
        }
    }

    /** Whether the run's engine came from the pool; null until a request was recorded. */
    var poolHit: Boolean? = null

    /** Records whether the engine request of the active session was served from the pool. */
    fun recordPoolEntry(lookupWd: String?, pooledWd: String?, hit: Boolean) {
        synchronized(lock) {
            if (!sessionActive) return
            poolHit = hit
        }
    }

    fun touch(endMs: Long) {
        synchronized(lock) {
        }
    }

    fun updateScript(name: String?, path: String?, uiMode: Boolean) {
        synchronized(lock) {
            if (!sessionActive) {
                return
            }
            // Once any UI-mode call sets this to true it stays true until reset; a first non-UI
            // call turns null into false.
            forceFlag = forceFlag == true || uiMode
            // A UI-mode name always replaces the stored one, while a non-UI name is kept only if
            // none is stored yet. For example, (a, false) then (b, true) leaves b, but (a, true)
            // then (c, false) leaves a.
            if (uiMode) {
                scriptName = name
            } else if (scriptName == null) {
                scriptName = name
            }
        }
    }

    fun deactivate() {
        synchronized(lock) {
            sessionActive = false
        }
    }

    @JvmStatic
    fun shortPath(raw: String?): String {
        // Example: "C:\x\scripts\main.js" becomes ".../scripts/main.js", while a single segment
        // such as "main.js" is returned as is.
        if (raw.isNullOrBlank()) return "<none>"
        val normalized = raw.replace('\\', '/').trimEnd('/')
        val parts = normalized
            .split('/')
            .filter { it.isNotEmpty() }
        // Reached when the path holds only slashes, for example "///", which trims to an empty
        // string that is returned.
        if (parts.isEmpty()) return normalized
        if (parts.size == 1) return parts.last()
        val parent = parts[parts.lastIndex - 1]
        val tail = parts.last()
        return ".../$parent/$tail"
    }

    fun logState(tag: String) {
        synchronized(lock) {
            if (!sessionActive && records.isEmpty() && pendingStartMs < 0 && pendingEndMs < 0) {
                return
            }
            val nowMs = System.currentTimeMillis()
            // The gap between the onStartMs of the first two records, or -1 when there are fewer
            // than two.
            val sinceFirst = if (records.size >= 2) {
                records[1].onStartMs - records[0].onStartMs
            } else {
                -1L
            }
            val count = records.size
            val script = if (records.size >= 2) {
                records[1].scriptName
            } else {
                null
            }
            val force = forceFlag?.toString()
            val pending = pendingFlag?.toString()
            val scriptInfo = if (script == null) "" else " script=$script"
        }
    }
}
