/*
 * Builds three tool descriptions for workspace Git versioning (checkpoint, log and revert). Each
 * one binds a schema to one method of the shared GitCommandRunner through ToolHandler, so all
 * three act on the same runner. The schemas only declare argument names and types, and any
 * defaults or limits are stated in the description text for the model.
 */
package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty

/**
 * Workspace Git 版本工具组描述：git_checkpoint / git_log / git_revert。
 */
class GitAgentToolSpecs(gitAgentToolsHandler: GitCommandRunner) {

    /**
     * message is the sole and required argument, and checkpoint receives the raw arguments.
     */
    val checkpointTool: AgentToolSpec = AgentToolSpec(
        name = "git_checkpoint",
        description = "对 files/scripts 作者区以及本会话 garroro://workspace/ 工作区创建 Git commit（后悔药；不删除历史）。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "message" to DeepSeekJsonSchemaProperty(type = "string", description = "commit 说明")
            ),
            required = listOf("message")
        ),
        handler = ToolHandler(gitAgentToolsHandler::checkpoint)
    )

    /**
     * No argument is required. The default of 15 and cap of 50 appear here only as description
     * text, so the schema itself sets no bound on limit.
     */
    val logTool: AgentToolSpec = AgentToolSpec(
        name = "git_log",
        description = "列出 scripts 作者区与本会话 workspace 仓库最近 commit（[scope] shortId + 首行 message）。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "limit" to DeepSeekJsonSchemaProperty(type = "integer", description = "条数，默认 15，最大 50")
            ),
            required = emptyList()
        ),
        handler = ToolHandler(gitAgentToolsHandler::log)
    )

    /**
     * Only commit_id is required, so message may be left out.
     */
    val revertTool: AgentToolSpec = AgentToolSpec(
        name = "git_revert",
        description = "将 scripts 作者区或本会话 workspace 恢复为指定 commit，并以**新 commit** 记录（非 reset --hard）。workspace 文件请用 git_log 中 [workspace] 的 id。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "commit_id" to DeepSeekJsonSchemaProperty(type = "string", description = "完整或缩写 commit id"),
                "message" to DeepSeekJsonSchemaProperty(type = "string", description = "新 commit 说明")
            ),
            required = listOf("commit_id")
        ),
        handler = ToolHandler(gitAgentToolsHandler::revert)
    )
}
