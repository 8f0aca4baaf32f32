package app.ui.screen

import agent.memory.AgentMemoryEntity
import agent.memory.AgentMemoryStore
import agent.memory.SkillSessionOverrides
import agent.tools.ChatFilesBrowser
import agent.tools.ChatFilesPreviewReader
import agent.tools.ListProjectNamesCoroutine
import agent.tools.SafeFileNames
import agent.tools.ScriptProjectExporter
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.mcp.McpServerRepository
import app.data.mcp.McpServerRepository.McpServerConfig
import app.llm.LlmConfig
import app.llm.LlmConfig2
import com.garroro.app.domain.model.ThinkingLevel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The AI chat's per-session panels (AiChatSessionPanels): model and thinking level, the session's
 * files, skills and MCP servers switched on or off for the session, the global MCP server list,
 * and the agent's memories.
 */
class AiChatSessionPanelsViewModel(
    private val llmConfigManager: LlmConfig2,
    val memoryRepository: AgentMemoryStore,
    val skillRepository: SkillSessionOverrides,
    val mcpRepository: McpServerRepository,
    private val chatFilesBrowser: ChatFilesBrowser,
    private val projectExporter: ScriptProjectExporter,
) : ViewModel() {

    val llmConfigFlow: StateFlow<LlmConfig> = llmConfigManager.uiState
    val skillsFlow: StateFlow<List<SkillSessionOverrides.Skill>> = skillRepository.skillsFlow
    val mcpFlow: StateFlow<List<McpServerConfig>> = mcpRepository.serverFlow

    /** Stores the thinking level, then runs [onApplied] (the panel closes itself with it). */
    fun applySessionThinkingLevel(level: ThinkingLevel, onApplied: () -> Unit) {
        llmConfigManager.updateConfig { it.copy(thinkingLevel = level) }
        onApplied()
    }

    /** Turns are run by the model group (with its fallback chain). */
    fun selectDefaultGroup() {
        llmConfigManager.updateConfig { it.copy(useGroup = true) }
    }

    /** A member of the group becomes the current model; the group stays selected. */
    fun selectGroupMember(model: String) {
        llmConfigManager.updateConfig { it.copy(useGroup = true, model = model) }
    }

    /** A single model runs the turns, without the group. */
    fun selectModel(model: String) {
        llmConfigManager.updateConfig { it.copy(useGroup = false, model = model) }
    }

    fun updateGroupMembers(members: List<String>) {
        llmConfigManager.updateConfig { it.copy(groupMembers = members) }
    }

    /** A name already in the list is not added twice. */
    fun addCustomModel(model: String) {
        llmConfigManager.updateConfig {
            if (model in it.customModels) it else it.copy(customModels = it.customModels + model)
        }
    }

    fun removeCustomModel(model: String) {
        llmConfigManager.updateConfig { it.copy(customModels = it.customModels - model) }
    }

    /** The entries of a folder of the session's workspace ("" is its root). */
    suspend fun listFiles(sessionId: String, relPath: String): List<ChatFilesBrowser.Entry> =
        chatFilesBrowser.list(sessionId, relPath)

    /** The text of a session file, cut at 256 KiB. */
    @JvmName("previewFile")
    suspend fun previewFile(sessionId: String, relPath: String): Result<String> =
        ChatFilesPreviewReader(chatFilesBrowser, sessionId, relPath).readPreview()

    /** Script and text files can be exported into a project. */
    fun isExportable(fileName: String): Boolean = SafeFileNames.isExportableFileName(fileName) != null

    /** The projects under "My projects", by name. */
    suspend fun listExportProjects(): List<String> = ListProjectNamesCoroutine(projectExporter).listProjectNames()

    /**
     * Copies session files into a project's default folder; [createNew] makes a new project (which
     * must not exist yet), otherwise the project must exist. Rejected files are named in the result.
     */
    @JvmName("exportToProject")
    suspend fun exportToProject(sessionId: String, files: List<String>, project: String, createNew: Boolean): Result<String> {
        val folder = SafeFileNames.normalizeTopLevelDir(null)!!
        return projectExporter.exportFiles(project, files.map { sessionId to it }, folder, createNew).map { summary ->
            buildString {
                append("已导出 ${summary.exported.size} 个文件到「${summary.projectName}/$folder」")
                if (summary.skipped.isNotEmpty()) {
                    append("，跳过 ").append(summary.skipped.joinToString("；") { "${it.name}(${it.reason})" })
                }
            }
        }
    }

    /** Enables or disables every skill for the session. */
    fun toggleSessionSkills(sessionId: String, enable: Boolean) {
        val save = SaveSessionFlagAction(this, sessionId)
        skillRepository.skills.value.forEach { save(it.id, enable) }
    }

    fun setSessionDisabledSkills(sessionId: String, skillId: String, enabled: Boolean) {
        SaveSessionFlagAction(this, sessionId)(skillId, enabled)
    }

    /** Enables or disables every MCP server for the session. */
    fun toggleSessionServers(sessionId: String, enable: Boolean) {
        val save = SessionFlagWriter(this, sessionId)
        mcpRepository.serverState.value.forEach { save(it.id, enable) }
    }

    fun setSessionDisabledMcpServers(sessionId: String, serverId: String, enabled: Boolean) {
        SessionFlagWriter(this, sessionId)(serverId, enabled)
    }

    /** Adds a server to the global list; false when the id is blank or already taken. */
    fun addMcpServer(server: McpServerConfig): Boolean {
        if (server.id.isBlank() || mcpRepository.findById(server.id) != null) return false
        saveServers(mcpRepository.serverState.value + server)
        return true
    }

    fun deleteMcpServer(id: String) {
        saveServers(mcpRepository.serverState.value.filter { it.id != id })
    }

    fun setMcpGlobalEnabled(id: String, enabled: Boolean) {
        saveServers(mcpRepository.serverState.value.map { if (it.id == id) it.copy(enabled = enabled) else it })
    }

    /** How many servers the pasted mcpServers JSON holds; 0 when it does not parse. */
    fun previewMcpImport(json: String): Int =
        runCatching { mcpRepository.parseImportedServers(JSONObject(json)).size }.getOrDefault(0)

    /** Adds the servers of a pasted mcpServers JSON, replacing those with the same id; how many were added. */
    fun importMcpServers(json: String): Int {
        val imported = runCatching { mcpRepository.parseImportedServers(JSONObject(json)) }.getOrDefault(emptyList())
        if (imported.isEmpty()) return 0
        val ids = imported.map { it.id }.toSet()
        saveServers(mcpRepository.serverState.value.filter { it.id !in ids } + imported)
        return imported.size
    }

    /** Hands a session file to another app (its text; a file too large or unreadable goes by its path). */
    fun sharePackage(sessionId: String, relPath: String, context: Context) {
        val file = chatFilesBrowser.resolveFile(sessionId, relPath) ?: return
        val text = if (file.length() <= 256 * 1024) runCatching { file.readText() }.getOrNull() else null
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, file.name)
            .putExtra(Intent.EXTRA_TEXT, text ?: file.absolutePath)
        context.startActivity(Intent.createChooser(send, file.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun saveMemory(entry: AgentMemoryEntity, value: String) {
        viewModelScope.launch { SaveMemoryCoroutine(this@AiChatSessionPanelsViewModel, entry, value)(this) }
    }

    private fun saveServers(servers: List<McpServerConfig>) {
        mcpRepository.serverState.value = servers
        mcpRepository.saveServers(servers)
    }
}
