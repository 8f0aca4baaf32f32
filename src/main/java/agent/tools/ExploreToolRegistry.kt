/*
 * Builds the twelve agent tool specifications for the explore map, explore notes, sequence
 * verification and floating-toolbar deployment. Each one pairs a tool name, a model-facing Chinese
 * description and a JSON schema of its arguments with a handler. All but one handler pass the raw
 * argument string on to a method of the AgentExploreToolsHandler given to the constructor, and
 * only map export and note parsing also pass the session id. The toolbar status tool builds its
 * JSON report inline from the deployed launch target, the floating service's toolbar controller
 * and the handler's run director. The specs are only built and exposed as properties here.
 */
package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty
import com.garroro.app.service.FloatingBallService
import com.garroro.app.service.toolbar.RunState
import com.garroro.app.service.toolbar.ScriptSource2
import org.json.JSONObject

/** 探索地图、笔记、验证与投放相关的 Agent 工具定义 */
class ExploreToolRegistry(exploreToolsHandler: AgentExploreToolsHandler)
{
    /**
     * Every spec is assigned once in init. Each handler is a method reference on the
     * AgentExploreToolsHandler passed to the constructor, so all tools share that one service's state.
     */
    val mapQueryTool: AgentToolSpec

    /**
     * Backs explore_notes_query; like the other read-only query tools, its handler ignores the
     * session id.
     */
    val notesQueryTool: AgentToolSpec

    val appCheckTool: AgentToolSpec

    val assetsQueryTool: AgentToolSpec

    /**
     * Backs map_upsert, the only spec here that marks two arguments as required.
     */
    val mapUpsertTool: AgentToolSpec

    val mapExportTool: AgentToolSpec

    val noteParseTool: AgentToolSpec

    /**
     * Backs the tool named commander_dispatch, whose handler is getMapNodeContext.
     */
    val commanderDispatchTool: AgentToolSpec

    /**
     * verify_start is described as returning at once, and verify_status below is the tool its
     * description points the model to for progress.
     */
    val verifyStartTool: AgentToolSpec

    val verifyStatusTool: AgentToolSpec

    val sequenceDeployTool: AgentToolSpec

    /**
     * Backs toolbar_status, the one spec whose handler builds its result here instead of passing
     * the call to a named handler method.
     */
    val toolbarStatusTool: AgentToolSpec

