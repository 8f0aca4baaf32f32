/*
 * Builds the agent-callable tool specs for npm packages, the official plugin catalog, persistent
 * memory, OCR readiness and skill templates. Each spec pairs a name, a description, a JSON
 * parameter schema and a handler. Most handlers forward the raw argument string, and sometimes the
 * session id, to the injected dispatcher or readiness handler, which does the parsing and
 * validation. The two skill tools work inline instead: they consult the dispatcher's per-session
 * skill catalog and read script text from the app's assets. The specs are built once at
 * construction, and the class holds no other state.
 */
package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty
import org.json.JSONObject

/**
 * 生态工具注册：npm_resolve、artifact_check/fetch、plugin_list、memory_set/get、ocr_readiness、skill_list/load。
 */
class EcoToolsRegistry(
    ecoToolsHandler: AgentToolDispatcher,
    ocrReadinessToolHandler: OcrReadinessToolHandler,
) {
    /**
     * Because the required list is empty, a call with no arguments is valid, and the dispatcher
     * decides what to return. The session id is ignored.
     */
    val npmResolveTool = AgentToolSpec(
        name = "npm_resolve",
        description = "解析 npm 包。不在黑名单的合法包默认下载并解包到受信缓存。预置包仍内联。" +
            "注意（2026-10-24 起）：engine_run/repl 已改到 :script 受信域实跑，npm 只读桥目前仅接在隔离进程，" +
            "因此脚本内 require(\"npm:pkg\") 会报 NPM_BRIDGE_NOT_READY（如实失败，不静默降级）；待后续批次桥接 :script。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "package" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "包名；省略则返回黑名单与已预置包，不触发下载",
                ),
            ),
            required = emptyList(),
        ),
        handler = { args, _ -> ecoToolsHandler.checkNpmPackage(args) },
    )

    /**
     * This schema is identical to artifact_fetch's: a single required package_name. The two tools
     * differ only in which dispatcher method they call.
     */
    val artifactCheckTool = AgentToolSpec(
        name = "artifact_check",
        description = "检查官方插件 catalog 中某 package 是否可 load / 已缓存。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "package_name" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "插件包名",
                ),
            ),
            required = listOf("package_name"),
        ),
        handler = { args, _ -> ecoToolsHandler.describePackageInfo(args) },
    )

    val artifactFetchTool = AgentToolSpec(
        name = "artifact_fetch",
        description = "从官方 catalog 下载插件 APK 至本地缓存（供上游 plugins.load）。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "package_name" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "插件包名",
                ),
            ),
            required = listOf("package_name"),
        ),
        handler = { args, _ -> ecoToolsHandler.fetchCatalogArtifact(args) },
    )

    /**
     * An empty property map and an empty required list make this a no-argument tool, so both
     * lambda parameters are ignored.
     */
    val pluginListTool = AgentToolSpec(
        name = "plugin_list",
        description = "列出插件市场全部官方插件及状态（loadable 可直接 plugins.load / cached / installed）。",
        parameters = DeepSeekJsonSchemaObject(properties = emptyMap(), required = emptyList()),
        handler = { _, _ -> ecoToolsHandler.listCatalog() },
    )

    /**
     * Only key and value are required and scope is optional. The session id is passed through so
     * the dispatcher can resolve the session scope.
     */
    val memorySetTool = AgentToolSpec(
        name = "memory_set",
        description = "写入助手持久 memory（global 或 session 作用域）。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "key" to DeepSeekJsonSchemaProperty(type = "string", description = "键"),
                "value" to DeepSeekJsonSchemaProperty(type = "string", description = "值"),
                "scope" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "global 或 session，默认 global",
                ),
            ),
            required = listOf("key", "value"),
        ),
        handler = { args, sessionId -> ecoToolsHandler.writeMemory(args, sessionId) },
    )

    /**
     * Only key is required here. Scope is optional, and the session id is forwarded just as
     * memory_set does.
     */
    val memoryGetTool = AgentToolSpec(
        name = "memory_get",
        description = "读取助手 memory。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "key" to DeepSeekJsonSchemaProperty(type = "string", description = "键"),
                "scope" to DeepSeekJsonSchemaProperty(type = "string", description = "global 或 session"),
            ),
            required = listOf("key"),
        ),
        handler = { args, sessionId -> ecoToolsHandler.readMemory(args, sessionId) },
    )

    /**
     * This tool goes to its own handler rather than the dispatcher, which receives the raw
     * arguments and the session id.
     */
    val ocrReadinessTool = AgentToolSpec(
        name = "ocr_readiness",
        description = "OCR/QQ/界面任务前置检查（device+a11y+MLKit 插件一次汇总，替代多轮 PROBE）。",
        parameters = DeepSeekJsonSchemaObject(properties = emptyMap(), required = emptyList()),
        handler = { args, sessionId -> ocrReadinessToolHandler.execute(args, sessionId) },
    )

    // ── Skills：内置自动化技能模板（assets/agent_skills/*.js）──────────────
    //
    // skill_list 返回本会话可用（未禁用）的技能名；skill_load 按名加载其内容，
    // 名称只允许字母、数字与 ._-，不含路径分隔符。

    val skillListTool = AgentToolSpec(
        name = "skill_list",
        description = "列出 assets/agent_skills 下可用 skill 名称。",
        parameters = DeepSeekJsonSchemaObject(properties = emptyMap(), required = emptyList()),
        handler = { _, sessionId ->
            val names = ecoToolsHandler.skillCatalog.getEnabledSkillIds(sessionId)
            val content = if (names.isEmpty()) "（本会话无可用 skill）" else names.joinToString("\n")
            AgentToolOutcome(content, isError = false)
        },
    )

    /**
     * Checks run in a fixed order, and each failure returns an error outcome rather than throwing:
     * malformed JSON, then a blank name, then the character pattern, then per-session enablement,
     * then the asset read.
     */
    val skillLoadTool = AgentToolSpec(
        name = "skill_load",
        description = "加载内置 skill 模板（assets/agent_skills/*.js）供参考或改写。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "name" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "skill 文件名（无 .js）",
                ),
            ),
            required = listOf("name"),
        ),
        handler = { args, sessionId ->
            val json = runCatching { JSONObject(args) }
                .getOrElse { return@AgentToolSpec AgentToolOutcome("arguments 不是合法 JSON", isError = true) }
            val name = json.optString("name", "")
            if (name.isBlank()) {
                // optString falls back to the empty string when name is absent, so a missing name
                // and a whitespace-only name both end here.
                AgentToolOutcome("缺少 name", isError = true)
            } else if (!name.matches(Regex("^[a-zA-Z0-9._-]+$"))) {
                // The pattern excludes slashes, so "click_login" passes while "a/b" is rejected
                // before it can form a path outside agent_skills.
                AgentToolOutcome("非法 skill 名称", isError = true)
            } else if (!ecoToolsHandler.skillCatalog.isSkillEnabled(name, sessionId)) {
                // Enablement is checked only after the syntax check, so the catalog sees
                // well-formed names only.
                AgentToolOutcome("skill `$name` 已在本会话禁用（会话中的技能）", isError = true)
            } else {
                // For example, "click_login" becomes "agent_skills/click_login.js", which is
                // resolved relative to the assets root.
                val assetPath = "agent_skills/$name.js"
                // runCatching turns any failure from open or read, including a missing asset, into
                // a failed Result.
                val text = runCatching {
                    // use closes the reader even if readText throws.
                    ecoToolsHandler.context.assets.open(assetPath).bufferedReader().use { it.readText() }
                }
                if (text.isSuccess) {
                    // Success output puts the name and asset path in a heading and wraps the
                    // script in a javascript code fence.
                    AgentToolOutcome(
                        "skill `$name`（$assetPath）:\n\n```javascript\n${text.getOrThrow()}\n```",
                        isError = false,
                    )
                } else {
                    // Every read failure is reported as "not found", whatever its actual cause.
                    AgentToolOutcome("未找到 skill: $name（assets/$assetPath）", isError = true)
                }
            }
        },
    )
}
