/*
 * Exposes two agent tools for MCP servers: one lists a server's tools, the other calls a named
 * tool with a JSON object of arguments. Both handlers take the raw JSON argument string and use
 * resolveServer to get a config that exists and is enabled for the calling session. They then
 * delegate to the HTTP client and fold its Result into an AgentToolOutcome, whose boolean marks an
 * error. Argument and lookup problems come back as error outcomes rather than exceptions.
 */
package agent.tools

import app.adapter.ApiFunctionMapper
import app.data.mcp.McpHttpClient
import app.data.mcp.McpServerRepository
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty
import org.json.JSONObject

class McpAgentTools(
    val repository: McpServerRepository,
    private val client: McpHttpClient,
) {
    /** 从参数中取出 server，并确认该服务器存在且已在本会话启用。 */
    private fun resolveServer(json: String, sessionId: String): Result<McpServerRepository.McpServerConfig> {
        // Unparseable JSON and an absent server key both end up as an empty id here, so they share
        // the missing-server failure; surrounding whitespace is trimmed first.
        val serverId = runCatching { JSONObject(json).optString("server").trim() }.getOrDefault("")
        if (serverId.isEmpty()) {
            return Result.failure(IllegalArgumentException("缺少 server"))
        }
        val config = repository.findById(serverId)
            ?: return Result.failure(IllegalArgumentException("未知 MCP 服务器: $serverId"))
        // A server that exists still fails if it is not enabled for this session, and this case
        // uses IllegalStateException rather than IllegalArgumentException.
        if (!repository.isEnabledForSession(serverId, sessionId)) {
            return Result.failure(IllegalStateException("MCP 服务器 $serverId 未在本会话启用（会话中的 MCP）"))
        }
        return Result.success(config)
    }

    val listToolsDefinition = AgentToolSpec(
        name = "mcp_tools",
        description = "列出某个 MCP 服务器提供的工具（名称、说明、inputSchema）。" +
                "只能访问本会话已启用的服务器。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "server" to DeepSeekJsonSchemaProperty(type = "string", description = "MCP 服务器名称"),
            ),
            required = listOf("server"),
        ),
        handler = { json, sessionId ->
            val config = resolveServer(json, sessionId).getOrElse {
                // return@AgentToolSpec leaves only the handler lambda, reporting the resolve
                // message with the error flag set.
                return@AgentToolSpec AgentToolOutcome(it.message ?: "参数错误", true)
            }
            client.listTools(config).fold(
                onSuccess = { tools ->
                    if (tools.isEmpty()) {
                        // An empty tool list is a normal, non-error result; otherwise each tool is
                        // rendered by the mapper and the entries are separated by blank lines.
                        AgentToolOutcome("（${config.id} 未提供工具）", false)
                    } else {
                        AgentToolOutcome(
                            tools.joinToString(separator = "\n\n", transform = ApiFunctionMapper(2) as (McpHttpClient.McpTool) -> CharSequence),
                            false,
                        )
                    }
                },
                onFailure = { AgentToolOutcome("MCP ${config.id} 列举失败: ${it.message}", true) },
            )
        },
    )

    /**
     * The handler parses the input itself for tool and arguments, and resolveServer parses it
     * again for server. Blank tool output becomes a placeholder, text is cut to 60000 characters,
     * and the server's own isError flag is passed through unchanged.
     */
    val callDefinition = AgentToolSpec(
        name = "mcp_call",
        description = "调用 MCP 服务器上的工具。arguments 为符合该工具 inputSchema 的 JSON 对象字符串。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "server" to DeepSeekJsonSchemaProperty(type = "string", description = "MCP 服务器名称"),
                "tool" to DeepSeekJsonSchemaProperty(type = "string", description = "工具名"),
                "arguments" to DeepSeekJsonSchemaProperty(type = "string", description = "JSON 对象字符串，默认 {}"),
            ),
            required = listOf("server", "tool"),
        ),
        handler = { json, sessionId ->
            val args = runCatching { JSONObject(json) }.getOrElse {
                // Checked before server resolution, so broken input gets this message instead of
                // the missing-server one.
                return@AgentToolSpec AgentToolOutcome("arguments 不是合法 JSON", true)
            }
            val config = resolveServer(json, sessionId).getOrElse {
                return@AgentToolSpec AgentToolOutcome(it.message ?: "参数错误", true)
            }
            val toolName = args.optString("tool").ifEmpty {
                // optString returns an empty string for an absent key, so a missing tool and an
                // empty tool name are rejected alike.
                return@AgentToolSpec AgentToolOutcome("缺少 tool", true)
            }
            val argsObj = when (val raw = args.opt("arguments")) {
                is JSONObject -> raw
                is String -> if (raw.isBlank()) JSONObject() else (runCatching { JSONObject(raw) }.getOrElse {
                    // arguments may be a nested object or a JSON string. A blank string, an absent
                    // key or any other type becomes {}, while a string that does not parse as an
                    // object is an error; for example "[1]" is rejected and "{\"a\":1}" yields
                    // {a:1}.
                    return@AgentToolSpec AgentToolOutcome("arguments 必须是 JSON 对象", true)
                })
                else -> JSONObject()
            }
            client.callTool(config, toolName, argsObj).fold(
                onSuccess = { (text, isError) ->
                    AgentToolOutcome(text.ifBlank { "（无文本输出）" }.take(60000), isError)
                },
                onFailure = {
                    AgentToolOutcome("MCP ${config.id}/$toolName 调用失败: ${it.message}", true)
                },
            )
        },
    )
}