    /**
     * Every assignment below has the same shape, so adding a tool means declaring a val above and
     * assigning it here exactly once; a val left unassigned or assigned twice will not compile.
     */
    init {
        // All three arguments are optional because required is empty, so the model may send {} and
        // getMapEntries must pick its own defaults; the description steers note and verification
        // lookups to explore_notes_query.
        this.mapQueryTool =
            AgentToolSpec(
                name = "map_query",
                description =
                    "查询探索地图条目（explorer_map_entries；按 id 或 title 关键词）。"
                        + "不含探索笔记/序列——查笔记与验证记录用 explore_notes_query。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair("id", DeepSeekJsonSchemaProperty("string", "精确 id")),
                                Pair("query", DeepSeekJsonSchemaProperty("string", "标题关键词")),
                                Pair(
                                    "limit",
                                    DeepSeekJsonSchemaProperty(
                                        "integer",
                                        "列表上限，默认 10",
                                    ),
                                ),
                            ),
                        required = emptyList(),
                    ),
                handler = { args, _ -> exploreToolsHandler.getMapEntries(args) },
            )
        // The status argument accepts values from two vocabularies, sequence states and note
        // states, in one string, and FAILED appears in both, so telling them apart is up to
        // notesQuery. The 1–20 range for limit lives only in the description text, since the
        // integer property carries no bounds.
        this.notesQueryTool =
            AgentToolSpec(
                name = "explore_notes_query",
                description = "只读查询本机探索笔记与序列（M2/M3 笔记链）：返回笔记状态、目标应用、最新序列"
                        + "（版本/步数/状态）与最近一次验证结果（verdict/置信度/失败步）。"
                        + "用户问「有没有已验证/跑通过的笔记」「某应用的笔记」时先调本工具；"
                        + "本工具不执行验证——复测/「跑通一次」入口在探索地图。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair(
                                    "query",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "可选，标题/正文/包名/序列标题关键词",
                                    ),
                                ),
                                Pair(
                                    "app_package",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "可选，目标应用包名精确过滤（如 com.garroro.app）",
                                    ),
                                ),
                                Pair(
                                    "status",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "可选，序列状态 VERIFIED|PARTIAL|FAILED|DRAFT|STALE|SUPERSEDED，"
                                                + "或笔记状态 PARSED|FAILED|NETWORK_FAILED|RAW",
                                    ),
                                ),
                                Pair(
                                    "limit",
                                    DeepSeekJsonSchemaProperty(
                                        "integer",
                                        "返回笔记上限，默认 10（1–20）",
                                    ),
                                ),
                            ),
                        required = emptyList(),
                    ),
                handler = { args, _ -> exploreToolsHandler.notesQuery(args) },
            )
        // app_package is the only required argument, so a call such as
        // {"app_package":"com.tencent.mm"} is the minimal valid input. The description tells the
        // model that this check creates no entry and does not imply verification.
        this.appCheckTool =
            AgentToolSpec(
                name = "explore_app_check",
                description =
                    "只读检查探索地图是否已收录某个目标应用（三源：应用墙/笔记/界面资产），"
                        + "附带功能卡与 DRAFT/VERIFIED 序列计数。**不创建条目、不代表已验证**；"
                        + "未收录时返回诚实指引（探索后由用户点「存入探索地图」）。"
                        + "用户问「探索地图有没有这个应用/有没有相关知识」时先调本工具。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair(
                                    "app_package",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "目标应用包名，如 com.tencent.mm",
                                    ),
                                ),
                            ),
                        required = listOf("app_package"),
                    ),
                handler = { args, _ -> exploreToolsHandler.getExploreStatus(args) },
            )
        // All five arguments are optional. The allowed values for kind, limit and detail
        // (skills|screens|scripts|all, at most 10, catalog|summary|full) exist only in the text,
        // so queryExploreKnowledge receives whatever the model sends. Per the description, detail
        // widens from catalog to summary to full, and full is capped at one skill and one script
        // of up to 8000 characters.
        this.assetsQueryTool =
            AgentToolSpec(
                name = "explore_assets_query",
                description =
                    "只读查询探索地图已存的技能/界面/控件/脚本快照（含证据徽标 OBSERVED/INFERRED/UNCOLLECTED/SNAPSHOT"
                        + " 与状态 DRAFT/VERIFIED/STALE）。"
                        + "默认 detail=catalog 只回 L1 目录（名称/状态/一行摘要）；命中后再用 detail=summary 展开界面清单，"
                        + "detail=full 展开控件/锚点且最多 1 个技能、最多 1 份脚本全文（≤8000 字符，超限标 code_truncated）。"
                        + "顶部附口径行：只有 VERIFIED 且本机跑通的技能可直接复用；DRAFT 必须明示未验证；"
                        + "INFERRED 是推断不是事实。脚本是导入时快照（SNAPSHOT），复用前须经用户确认回写工作区，"
                        + "本工具不回写、不执行。省略 app_package 时查最近资产；"
                        + "kind=skills|screens|scripts|all；limit≤10。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair(
                                    "app_package",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "目标应用包名；省略则跨应用查询最近资产",
                                    ),
                                ),
                                Pair(
                                    "query",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "关键词过滤（技能名/描述、界面名/描述、脚本名/摘要）",
                                    ),
                                ),
                                Pair(
                                    "kind",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "skills | screens | scripts | all（默认 all）",
                                    ),
                                ),
                                Pair(
                                    "limit",
                                    DeepSeekJsonSchemaProperty(
                                        "integer",
                                        "每类返回条数，默认 10，最大 10",
                                    ),
                                ),
                                Pair(
                                    "detail",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "catalog（默认，L1 目录）| summary（L2 界面清单）"
                                                + "| full（L3 控件/锚点，最多 1 个技能）",
                                    ),
                                ),
                            ),
                        required = emptyList(),
                    ),
                handler = { args, _ -> exploreToolsHandler.queryExploreKnowledge(args) },
            )
        // title and payload_json are both required. payload_json is a JSON object carried as a
        // string inside the JSON arguments, so it arrives encoded twice, and the optional id
        // decides between update and create. source is a plain string, limited to
        // user|candidate|verified only by its description.
        this.mapUpsertTool =
            AgentToolSpec(
                name = "map_upsert",
                description = "创建或更新探索地图 JSON 载荷（节点/边/断言）。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair(
                                    "id",
                                    DeepSeekJsonSchemaProperty("string", "可选，已有 id 则更新"),
                                ),
                                Pair("title", DeepSeekJsonSchemaProperty("string", "地图标题")),
                                Pair(
                                    "payload_json",
                                    DeepSeekJsonSchemaProperty("string", "JSON 对象字符串"),
                                ),
                                Pair(
                                    "source",
                                    DeepSeekJsonSchemaProperty("string", "user|candidate|verified"),
                                ),
                            ),
                        required = listOf("title", "payload_json"),
                    ),
                handler = { args, _ -> exploreToolsHandler.mapUpsert(args) },
            )
        // One of the two handlers that also receive the session id, here passed to
        // exportMapToWorkspace. The default path in the text is maps/{id}.json under the
        // workspace, so id m1 gives maps/m1.json.
        this.mapExportTool =
            AgentToolSpec(
                name = "map_export",
                description = "将已存探索地图 JSON 导出到 garroro://workspace/ 路径。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair("id", DeepSeekJsonSchemaProperty("string", "地图 id")),
                                Pair(
                                    "path",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "workspace 相对路径，默认 maps/{id}.json",
                                    ),
                                ),
                            ),
                        required = listOf("id"),
                    ),
                handler = { args, sessionId -> exploreToolsHandler.exportMapToWorkspace(args, sessionId) },
            )
        // Also passes the session id, here to noteParse; the single required argument is a garroro
        // workspace URI.
        this.noteParseTool =
            AgentToolSpec(
                name = "note_parse",
                description = "解析 workspace 笔记（文本直读；图片 OCR V1 占位）。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair(
                                    "garroro_uri",
                                    DeepSeekJsonSchemaProperty("string", "garroro://workspace/..."),
                                ),
                            ),
                        required = listOf("garroro_uri"),
                    ),
                handler = { args, sessionId -> exploreToolsHandler.noteParse(args, sessionId) },
            )
        // The handler is getMapNodeContext, a lookup of the current node, next hop and assertions,
        // and the description keeps execution with engine_run. Without node_id, the text says the
        // first node is used.
        this.commanderDispatchTool =
            AgentToolSpec(
                name = "commander_dispatch",
                description =
                    "按探索地图给出当前节点/下一跳/断言（执行仍用 engine_run，无新导出组件）。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair("map_id", DeepSeekJsonSchemaProperty("string", "地图 id")),
                                Pair(
                                    "node_id",
                                    DeepSeekJsonSchemaProperty("string", "可选，默认首节点"),
                                ),
                            ),
                        required = listOf("map_id"),
                    ),
                handler = { args, _ -> exploreToolsHandler.getMapNodeContext(args) },
            )
        // note_id is required and sequence_id is optional; per the description, leaving
        // sequence_id out falls back to the note's latest sequence version. The description tells
        // the model the call returns immediately, and that sequences with unconfirmed high-risk
        // steps are refused, so the user must confirm them in the explore map.
        this.verifyStartTool =
            AgentToolSpec(
                name = "verify_start",
                description =
                    "发起一次探索序列的完整验证（M3 验证环：逐步执行 + 终态断言 + 高危步逐步确认），"
                        + "与探索地图「跑通一次」同一路径并登记到全局运行监督（RunDirector）。"
                        + "立即返回，进度用 verify_status 查询。序列含高危步且风险清单未经本人确认时会被拒绝"
                        + "——AI 不代确认，请提示用户到探索地图确认后重试。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair(
                                    "note_id",
                                    DeepSeekJsonSchemaProperty("string", "笔记 id（必填）"),
                                ),
                                Pair(
                                    "sequence_id",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "可选，序列 id；省略=该笔记最新版本序列",
                                    ),
                                ),
                            ),
                        required = listOf("note_id"),
                    ),
                handler = { args, _ -> exploreToolsHandler.verifyStart(args) },
            )
        // With no arguments, the description promises only the global run snapshot. note_id or
        // sequence_id narrow the query to one sequence, and note_id does so through that note's
        // latest version.
        this.verifyStatusTool =
            AgentToolSpec(
                name = "verify_status",
                description =
                    "只读查询验证运行态（不发起、不停止）：序列状态/最近一次运行台账、"
                        + "当前验证阶段与步数、待确认高危门、全局 RunDirector 快照。"
                        + "参数均可选；都不给时只返回全局运行快照。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair(
                                    "note_id",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "可选，查该笔记最新版本序列",
                                    ),
                                ),
                                Pair(
                                    "sequence_id",
                                    DeepSeekJsonSchemaProperty("string", "可选，精确序列 id"),
                                ),
                            ),
                        required = emptyList(),
                    ),
                handler = { args, _ -> exploreToolsHandler.verifyStatus(args) },
            )
        // Takes the same argument shape as verify_start. The description limits deployment to
        // VERIFIED sequences and points unverified ones to verify_start first.
        this.sequenceDeployTool =
            AgentToolSpec(
                name = "sequence_deploy",
                description =
                    "把**已验证**序列投放到竖向工具悬浮窗的启动按钮（启动 = 完整再验证，断言/风险门/台账全保留，"
                        + "历史 run 不改写）。仅 VERIFIED 可投放；未验证请先 verify_start。",
                parametersSchema =
                    DeepSeekJsonSchemaObject(
                        properties =
                            mapOf(
                                Pair(
                                    "note_id",
                                    DeepSeekJsonSchemaProperty("string", "笔记 id（必填）"),
                                ),
                                Pair(
                                    "sequence_id",
                                    DeepSeekJsonSchemaProperty(
                                        "string",
                                        "可选，序列 id；省略=该笔记最新版本序列",
                                    ),
                                ),
                            ),
                        required = listOf("note_id"),
                    ),
                handler = { args, _ -> exploreToolsHandler.sequenceDeploy(args) },
            )
        // Takes no arguments at all, so its schema has an empty property map and no required list.
        this.toolbarStatusTool =
            AgentToolSpec(
                name = "toolbar_status",
                description =
                    "只读查询悬浮窗运行态：当前投放负载（点击器/探索序列/AI 脚本）、"
                        + "工具条状态机（idle/running/paused/步数）与全局 RunDirector 快照。",
                parametersSchema = DeepSeekJsonSchemaObject(properties = emptyMap(), required = emptyList()),
                handler =
                    ToolHandler {
                            // Both parameters are ignored, so the report depends only on current
                            // process state, not on the model's arguments or the session; the
                            // lambda is wrapped in ToolHandler explicitly instead of being
                            // inferred.
                            _: String?, _: String? ->
                        val service = FloatingBallService.instance
                        // Reads the deployed launch target's current value once, so the report
                        // reflects the moment of the call and a later deployment is not seen.
                        val target =
                            exploreToolsHandler.toolbarLaunchTargetStore.target.value
                        // root collects four keys: launch_target, floating_service_running,
                        // toolbar_run and run_director.
                        val root = JSONObject()
                        val launch = JSONObject()
                        // Each kind of ScriptSource2 maps to its own type string; a new kind of
                        // target needs its own branch here for its fields to be reported.
                        when (target) {
                            // NoSource means nothing is deployed. It is reported as type none with
                            // a fixed summary that names clicker record-and-replay as the default.
                            ScriptSource2.NoSource -> {
                                launch.put("type", "none")
                                launch.put("summary", "点击器录制回放（默认）")
                            }

                            is ScriptSource2.Sequence -> {
                                // org.json's put removes the key when the value is null, so a
                                // missing title or source leaves that key out instead of writing
                                // null.
                                launch.put("type", "sequence")
                                launch.put("title", target.title)
                                launch.put("source", target.source)
                                launch.put("deployed_at", target.deployedAt)
                            }

                            is ScriptSource2.AiScript -> {
                                // Only the length of the script text is reported, never the text
                                // itself, so a 1200-character script yields "chars":1200.
                                launch.put("type", "ai_script")
                                launch.put("name", target.name)
                                launch.put("chars", target.scriptText.length)
                                launch.put("deployed_at", target.deployedAt)
                            }

                            is ScriptSource2.ExploreSequence -> {
                                // Reports both note_id and sequence_id, the same pair that
                                // verify_start and sequence_deploy accept.
                                launch.put("type", "explore_sequence")
                                launch.put("note_id", target.noteId)
                                launch.put("sequence_id", target.sequenceId)
                                launch.put("note_title", target.noteTitle)
                                launch.put("sequence_title", target.sequenceTitle)
                                launch.put("version", target.versionLabel)
                                launch.put("deployed_at", target.deployedAt)
                            }

                            is ScriptSource2.ScriptFile2 -> {
                                // For a script file, the absolute path on the device is reported
                                // along with the display name.
                                launch.put("type", "script_file")
                                launch.put("name", target.displayName)
                                launch.put("path", target.absolutePath)
                                launch.put("deployed_at", target.deployedAt)
                            }
                        }
                        root.put("launch_target", launch)
                        // Comes from the static isRunning check, which is separate from the
                        // instance read above, so it is still reported when the toolbar state
                        // comes out unavailable.
                        root.put(
                            "floating_service_running",
                            FloatingBallService.isRunning(),
                        )
                        // Null when the service instance, its toolbarController or that
                        // controller's state is null; that case is reported as unavailable instead
                        // of failing the tool call.
                        val controllerState = service?.toolbarController?.state?.value
                        val toolbarRun = JSONObject()
                        when (controllerState) {
                            null -> {
                                toolbarRun.put("state", "unavailable")
                            }

                            // Idle carries no step counters, so only the state key is written.
                            RunState.Idle -> {
                                toolbarRun.put("state", "idle")
                            }

                            is RunState.Running -> {
                                // A running controller at step 3 of 10 yields
                                // {"state":"running","step":3,"total":10,...} plus pause_supported
                                // and message.
                                toolbarRun.put("state", "running")
                                toolbarRun.put("step", controllerState.step)
                                toolbarRun.put("total", controllerState.total)
                                toolbarRun.put(
                                    "pause_supported",
                                    controllerState.pauseSupported,
                                )
                                toolbarRun.put("message", controllerState.message)
                            }

                            is RunState.Paused -> {
                                // Paused reports step, total and message but not pause_supported,
                                // which only the running branch includes.
                                toolbarRun.put("state", "paused")
                                toolbarRun.put("step", controllerState.step)
                                toolbarRun.put("total", controllerState.total)
                                toolbarRun.put("message", controllerState.message)
                            }
                        }
                        // The toolbar state and the run director snapshot are reported side by
                        // side; they come from separate sources and are not reconciled here.
                        root.put("toolbar_run", toolbarRun)
                        // runStateToJson is called on the AgentExploreToolsHandler class, not on
                        // the instance, and converts the director state read at this moment.
                        root.put(
                            "run_director",
                            AgentExploreToolsHandler.runStateToJson(
                                exploreToolsHandler.runDirector.currentState(),
                            ),
                        )
                        // toString(2) pretty-prints the report with two-space indentation; the
                        // second argument is the literal false in every case, including
                        // unavailable.
                        AgentToolOutcome(root.toString(2), false)
                    },
            )
    }
}
