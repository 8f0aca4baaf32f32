package app.ui.screen

class SessionFlagWriter(
    private val store: AiChatSessionPanelsViewModel,
    private val sessionId: String
) : (String, Boolean) -> Unit {
    override fun invoke(id: String, enabled: Boolean) {
        val repo = store.mcpRepository
        // An unknown id gives no baseline, so its value is always stored.
        val baseline = repo.findById(id)?.enabled
        // The key joins session and id with "|".
        val key = "$sessionId|$id"
        val edit = repo.prefs.edit()
        // A per-session value equal to the stored default is dropped instead of saved.
        if (baseline != null && enabled == baseline) edit.remove(key) else edit.putBoolean(key, enabled)
        edit.apply()
    }
}
