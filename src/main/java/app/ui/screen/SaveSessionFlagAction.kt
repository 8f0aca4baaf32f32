package app.ui.screen

/**
 * 保存会话级技能启用状态。
 *
 * 仅当 enabled 与全局默认（[SkillDefinition.enabledByDefault]）不同时，
 * 才写入 `"{sessionId}|{skillId}"` → `Boolean` 到 [SkillRepository.prefs]；
 * 如果与全局默认一致则删除该条目。
 */
class SaveSessionFlagAction(
    private val sessionStore: AiChatSessionPanelsViewModel,
    private val sessionId: String
) : (String, Boolean) -> Unit {
    /**
     * @param id       技能 ID
     * @param enabled  启用状态
     */
    override fun invoke(id: String, enabled: Boolean) {
        val skillRepository = sessionStore.skillRepository
        // 获取该技能的全局默认状态
        val skillDef = skillRepository.skills.value.find { it.id == id }
        // An unknown skill id counts as enabled by default. So enabled = true removes the key, and
        // false stores false.
        val globalDefault = skillDef?.enabledByDefault ?: true
        val key = "$sessionId|$id"
        val editor = skillRepository.prefs.edit()
        if (enabled == globalDefault) {
            // 与全局默认一致，删除会话级覆盖
            editor.remove(key)
        } else {
            // 与全局默认不同，写入会话级覆盖
            editor.putBoolean(key, enabled)
        }
        // apply updates the in-memory prefs at once and writes to disk asynchronously.
        editor.apply()
    }
}
