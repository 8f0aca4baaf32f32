/*
 * Collects the agent tool specs from the injected providers into one fixed list and indexes it by
 * name. The same list does two jobs: getToolDefinitions turns it into DeepSeek function
 * definitions for a session, and invokeTool sends a named call to the matching handler. The two
 * MCP tools are left out of the definitions unless the session's MCP repository lists a non-stdio
 * server. invokeTool does not apply that filter again. Each call is logged before and after, and
 * failures come back as error outcomes, except cancellation, which is rethrown.
 */
package agent.tools

import app.log.ConsoleLogBuffer
import com.garroro.app.data.remote.dto.DeepSeekToolDefinition
import com.garroro.app.data.remote.dto.DeepSeekToolFunctionSpec
import com.garroro.app.domain.model.ScriptLogLevel
import kotlin.coroutines.cancellation.CancellationException

/**
 * DeepSeek Function Calling 工具注册表
 */
class ToolRegistry internal constructor(
    engineRunTool: EngineRunToolSpecFactory,
    engineReplTool: EngineReplToolRegistry,
    deviceStateTool: DeviceStateTool,
    workspaceTools: WorkspaceTools,
    gitAgentTools: GitAgentToolSpecs,
    ecoAgentTools: EcoToolsRegistry,
    packAgentTools: PackToolCatalog,
    exploreAgentTools: ExploreToolRegistry,
    planStreamAgentTools: PlanStreamTools,
    projectAgentTools: ProjectTools,
    askUserAgentTools: AskUserToolSpec,
    aiUiAgentTools: AgentToolSpecs,
    mcpAgentTools: McpAgentTools,
    appLogCenter: ConsoleLogBuffer,
) {
    /**
     * Kept as a field because getToolDefinitions has to query its repository on every call. The
     * other constructor parameters are only read while the property initializers run.
     */
    private val mcpTools = mcpAgentTools

    /** 动态 MCP 工具名 — 始终通过 getToolDefinitions 按会话过滤 */
    private val mcpToolNames = setOf(
        mcpTools.listToolsDefinition.name,
        mcpTools.callDefinition.name,
    )

    /**
     * The list order is the order in which definitions are sent to the model. Names should be
     * unique: associateBy keeps the last spec for a repeated name, so an earlier one would still
     * be advertised but could never be dispatched.
     */
    val tools: List<AgentToolSpec> = listOf(
        mcpTools.listToolsDefinition,
        mcpTools.callDefinition,
        engineRunTool.engineRunTool,
        engineReplTool.engineReplTool,
        aiUiAgentTools.observeSpec,
        aiUiAgentTools.actSpec,
        aiUiAgentTools.runScriptSpec,
        deviceStateTool.spec,
        workspaceTools.putTool,
        workspaceTools.getTool,
        workspaceTools.listTool,
        projectAgentTools.projectList,
        projectAgentTools.projectSave,
        askUserAgentTools.askUserSpec,
        gitAgentTools.checkpointTool,
        gitAgentTools.logTool,
        gitAgentTools.revertTool,
        ecoAgentTools.npmResolveTool,
        ecoAgentTools.artifactCheckTool,
        ecoAgentTools.artifactFetchTool,
        ecoAgentTools.pluginListTool,
        ecoAgentTools.memorySetTool,
        ecoAgentTools.memoryGetTool,
        ecoAgentTools.ocrReadinessTool,
        ecoAgentTools.skillListTool,
        ecoAgentTools.skillLoadTool,
        packAgentTools.scriptObfuscateTool,
        packAgentTools.packProjectTool,
        packAgentTools.packProjectServerTool,
        packAgentTools.listInstalledAppsTool,
        exploreAgentTools.mapQueryTool,
        exploreAgentTools.notesQueryTool,
        exploreAgentTools.appCheckTool,
        exploreAgentTools.assetsQueryTool,
        exploreAgentTools.mapUpsertTool,
        exploreAgentTools.mapExportTool,
        exploreAgentTools.noteParseTool,
        exploreAgentTools.commanderDispatchTool,
        exploreAgentTools.verifyStartTool,
        exploreAgentTools.verifyStatusTool,
        exploreAgentTools.sequenceDeployTool,
        exploreAgentTools.toolbarStatusTool,
        planStreamAgentTools.planStreamStatus,
        planStreamAgentTools.commanderChannelStatus,
    )

    /**
     * Covers the MCP tools for every session, so a call to one of them is dispatched even when
     * getToolDefinitions hid it.
     */
    private val toolsByName = tools.associateBy { it.name }
    private val appLog = appLogCenter

    suspend fun invokeTool(
        name: String,
        arguments: String,
        sessionId: String,
    ): AgentToolOutcome {
        // An unknown name produces an error outcome without calling any handler.
        val spec = toolsByName[name]
        if (spec == null) {
            appLog.log(ScriptLogLevel.WARN, "调用未知工具: $name")
            return AgentToolOutcome("未知工具: $name", true)
        }
        // 参数预览：折叠空白并截断
        val preview = Regex("\\s+").replace(arguments, " ").trim().take(200)
        // For example, arguments "{\n  \"path\": \"a.js\"\n}" are logged as {"path": "a.js"}.
        // Arguments longer than 200 characters are cut.
        appLog.log(ScriptLogLevel.INFO, "工具调用 $name $preview")
        // runCatching also catches CancellationException; getOrElse rethrows it so cancellation
        // propagates to the caller.
        return runCatching { spec.handler(arguments, sessionId) }
            .onSuccess { outcome ->
                if (outcome.isError) {
                    // Only the log line is cut to 500 characters. The returned outcome keeps its
                    // full content.
                    appLog.log(ScriptLogLevel.ERROR, "工具失败 $name → ${outcome.content.take(500)}")
                } else {
                    appLog.log(ScriptLogLevel.SUCCESS, "工具完成 $name → ${outcome.content.take(500)}")
                }
            }
            .getOrElse { e ->
                if (e is CancellationException) throw e
                // A message-less exception falls back to its class name, for example
                // NullPointerException.
                appLog.log(ScriptLogLevel.ERROR, "工具异常 $name → ${e.message ?: e::class.java.simpleName}")
                // A thrown exception becomes an error outcome, so the model sees the failure and
                // the caller's coroutine does not fail.
                AgentToolOutcome("工具执行异常: ${e.message ?: e::class.java.simpleName}", true)
            }
    }

    /**
     * Builds a new list on every call, so a change in the session's MCP servers shows up at the
     * next request.
     */
    fun getToolDefinitions(sessionId: String): ArrayList<DeepSeekToolDefinition> {
        // MCP 工具仅在会话存在非 stdio 服务时提供
        val remoteActive = mcpTools.repository.listForSession(sessionId).any { !it.isStdio }
        // With no servers, or only stdio servers, exactly the two names in mcpToolNames are
        // dropped.
        val activeTools = tools.filter { remoteActive || it.name !in mcpToolNames }
        return ArrayList(activeTools.map { spec ->
            DeepSeekToolDefinition(
                function = DeepSeekToolFunctionSpec(
                    name = spec.name,
                    description = spec.description,
                    parameters = spec.parameters,
                ),
            )
        })
    }
}
