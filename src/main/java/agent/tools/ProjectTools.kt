/*
 * Builds two tool specs over one SourceImporter. project_list forwards to listProjects, and
 * project_save hands the tool name and raw argument JSON unchanged to saveToProject. All parsing,
 * validation and any user choice therefore happen inside the importer, and its outcome is returned
 * as is.
 */
package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty

/**
 * 「我的项目」工具集：列出现有项目，并把对话产物、@ 引用的脚本或生成的代码保存进「我的项目」。
 */
class ProjectTools(handler: SourceImporter) {

    private class ProjectListHandler(private val handler: SourceImporter) : ToolHandler {
        /**
         * The arguments are ignored here, and whatever the importer reports, including errors, is
         * returned unchanged.
         */
        override suspend fun execute(name: String, argsJson: String): AgentToolOutcome =
            handler.listProjects()
    }

    private class ProjectSaveHandler(private val handler: SourceImporter) : ToolHandler {
        /**
         * The JSON string is not parsed or checked here; the schema below only tells the model
         * which keys it may send.
         */
        override suspend fun execute(name: String, argsJson: String): AgentToolOutcome =
            handler.saveToProject(name, argsJson)
    }

    /**
     * No properties are declared, so the model calls project_list without arguments.
     */
    val projectList = AgentToolSpec(
        name = "project_list",
        description = "列出控制台「我的项目」中现有项目名称（只读，不含文件内容）。",
        parameters = DeepSeekJsonSchemaObject(properties = emptyMap(), required = emptyList()),
        handler = ProjectListHandler(handler),
    )

    /**
     * Every key is optional because required is empty, so the importer must handle calls with
     * neither sources nor content. Sources is a single string holding one source per line, not an
     * array.
     */
    val projectSave = AgentToolSpec(
        name = "project_save",
        description = "把对话产物、@引用的脚本或你生成的代码保存到控制台「我的项目」。" +
            "用户已在原话中写明项目名且不会覆盖文件时由宿主直接保存；否则前台弹出 A/B/C 选择卡片" +
            "（含「其他」输入）由用户选择，工具会等待用户作答后返回结果。" +
            "请把用户提到的项目名原样填入 project。仅支持脚本与文本文件（js/json/md/txt 等，单个 ≤1MB），" +
            "不能导出已打包或已接收的应用。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "sources" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "要保存的来源，每行一个：" +
                        "garroro://workspace/相对路径（本会话产物）、" +
                        "script:<id>（Room 脚本，对应 @id:N）、" +
                        "或 files/scripts 下的路径（@引用脚本给出的路径）"
                ),
                "content" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "直接保存的一段完整文件内容（与 name 配合，可与 sources 同时使用）"
                ),
                "name" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "content 的文件名（如 auto_sign.js）；仅有一个 source 时也可用于重命名"
                ),
                "project" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "建议的目标项目名（可先用 project_list 查看现有项目）"
                ),
                "create_new" to DeepSeekJsonSchemaProperty(
                    type = "boolean",
                    description = "建议新建项目；省略时按 project 是否已存在自动判断"
                ),
                "folder" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "项目内文件夹：scripts（默认）/ ui / resources"
                )
            ),
            required = emptyList()
        ),
        handler = ProjectSaveHandler(handler),
    )
}
