package agent.tools

import android.os.SystemClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The agent work state of every chat session, shared by the chat screen and the keep-alive
 * notification (AgentForegroundService).
 */
object SessionStatusStore {
    /** What the notification shows: how many sessions work, a status line, and a finished one. */
    data class NotificationSnapshot(
        val activeSessionCount: Int,
        val statusLine: String,
        val hasLingeringCompleted: Boolean,
    )

    val sessionStates = MutableStateFlow<Map<String, AgentWorkState>>(emptyMap())

    fun updateSession(sessionId: String, work: AgentWorkState) {
        val stamped = work.copy(updatedAt = SystemClock.elapsedRealtime())
        sessionStates.update { it + (sessionId to stamped) }
    }
}
