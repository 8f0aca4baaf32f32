package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty

/**
 * 打包工具注册：script_obfuscate、pack_project、pack_project_server、list_installed_apps。
 */
class PackToolCatalog(packToolsHandler: AgentPackToolsHandler) {
    private val packParameters = DeepSeekJsonSchemaObject(
        properties = mapOf(
            "project" to DeepSeekJsonSchemaProperty(type = "string", description = "「我的项目」中的项目名（可先 project_list）"),
            "name" to DeepSeekJsonSchemaProperty(type = "string", description = "可选，应用名；省略时用项目名"),
            "protection_level" to DeepSeekJsonSchemaProperty(type = "string", description = "可选，standard / high / max，默认 standard"),
        ),
        required = listOf("project"),
    )

    val scriptObfuscateTool = AgentToolSpec(
        name = "script_obfuscate",
        description = "把「我的项目」中的项目脚本混淆后打包为本机自有应用（OWN），不弹交互。",
        parameters = packParameters,
        handler = { args, _ -> packToolsHandler.scriptObfuscate(args) },
    )

    val packProjectTool = AgentToolSpec(
        name = "pack_project",
        description = "把「我的项目」中的项目打包为本机自有应用（OWN），不弹交互；完成后出现在已装应用列表。",
        parameters = packParameters,
        handler = { args, _ -> packToolsHandler.packProject(args) },
    )

    val packProjectServerTool = AgentToolSpec(
        name = "pack_project_server",
        description = "与 pack_project 相同，但打包为与服务器耦合的应用（serverCoupled=true）。",
        parameters = packParameters,
        handler = { args, _ -> packToolsHandler.packProjectServer(args) },
    )

    val listInstalledAppsTool = AgentToolSpec(
        name = "list_installed_apps",
        description = "列出已装应用（id、名称、保护级别、授权模式，JSON）。",
        parameters = DeepSeekJsonSchemaObject(properties = emptyMap(), required = emptyList()),
        handler = { _, _ -> packToolsHandler.listInstalledApps() },
    )
}
