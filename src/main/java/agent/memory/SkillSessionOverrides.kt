package agent.memory

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Per-session overrides for which skills are enabled.
 *
 * - Skills are the .js files found in assets/agent_skills/
 * - Default: enabled for every session
 * - A value stored for a session and skill overrides the default
 */
class SkillSessionOverrides(context: Context) {
    data class Skill(
        val id: String,
        val name: String,
        val description: String,
        val enabledByDefault: Boolean = true
    )

    val prefs = context.getSharedPreferences("agent_skill_session_overrides", android.content.Context.MODE_PRIVATE)

    val skills: MutableStateFlow<List<Skill>> = MutableStateFlow(
        runCatching {
            /**
             * A missing or unreadable asset folder yields an empty skill list instead of failing
             * construction.
             */
            context.assets.list("agent_skills")
                ?.filter { it.endsWith(".js", ignoreCase = true) }
                .orEmpty()
        }.getOrDefault(emptyList()).sorted().map { filename ->
            val id = filename.substringBeforeLast('.', missingDelimiterValue = filename)
            // The description is the first "//" comment within the first five lines.
            val desc = runCatching {
                // An unreadable file, or one without a "//" line in its first five lines, gets an
                // empty description.
                context.assets.open("agent_skills/$filename").bufferedReader().useLines { seq ->
                    seq.take(5).map { it.trim() }.firstOrNull { it.startsWith("//") }?.substringAfter("//")?.trim()
                }
            }.getOrNull().orEmpty()
            Skill(
                id = id,
                name = id,
                description = desc
            )
        }
    )

    val skillsFlow: StateFlow<List<Skill>> = skills.asStateFlow()

    fun isSkillEnabled(skillId: String, sessionId: String): Boolean {
        // One preference key per session and skill, for example "s1|search".
        val key = "$sessionId|$skillId"
        // A stored value wins over the skill's default.
        return if (prefs.contains(key)) {
            prefs.getBoolean(key, true)
        } else {
            // Skill ids not in the list count as enabled.
            skills.value.find { it.id == skillId }?.enabledByDefault ?: true
        }
    }

    fun getEnabledSkillIds(sessionId: String): List<String> {
        // Keeps the sorted filename order of the skill list.
        return skills.value.filter { isSkillEnabled(it.id, sessionId) }.map { it.id }
    }
}
