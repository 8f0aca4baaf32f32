package agent

import java.util.concurrent.ConcurrentHashMap

/**
 * The newest user text of each session's running turn, for tools that need to see what was asked.
 */
class AgentTurnContext {
    val texts: MutableMap<String, String> = ConcurrentHashMap()

    /** [texts] under the name project_save reads it by. */
    val lastUserMessages: MutableMap<String, String> get() = texts
}
