package com.garroro.app.service.scriptprocess

import android.os.IBinder
import java.util.concurrent.ConcurrentHashMap

/** Event channels of automation sessions, by session id; a session's state goes when it ends or its caller dies. */
object AutomationEventHub {
    @JvmField
    val sessions = ConcurrentHashMap<String, SessionState>()

    class SessionState(val session: String) {
        var sink: IEventPushCallback? = null
        var deathRecipient: IBinder.DeathRecipient? = null
    }

    /** Drops the session's channel and unlinks its death recipient; an unknown session does nothing. */
    @JvmStatic
    fun clearSession(session: String) {
        val state = sessions.remove(session) ?: return
        val recipient = state.deathRecipient ?: return
        runCatching { state.sink?.asBinder()?.unlinkToDeath(recipient, 0) }
    }
}
