package app.llm

import android.content.Context
import android.content.SharedPreferences

/**
 * The AI chat's unsent input per session, and the last session id ("last_session_id"), in one
 * private preferences file.
 */
class DraftStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("ai_chat_drafts", Context.MODE_PRIVATE)

    /** The stored draft of [sessionId], or "" when there is none. */
    fun loadDraft(sessionId: String): String = prefs.getString(draftKey(sessionId), null).orEmpty()

    companion object {
        fun draftKey(sessionId: String): String = "draft_$sessionId"
    }
}
