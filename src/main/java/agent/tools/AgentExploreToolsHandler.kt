package agent.tools

import app.di.InjectedApplication
import app.runcontrol.RiskGateBroker
import app.runcontrol.RunDirector
import app.runcontrol.RunSnapshot
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garroro.app.data.explore.ExploreQueryMatcher
import com.garroro.app.data.explore.ExploreResultFormatter
import com.garroro.app.data.explore.ExploreResultFormatter.DetailLevel
import com.garroro.app.data.explore.ExploreVerifyLauncher
import com.garroro.app.data.explore.ExplorerFunctionCardEntity
import com.garroro.app.data.explore.ExplorerMapRepository
import com.garroro.app.data.explore.ExplorerPayloadValidator
import com.garroro.app.data.explore.ExplorerRepository
import com.garroro.app.data.explore.ExplorerScreenEntity
import com.garroro.app.data.explore.TargetAppsStore
import com.garroro.app.data.explore.ExplorerVerifyController
import com.garroro.app.data.explore.normalizeStep
import com.garroro.app.service.toolbar.ScriptSource2
import com.garroro.app.service.toolbar.ToolbarLaunchTargetStore
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * 探索/地图类 agent 工具实现：应用知识查询、地图条目读写、工作区笔记读取，
 * 以及序列的投放、验证与状态查询。
 */
class AgentExploreToolsHandler(
  private val context: InjectedApplication,
  private val explorerMapRepository: ExplorerMapRepository,
  private val garroroResourceStore: GarroroResourceStore,
  private val noteParseOcrCoordinator: NoteParseOcrCoordinator,
  private val explorerRepository: ExplorerRepository,
  private val explorerTargetAppStore: TargetAppsStore,
  private val verifyController: ExplorerVerifyController,
  private val verifyLauncher: ExploreVerifyLauncher,
  val runDirector: RunDirector,
  private val riskGateBroker: RiskGateBroker,
  val toolbarLaunchTargetStore: ToolbarLaunchTargetStore,
) {

        suspend fun getExploreStatus(arguments: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val appPackage = json.optString("app_package")
            if (appPackage.isBlank()) return AgentToolOutcome("缺少 app_package", isError = true)

            // getApplicationInfo throws when the package is not installed. runCatching turns that,
            // and any other failure, into false. The flags-0 overload is deprecated on newer API
            // levels, hence the suppression.
            val installed = runCatching {
                @Suppress("DEPRECATION")
                context.packageManager.getApplicationInfo(appPackage, 0)
                true
            }.getOrDefault(false)
            val inTargetWall = explorerTargetAppStore.isPackageSelected(appPackage)
            val notes = explorerRepository.countNotes(appPackage)
            val screens = explorerRepository.countScreens(appPackage)
            val skills = explorerRepository.countFunctionCards(appPackage)
            val drafts = explorerRepository.countSequences(appPackage, "DRAFT")
            val verified = explorerRepository.countSequences(appPackage, "VERIFIED")
            // Only the target wall, notes or screens set in_map. Function cards or sequences alone
            // do not.
            val hasMap = inTargetWall || notes > 0 || screens > 0
            val state = JsonObject().apply {
                addProperty("app_package", appPackage)
                addProperty("installed", installed)
                addProperty("in_map", hasMap)
                add(
                    "sources",
                    JsonObject().apply {
                        addProperty("target_app_wall", inTargetWall)
                        addProperty("notes", notes)
                        addProperty("screens", screens)
                        addProperty("function_cards", skills)
                        addProperty("draft_sequences", drafts)
                        addProperty("verified_sequences", verified)
                    },
                )
                // Branch order matters. Not installed wins even when map data exists. A recorded
                // app with zero verified sequences gets the DRAFT warning.
                addProperty(
                    "suggestion",
                    when {
                        !installed -> "该应用未安装在本机，无法探索或存储；请先安装后再试。"
                        !hasMap -> "探索地图尚未收录 $appPackage。可点下方「扫描此应用」在本机自动走一遍（零 LLM、不耗 token），建立界面与路径资产；也可以先手动探索后由用户点击「存入探索地图」。AI 不自行写入，也不伪造知识条目。"
                        verified != 0 -> "探索地图已收录 $appPackage，且有 $verified 条已验证序列；可用 explore_notes_query / explore_assets_query 查询细节。"
                        else -> "探索地图已收录 $appPackage，但尚无已验证序列：现有知识为 DRAFT（未验证），不得当作「已验证」复用；请提示用户到探索地图跑通一次。"
                    },
                )
                // The scan action is offered only for an installed app with no map data, matching
                // the second suggestion branch.
                if (installed && !hasMap) {
                    add(
                        "scan_suggestion",
                        JsonObject().apply {
                            addProperty("action", "scan_app")
                            addProperty("app_package", appPackage)
                            addProperty("label", "扫描此应用")
                        },
                    )
                }
                addProperty("read_only", true)
            }
            return AgentToolOutcome(state.toString(), isError = false)
        }

    suspend fun queryExploreKnowledge(arguments: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val appPackage = json.optString("app_package")
            val query = json.optString("query")
            // An absent or blank kind means "all". Case and surrounding spaces are ignored before
            // checking against KINDS.
            val kind = json.optString("kind", "all").trim().lowercase(Locale.ROOT).ifBlank { "all" }
            if (kind !in KINDS) {
                return AgentToolOutcome("kind 须为 skills|screens|scripts|all", isError = true)
            }
            // 0 or negative becomes 1; anything above 10 becomes 10.
            val limit = json.optInt("limit", 10).coerceIn(1, 10)
            // Both the level names and the aliases "l2"/"l3" are accepted. Anything else,
            // including an absent field, means CATALOG.
            val detail = when (json.optString("detail").trim().lowercase(Locale.ROOT)) {
                "summary", "l2" -> DetailLevel.SUMMARY
                "full", "l3" -> DetailLevel.FULL
                else -> DetailLevel.CATALOG
            }

            var skills = if (appPackage.isNotEmpty()) {
                explorerRepository.functionCardsForApp(appPackage)
            } else {
                explorerRepository.allFunctionCards()
            }
            var screens = if (appPackage.isEmpty()) {
                explorerRepository.allScreens()
            } else {
                explorerRepository.screensForApp(appPackage)
            }
            // 查询词分词后检索命中的界面 id（仅在指定应用时）
            val matchedScreenIds: Set<String> = if (query.isEmpty() || appPackage.isEmpty()) {
                emptySet()
            } else {
                // At most 8 tokens are searched, each returning up to 200 screen ids, merged into
                // one set.
                ExploreQueryMatcher.tokenize(query).take(8)
                    .flatMap { token -> explorerRepository.searchScreenIds(appPackage, token, 200) }
                    .toSet()
            }
            if (query.isNotEmpty()) {
                skills = skills.filter { ExploreQueryMatcher.matchSkill(it.name, it.description, query) != null }
            }
            if (query.isNotEmpty()) {
                // 同一到达序列上其它界面的标题也参与匹配
                val byArriveSequence = screens
                    .filter { it.arriveSeqId != null }
                    .groupBy { it.arriveSeqId!! }
                // A screen is kept when its own title, description or activity match. It is also
                // kept when titles of other screens reached by the same arrive sequence match, or
                // when the token search above returned its id. Screens without an arriveSequenceId
                // get no sibling titles.
                screens = screens.filter { screen ->
                    val siblingTitles = byArriveSequence[screen.arriveSeqId].orEmpty()
                        .filter { it.id != screen.id }
                        .map { it.title }
                    ExploreQueryMatcher.matchScreen(
                        ExploreQueryMatcher.ScreenText(screen.title, screen.description, screen.activity, siblingTitles),
                        query,
                    ) != null || screen.id in matchedScreenIds
                }
            }

            val includeScripts = kind == "all" || kind == "scripts"
            var scripts = if (!includeScripts) {
                emptyList()
            } else if (appPackage.isEmpty()) {
                explorerRepository.allScriptAssets()
            } else {
                explorerRepository.scriptAssetsForApp(appPackage)
            }
            if (query.isNotEmpty()) {
                scripts = scripts.filter { ExploreQueryMatcher.matchScript(it.name, it.summary, query) != null }
            }

            val skillViews = if (kind == "all" || kind == "skills") {
                // At FULL detail only one skill is returned, whatever limit says. The other levels
                // honour limit (1..10).
                skills.take(if (detail == DetailLevel.FULL) 1 else limit).map { toAssetsSkill(it) }
            } else {
                emptyList()
            }
            // `&&` binds tighter than `||`. The list is empty when kind is neither all nor
            // screens, and also when kind is all at CATALOG detail. So kind=all at catalog level
            // lists no screens while totals.screens still counts them. kind=screens lists them at
            // every detail level.
            val screenViews =
                if (kind != "all" && kind != "screens" || detail == DetailLevel.CATALOG && kind != "screens") {
                    emptyList()
                } else {
                    screens.take(limit).map { toAssetsScreen(it, detail == DetailLevel.FULL) }
                }
            val scriptViews = if (!includeScripts) {
                emptyList()
            } else {
                scripts.take(limit).mapIndexed { index, script ->
                    // 仅 FULL 时附带第一条脚本的代码快照，超长截断
                    val (code, truncated) = when {
                        !(detail == DetailLevel.FULL && index == 0) -> null to false
                        // The cap is 8000 characters. Code of exactly 8000 is returned whole with
                        // truncated=false; 8001 characters gives the first 8000 and
                        // truncated=true.
                        script.codeText.length <= 8000 -> script.codeText to false
                        else -> script.codeText.take(8000) to true
                    }
                    ExploreResultFormatter.ScriptView(
                        script.id,
                        script.name,
                        script.summary,
                        ExploreResultFormatter.normalizeStatus(script.status),
                        script.source,
                        script.codeSha256,
                        script.useCount,
                        script.updatedAt,
                        code,
                        truncated,
                    )
                }
            }
            val verifiedCount = if (appPackage.isEmpty()) {
                explorerRepository.countAllVerifiedSequences()
            } else {
                explorerRepository.countSequences(appPackage, "VERIFIED")
            }

            val out = JsonObject().apply {
                // A blank package or query is emitted as JSON null rather than an empty string.
                if (appPackage.isBlank()) add("app_package", JsonNull.INSTANCE) else addProperty("app_package", appPackage)
                if (query.isBlank()) add("query", JsonNull.INSTANCE) else addProperty("query", query)
                addProperty("kind", kind)
                addProperty("detail", detail.label)
                addProperty(
                    "disclaimer",
                    "本结果含 DRAFT（未验证）与 INFERRED（推断）内容；仅 VERIFIED 且本机跑通的技能可直接复用。",
                )
                addProperty("read_only", true)
                add(
                    "totals",
                    JsonObject().apply {
                        // Totals are counted after query filtering but before limit. Skills and
                        // screens are filtered whatever kind says, so their totals appear even
                        // when their arrays are empty because of kind. Scripts total is 0 unless
                        // scripts are included.
                        addProperty("skills", skills.size)
                        addProperty("screens", screens.size)
                        addProperty("verified_sequences", verifiedCount)
                        addProperty("scripts", scripts.size)
                    },
                )
                add(
                    "skills",
                    JsonArray().apply {
                        for (skill in skillViews) {
                            add(
                                JsonObject().apply {
                                    addProperty("id", skill.id)
                                    addProperty("name", skill.name)
                                    add(
                                        "description",
                                        ExploreResultFormatter.inferred(ExploreResultFormatter.shorten(skill.description)),
                                    )
                                    addProperty("status", skill.status)
                                    addProperty("verified", skill.status == "VERIFIED")
                                    if (detail != DetailLevel.CATALOG) {
                                        val verifiedAt = skill.verifiedAt
                                        // verified_at is reported only for VERIFIED skills. Other
                                        // statuses get null even if a timestamp is stored.
                                        if (skill.status == "VERIFIED" && verifiedAt != null) {
                                            addProperty("verified_at", verifiedAt)
                                        } else {
                                            add("verified_at", JsonNull.INSTANCE)
                                        }
                                        add(
                                            "arrive_path",
                                            skill.arrivePath?.let { ExploreResultFormatter.arrivePathJson(it) }
                                                ?: JsonNull.INSTANCE,
                                        )
                                        addProperty("screens", skill.screenCount)
                                    }
                                },
                            )
                        }
                    },
                )
                add(
                    "screens",
                    JsonArray().apply {
                        for (screen in screenViews) {
                            add(
                                JsonObject().apply {
                                    addProperty("id", screen.id)
                                    addProperty("title", screen.title)
                                    // A blank description is reported as null. CATALOG shortens
                                    // it; SUMMARY and FULL pass the whole text.
                                    val description = screen.description?.takeIf { it.isNotBlank() }
                                    if (description != null) {
                                        add(
                                            "description",
                                            ExploreResultFormatter.inferred(
                                                if (detail == DetailLevel.CATALOG) {
                                                    ExploreResultFormatter.shorten(description)
                                                } else {
                                                    description
                                                },
                                            ),
                                        )
                                    } else {
                                        add("description", JsonNull.INSTANCE)
                                    }
                                    val activity = screen.activity?.takeIf { it.isNotBlank() }
                                    if (activity != null) {
                                        add(
                                            "activity",
                                            JsonObject().apply {
                                                addProperty("text", activity)
                                                // The activity name is tagged OBSERVED, while
                                                // descriptions, purposes and conditions go through
                                                // inferred.
                                                addProperty("evidence", "OBSERVED")
                                            },
                                        )
                                    } else {
                                        add("activity", JsonNull.INSTANCE)
                                    }
                                    addProperty("status", screen.status)
                                    addProperty("verified", screen.status == "VERIFIED")
                                    if (detail == DetailLevel.CATALOG) {
                                        addProperty("control_count", screen.controls.size)
                                    } else {
                                        add(
                                            "arrive_path",
                                            screen.arrivePath?.let { ExploreResultFormatter.arrivePathJson(it) }
                                                ?: JsonNull.INSTANCE,
                                        )
                                        addProperty("control_count", screen.controls.size)
                                        if (detail == DetailLevel.FULL) {
                                            add(
                                                "controls",
                                                JsonArray().apply {
                                                    for (control in screen.controls) {
                                                        add(
                                                            JsonObject().apply {
                                                                addProperty("role", control.role)
                                                                add("anchor", ExploreResultFormatter.jsonObjectOf(control.anchor))
                                                                val purpose = control.purpose?.takeIf { it.isNotBlank() }
                                                                add(
                                                                    "purpose",
                                                                    if (purpose != null) ExploreResultFormatter.inferred(purpose) else JsonNull.INSTANCE,
                                                                )
                                                                val conditions = control.conditions?.takeIf { it.isNotBlank() }
                                                                add(
                                                                    "conditions",
                                                                    if (conditions != null) ExploreResultFormatter.inferred(conditions) else JsonNull.INSTANCE,
                                                                )
                                                                val initialState = ExploreResultFormatter.jsonObjectOf(control.initialState)
                                                                add("initial_state", initialState)
                                                                // An empty object means the state was never
                                                                // captured, so the evidence reads UNCOLLECTED.
                                                                // default_enabled (null) and ui_props (empty) follow
                                                                // the same rule.
                                                                addProperty(
                                                                    "initial_state_evidence",
                                                                    if (initialState.size() == 0) "UNCOLLECTED" else "OBSERVED",
                                                                )
                                                                val defaultEnabled = control.defaultEnabled
                                                                if (defaultEnabled == null) {
                                                                    add("default_enabled", JsonNull.INSTANCE)
                                                                } else {
                                                                    addProperty("default_enabled", defaultEnabled)
                                                                }
                                                                addProperty(
                                                                    "default_enabled_evidence",
                                                                    if (defaultEnabled == null) "UNCOLLECTED" else "OBSERVED",
                                                                )
                                                                val uiProps = ExploreResultFormatter.jsonObjectOf(control.uiProps)
                                                                add("ui_props", uiProps)
                                                                addProperty(
                                                                    "ui_props_evidence",
                                                                    if (uiProps.size() == 0) "UNCOLLECTED" else "OBSERVED",
                                                                )
                                                                addProperty("status", control.status)
                                                                addProperty("verified", control.status == "VERIFIED")
                                                            },
                                                        )
                                                    }
                                                },
                                            )
                                        }
                                    }
                                },
                            )
                        }
                    },
                )
                add(
                    "scripts",
                    JsonArray().apply {
                        for (script in scriptViews) {
                            add(
                                JsonObject().apply {
                                    addProperty("id", script.id)
                                    addProperty("name", script.name)
                                    addProperty("summary", script.summary)
                                    addProperty("status", script.status)
                                    addProperty("verified", script.status == "VERIFIED")
                                    addProperty("source", script.source)
                                    addProperty("use_count", script.useCount)
                                    if (detail != DetailLevel.CATALOG) {
                                        addProperty("code_sha256", script.codeSha256)
                                        addProperty("updated_at", script.updatedAt)
                                        val code = script.code
                                        // Code exists only for the first script at FULL detail.
                                        // Later scripts carry hash and timestamp but no code
                                        // field.
                                        if (detail == DetailLevel.FULL && code != null) {
                                            addProperty("code", code)
                                            addProperty("code_truncated", script.codeTruncated)
                                            addProperty("code_evidence", "SNAPSHOT")
                                        }
                                    }
                                },
                            )
                        }
                    },
                )
            }
            return AgentToolOutcome(out.toString(), isError = false)
        }

    suspend fun getMapNodeContext(arguments: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val mapId = json.optString("map_id")
            if (mapId.isBlank()) return AgentToolOutcome("缺少 map_id", isError = true)
            val nodeId = json.optString("node_id")
            // The lookup uses the trimmed id, but the response echoes map_id as received.
            val entry = explorerMapRepository.store.findByKey(mapId.trim())
                ?: return AgentToolOutcome("未找到地图", isError = true)
            val graph = JSONObject(entry.payloadJson)
            val nodes = graph.getJSONArray("nodes")
            // Without node_id the first node in the payload is used.
            val targetNode =
                if (nodeId.isEmpty()) {
                    nodes.getJSONObject(0)
                } else {
                    (0 until nodes.length())
                        .map { nodes.getJSONObject(it) }
                        .firstOrNull { it.getString("id") == nodeId }
                } ?: return AgentToolOutcome("节点不存在", isError = true)
            val edges = graph.getJSONArray("edges")
            // Only the first edge leaving the node is returned, and further outgoing edges are
            // ignored. next_edge is null when there is none.
            val nextEdge = (0 until edges.length())
                .map { edges.getJSONObject(it) }
                .firstOrNull { it.getString("from") == targetNode.getString("id") }
            val assertions = graph.getJSONArray("assertions")
            val out = JSONObject().apply {
                put("map_id", mapId)
                put("current_node", targetNode)
                put("next_edge", nextEdge ?: JSONObject.NULL)
                // All assertions of the map are returned, not only those tied to this node.
                put("assertions", assertions)
                put("execute_via", "device_state 后 engine_run 验证断言；无新导出组件")
            }
            return AgentToolOutcome(out.toString(2), isError = false)
        }

    suspend fun exportMapToWorkspace(arguments: String, relativeDir: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val id = json.optString("id")
            if (id.isBlank()) return AgentToolOutcome("缺少 id", isError = true)
            val entry = explorerMapRepository.store.findByKey(id.trim())
                ?: return AgentToolOutcome("未找到地图 id=$id", isError = true)
            // The default file name uses the stored entry id, not the raw argument.
            val path = json.optString("path", "maps/${entry.id}.json")
            // Surrounding whitespace and slashes are stripped, so "/maps/a.json/" becomes
            // "maps/a.json" under relativeDir. Paths that resolve rejects come back as an error
            // with its message.
            val relativePath = path.trim().trim('/')
            val file =
                garroroResourceStore.resolveWorkspaceFile(relativeDir, relativePath).getOrElse { error ->
                    return AgentToolOutcome(
                        "非法 path: ${error.message}",
                        isError = true,
                    )
                }
            // Parent directories are created on demand. writeText replaces any existing file at
            // that path.
            file.parentFile?.mkdirs()
            file.writeText(entry.payloadJson)
            // The returned URI is built from the relative path, not from the absolute file.
            val resourcePath = WorkspacePaths.toWorkspaceUri(relativePath)
            return AgentToolOutcome("已导出地图「${entry.title}」→ $resourcePath", isError = false)
        }

    suspend fun getMapEntries(arguments: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val id = json.optString("id")
            // With an id, one entry is returned with its payload parsed into an object, and query
            // and limit are ignored.
            if (id.isNotEmpty()) {
                val entry = explorerMapRepository.store.findByKey(id.trim())
                    ?: return AgentToolOutcome("未找到地图 id=$id", isError = true)
                val value = JSONObject().apply {
                    put("id", entry.id)
                    put("title", entry.title)
                    put("source", entry.source)
                    put("payload", JSONObject(entry.payloadJson))
                    put("updatedAt", entry.updatedAt)
                }
                return AgentToolOutcome(value.toString(2), isError = false)
            }
            val query = json.optString("query", "").trim()
            // List mode accepts up to 50 entries, clamped to 1..50.
            val limit = json.optInt("limit", 10).coerceIn(1, 50)
            val items =
                if (query.isEmpty()) {
                    explorerMapRepository.store.list(limit)
                } else {
                    explorerMapRepository.store.search(limit, query)
                }
            // No match is a normal result, not an error.
            if (items.isEmpty()) return AgentToolOutcome("（无匹配地图条目）", isError = false)
            val array = JSONArray()
            // List entries carry no payload; fetch by id to get it.
            items.forEach { entry ->
                array.put(
                    JSONObject().apply {
                        put("id", entry.id)
                        put("title", entry.title)
                        put("source", entry.source)
                        put("updatedAt", entry.updatedAt)
                    },
                )
            }
            return AgentToolOutcome(array.toString(2), isError = false)
        }

    suspend fun mapUpsert(arguments: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val title = json.optString("title")
            if (title.isBlank()) return AgentToolOutcome("缺少 title", isError = true)
            val payloadJson = json.optString("payload_json")
            if (payloadJson.isBlank()) return AgentToolOutcome("缺少 payload_json（节点/边 JSON）", isError = true)
            // Validation runs before anything is written, so a payload that fails is never saved.
            ExplorerPayloadValidator.validatePayload(payloadJson).onFailure { error ->
                return AgentToolOutcome(
                    "payload 不符合 map schema v1: ${error.message}",
                    isError = true,
                )
            }
            // The "user" default applies only when the key is absent or null. An explicit empty
            // string is kept.
            val source = json.optString("source", "user")
            // A blank id is passed as null, not as an empty string.
            val id = json.optString("id").takeIf { it.isNotBlank() }
            val saved =
                explorerMapRepository.createSession(
                    id = id,
                    title = title,
                    payloadJson = payloadJson,
                    source = source,
                )
            return AgentToolOutcome("已保存地图 id=${saved.id} title=${saved.title}", isError = false)
        }

    suspend fun noteParse(arguments: String, relativeDir: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val garroroUri = json.optString("garroro_uri")
            if (garroroUri.isBlank()) return AgentToolOutcome("缺少 garroro_uri", isError = true)
            val relativePath =
                WorkspacePaths.parseWorkspaceUri(garroroUri)
                    ?: return AgentToolOutcome(
                        "仅支持 garroro://workspace/... 路径",
                        isError = true,
                    )
            val file =
                garroroResourceStore.resolveWorkspaceFile(relativeDir, relativePath)
                    .getOrElse { error ->
                        return AgentToolOutcome("无法解析路径: ${error.message}", isError = true)
                    }
            if (!file.isFile) return AgentToolOutcome("文件不存在", isError = true)
            // The type is chosen by the lower-cased extension, so ".JSON" and ".Md" are accepted
            // too.
            val lower = file.name.lowercase(Locale.ROOT)
            return when {
                lower.endsWith(".json") -> {
                    val content = file.readText(Charsets.UTF_8)
                    // JSON that passes the map validator is reported as map_candidate with
                    // map_schema v1, any other JSON as plain json. chars counts the whole file;
                    // preview holds only the first 4000 characters.
                    val parsedMap = ExplorerPayloadValidator.validatePayload(content)
                    val out = JSONObject().apply {
                        put("kind", if (parsedMap.isSuccess) "map_candidate" else "json")
                        put("chars", content.length)
                        if (parsedMap.isSuccess) put("map_schema", "v1")
                        put("preview", content.take(4000))
                    }
                    AgentToolOutcome(out.toString(2), isError = false)
                }
                lower.endsWith(".txt") || lower.endsWith(".md") -> {
                    val content = file.readText(Charsets.UTF_8)
                    val out = JSONObject().apply {
                        put("kind", "text")
                        put("chars", content.length)
                        put("preview", content.take(4000))
                    }
                    AgentToolOutcome(out.toString(2), isError = false)
                }
                lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") -> {
                    // No text recognition happens here; only the MLKit diagnosis is returned. When
                    // the diagnosis fails, ocr is null and a fallback message is given instead.
                    val diag = noteParseOcrCoordinator.diagnose().getOrNull()
                    val out = JSONObject().apply {
                        put("kind", "image")
                        put("workspace_path", garroroUri)
                        if (diag != null) {
                            put(
                                "mlkit",
                                JSONObject().apply {
                                    put("loadable", diag.loadable)
                                    put("cached", diag.cached)
                                    put("hint", diag.hint)
                                },
                            )
                        } else {
                            put("ocr", JSONObject.NULL)
                            put("message", "MLKit 诊断失败；可将截图文字粘贴到 workspace 文本后重试 note_parse")
                        }
                    }
                    AgentToolOutcome(out.toString(2), isError = false)
                }
                else -> AgentToolOutcome("不支持的笔记类型: ${file.name}", isError = true)
            }
        }

    suspend fun notesQuery(arguments: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val query = json.optString("query")
            val appPackage = json.optString("app_package")
            // Upper-casing only affects the echoed filter; the comparisons below ignore case
            // anyway.
            val status = json.optString("status").uppercase(Locale.ROOT)
            val limit = json.optInt("limit", 10).coerceIn(1, 20)
            // With no app, every note is a candidate. Per-app candidates are capped at 200.
            val global = if (appPackage.isEmpty()) {
                explorerRepository.allNotes()
            } else {
                explorerRepository.notesForApp(appPackage).take(200)
            }
            val matches = ArrayList<ConsoleOutputWriter.Match>()
            for (note in global) {
                val sequences = explorerRepository.sequencesForNote(note.id)
                // The latest sequence is the highest version, or null when the note has none.
                val latest = sequences.maxByOrNull { it.version }
                // This is a case-insensitive substring match on note title, content, package and
                // the latest sequence title. Locale.ROOT keeps lower-casing independent of the
                // device locale.
                if (query.isNotEmpty()) {
                    val needle = query.lowercase(Locale.ROOT)
                    val hit = note.title.lowercase(Locale.ROOT).contains(needle) ||
                        note.bodyText.lowercase(Locale.ROOT).contains(needle) ||
                        note.appPackage.lowercase(Locale.ROOT).contains(needle) ||
                        latest?.title?.lowercase(Locale.ROOT)?.contains(needle) == true
                    if (!hit) continue
                }
                // The filter passes when either the latest sequence or the note itself has the
                // requested status.
                if (status.isNotEmpty()) {
                    val sequenceHit = latest?.status?.equals(status, ignoreCase = true) == true
                    val noteHit = note.status.equals(status, ignoreCase = true)
                    if (!sequenceHit && !noteHit) continue
                }
                // This is the first run the repository returns for the latest sequence. It is null
                // when there is no sequence or no run.
                val lastRun = latest?.let { explorerRepository.verifyRunsForSequence(it.id).firstOrNull() }
                matches.add(ConsoleOutputWriter.Match(note, sequences, lastRun))
                // The loop stops at limit, so scanned reports the candidate count, not how many
                // notes were examined.
                if (matches.size >= limit) break
            }
            val out = JsonObject().apply {
                addProperty("count", matches.size)
                addProperty("scanned", global.size)
                addProperty("query", query)
                addProperty("status_filter", status)
                addProperty("app_package_filter", appPackage)
                add(
                    "notes",
                    JsonArray().apply {
                        for (match in matches) {
                            add(
                                JsonObject().apply {
                                    addProperty("noteId", match.note.id)
                                    addProperty("appPackage", match.note.appPackage)
                                    addProperty("title", match.note.title.ifBlank { "（无标题）" })
                                    addProperty("noteStatus", match.note.status)
                                    addProperty("updatedAt", match.note.updatedAt)
                                    // The key is omitted when there is no failure reason, rather
                                    // than set to null.
                                    match.note.failureReason?.let { addProperty("failureReason", it) }
                                    val latest = match.topSequence
                                    if (latest == null) {
                                        add("latestSequence", JsonNull.INSTANCE)
                                    } else {
                                        add(
                                            "latestSequence",
                                            JsonObject().apply {
                                                addProperty("id", latest.id)
                                                addProperty("version", latest.version)
                                                addProperty("status", latest.status)
                                                addProperty("title", latest.title)
                                                addProperty(
                                                    "stepCount",
                                                    runCatching {
                                                        // stepsJson that does not parse as an array reports
                                                        // 0 steps instead of failing.
                                                        JsonParser.parseString(latest.stepsJson).asJsonArray.size()
                                                    }.getOrDefault(0),
                                                )
                                                addProperty("sequenceCount", match.sequences.size)
                                                val lastVerifiedAt = latest.lastVerifiedAt
                                                if (lastVerifiedAt != null) {
                                                    addProperty("lastVerifiedAt", lastVerifiedAt)
                                                } else {
                                                    add("lastVerifiedAt", JsonNull.INSTANCE)
                                                }
                                                addProperty("updatedAt", latest.updatedAt)
                                                val run = match.latestRun
                                                if (run == null) {
                                                    add("lastRun", JsonNull.INSTANCE)
                                                } else {
                                                    add(
                                                        "lastRun",
                                                        JsonObject().apply {
                                                            ConsoleOutputWriter.putValue(this, "verdict", run.verdict)
                                                            ConsoleOutputWriter.putValue(this, "confidence", run.confidence)
                                                            ConsoleOutputWriter.putValue(this, "finishedAt", run.finishedAt)
                                                            ConsoleOutputWriter.putValue(this, "failureStepIndex", run.failureStepIndex)
                                                            ConsoleOutputWriter.putValue(this, "abortReason", run.abortReason)
                                                        },
                                                    )
                                                }
                                            },
                                        )
                                    }
                                },
                            )
                        }
                    },
                )
                addProperty(
                    "hint",
                    "只读工具；复测/「跑通一次」的执行入口在探索地图（地图 → 目标应用 → 序列）。",
                )
            }
            return AgentToolOutcome(
                content = out.toString(),
                isError = false,
            )
        }

    suspend fun sequenceDeploy(arguments: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val noteId = json.optString("note_id")
            if (noteId.isBlank()) return AgentToolOutcome("缺少 note_id", isError = true)
            val note = explorerRepository.getNote(noteId)
                ?: return AgentToolOutcome("未找到笔记 id=$noteId", isError = true)
            val sequences = explorerRepository.sequencesForNote(noteId)
            if (sequences.isEmpty()) return AgentToolOutcome("该笔记还没有提炼出序列", isError = true)
            val requestedSequenceId = json.optString("sequence_id")
            // An explicit sequence must belong to the note. Otherwise the highest version is used;
            // maxBy cannot throw because the list was checked non-empty.
            val seq = if (requestedSequenceId.isNotBlank()) {
                sequences.firstOrNull { it.id == requestedSequenceId }
                    ?: return AgentToolOutcome("序列 $requestedSequenceId 不属于笔记 $noteId", isError = true)
            } else sequences.maxBy { it.version }
            // Only VERIFIED sequences can be deployed. The refusal is structured JSON with isError
            // set.
            if (seq.status != "VERIFIED") {
                return AgentToolOutcome(
                    JSONObject().apply {
                        put("deployed", false)
                        put("reason", "not_verified")
                        put("status", seq.status)
                        put("message", "只能投放已验证序列；请先 verify_start 跑通一次")
                    }.toString(2),
                    isError = true,
                )
            }
            val noteTitle = note.title.ifBlank { "未命名笔记" }
            // The stored version is "v" plus the number, e.g. version 3 gives "v3". The response
            // reports the bare number.
            val launchVersion = "v${seq.version}"
            val stored = toolbarLaunchTargetStore.saveLaunchTarget(
                ScriptSource2.ExploreSequence(
                    noteId = noteId,
                    sequenceId = seq.id,
                    noteTitle = noteTitle,
                    sequenceTitle = seq.title,
                    deployedAt = System.currentTimeMillis(),
                    versionLabel = launchVersion,
                ),
            )
            // When save returns false, nothing is deployed.
            if (!stored) return AgentToolOutcome("投放失败：序列信息无效", isError = true)
            return AgentToolOutcome(
                JSONObject().apply {
                    put("deployed", true)
                    put("target", "explore_sequence")
                    put("note_id", noteId)
                    put("sequence_id", seq.id)
                    put("note_title", noteTitle)
                    put("sequence_title", seq.title)
                    put("version", seq.version)
                    put("hint", "悬浮窗启动 = 完整再验证（断言/风险门/台账全保留，历史 run 不改写）")
                }.toString(2),
                isError = false,
            )
        }

    suspend fun toAssetsScreen(screen: ExplorerScreenEntity, includeControls: Boolean): ExploreResultFormatter.ScreenView {
            // Controls are fetched only when requested, so CATALOG and SUMMARY make no per-screen
            // control query.
            val controls = if (!includeControls) {
                emptyList()
            } else {
                explorerRepository.controlsForScreen(screen.id).map { control ->
                    ExploreResultFormatter.ControlView(
                        control.role,
                        control.anchorJson,
                        control.purposeText,
                        control.availabilityConditionsText,
                        control.initialStateJson,
                        control.defaultEnabled,
                        control.uiPropsJson,
                        ExploreResultFormatter.normalizeStatus(control.status),
                    )
                }
            }
            val arriveSequenceId = screen.arriveSeqId
            val arrivePath = if (arriveSequenceId == null) {
                null
            } else {
                // The step count is the length of the whole arrive sequence, not the span between
                // arriveFromOrd and arriveToOrd.
                ExploreResultFormatter.ArrivePath(
                    arriveSequenceId,
                    screen.arriveFromStep,
                    screen.arriveToStep,
                    explorerRepository.stepsForSequence(arriveSequenceId).size,
                )
            }
            return ExploreResultFormatter.ScreenView(
                screen.id,
                screen.title,
                screen.description,
                screen.activity,
                ExploreResultFormatter.normalizeStatus(screen.status),
                arrivePath,
                controls,
            )
        }

    suspend fun toAssetsSkill(card: ExplorerFunctionCardEntity): ExploreResultFormatter.SkillView {
            val arriveSequenceId = card.arriveSeqId
            val arrivePath = if (arriveSequenceId == null) {
                null
            } else {
                ExploreResultFormatter.ArrivePath(
                    arriveSequenceId,
                    card.arriveFromStep,
                    card.arriveToStep,
                    explorerRepository.stepsForSequence(arriveSequenceId).size,
                )
            }
            // A card without an arrive sequence reports 0 screens.
            val screenCount = if (arriveSequenceId == null) {
                0
            } else {
                explorerRepository.screensForSequence(arriveSequenceId).size
            }
            return ExploreResultFormatter.SkillView(
                card.id,
                card.name,
                card.description,
                ExploreResultFormatter.normalizeStatus(card.status),
                card.lastVerifiedAt,
                arrivePath,
                screenCount,
            )
        }

    suspend fun verifyStart(arguments: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val noteId = json.optString("note_id")
            if (noteId.isBlank()) return AgentToolOutcome("缺少 note_id", isError = true)
            val note = explorerRepository.getNote(noteId)
                ?: return AgentToolOutcome("未找到笔记 id=$noteId", isError = true)
            val sequences = explorerRepository.sequencesForNote(noteId)
            if (sequences.isEmpty()) {
                return AgentToolOutcome("该笔记还没有提炼出序列，请先在探索地图中完成解析", isError = true)
            }
            val requestedSequenceId = json.optString("sequence_id")
            // A blank sequence_id selects the highest version. The list is non-empty here, so
            // maxBy cannot throw.
            val seq = if (requestedSequenceId.isBlank()) {
                sequences.maxBy { it.version }
            } else {
                sequences.firstOrNull { it.id == requestedSequenceId }
                    ?: return AgentToolOutcome("序列 $requestedSequenceId 不属于笔记 $noteId", isError = true)
            }
            // Steps are normalized before the risk check, so highRisk and riskReason come from the
            // normalized form.
            val steps = explorerRepository.stepsForSequence(seq.id).map { normalizeStep(it) }
            val riskSteps = steps.filter { it.highRisk }
            // 软门禁：高危步未由人确认时，AI 最多"建议"，不得启动执行
            if (riskSteps.isNotEmpty() && (seq.riskAcknowledgedAt ?: 0L) < seq.updatedAt) {
                return AgentToolOutcome(
                    JSONObject().apply {
                        put("started", false)
                        put("refused", "pre_run_ack_required")
                        put(
                            "message",
                            "序列含高危步且风险清单尚未由本人确认。请打开探索地图，在笔记卡片上确认高危步清单后再发起——AI 不代确认。",
                        )
                        put("sequence_id", seq.id)
                        put(
                            "risk_steps",
                            JSONArray().apply {
                                riskSteps.forEach { step ->
                                    put(
                                        JSONObject().apply {
                                            put("ord", step.ord)
                                            // A high-risk step with no recorded reason gets a
                                            // generic reason.
                                            put("reason", step.riskReason ?: "高危操作")
                                        },
                                    )
                                }
                            },
                        )
                    }.toString(2),
                    isError = true,
                )
            }
            // A blank note title falls back to the sequence title.
            val noteTitle = note.title.ifBlank { seq.title }
            val runTitle = "验证·$noteTitle"
            // The run title is the prefix plus the note title, cut to 24 characters in total.
            // Example: with the 3-character prefix, a 30-character note title keeps its first 21
            // characters.
            return when (
                val launch =
                    verifyLauncher.launch(
                        noteId = noteId,
                        sequenceId = seq.id,
                        title = runTitle.take(24),
                    )
            ) {
                is ExploreVerifyLauncher.LaunchResult.Started ->
                    AgentToolOutcome(
                        JSONObject().apply {
                            put("started", true)
                            put("run_id", launch.runId)
                            put("sequence_id", launch.sequenceId)
                            put("steps", steps.size)
                            put("risk_steps", riskSteps.size)
                            put("hint", "运行中可用 verify_status 查询进度；高危步仍需你本人确认")
                        }.toString(2),
                        isError = false,
                    )
                is ExploreVerifyLauncher.LaunchResult.Rejected ->
                    AgentToolOutcome(
                        JSONObject().apply {
                            put("started", false)
                            put("message", launch.reason)
                        }.toString(2),
                        isError = true,
                    )
            }
        }

    suspend fun verifyStatus(arguments: String): AgentToolOutcome {
            val parsed = runCatching { JSONObject(arguments) }
            if (parsed.isFailure) return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
            val json = parsed.getOrThrow()
            val noteId = json.optString("note_id")
            val sequenceId = json.optString("sequence_id")
            // sequence_id wins and must exist. Otherwise the highest version under note_id is
            // used; an unknown note gives null, not an error. With neither argument seq is null
            // and only the global run snapshot is returned.
            val seq = if (sequenceId.isBlank()) {
                if (noteId.isBlank()) {
                    null
                } else {
                    explorerRepository.sequencesForNote(noteId).maxByOrNull { it.version }
                }
            } else {
                explorerRepository.getSequence(sequenceId)
                    ?: return AgentToolOutcome("未找到序列 id=$sequenceId", isError = true)
            }
            // Ownership is checked only when both ids are given and the sequence records a noteId.
            // A sequence without a noteId is accepted for any note.
            if (sequenceId.isNotBlank() && noteId.isNotBlank() && seq?.noteId != null && seq.noteId != noteId) {
                return AgentToolOutcome("序列 $sequenceId 不属于笔记 $noteId", isError = true)
            }
            // Both values are read once here. The run may move on before the caller reads the
            // reply.
            val verifyRun = verifyController.state.value
            val pendingGate = riskGateBroker.pendingGate.value
            val lastRun = seq?.let { explorerRepository.verifyRunsForSequence(it.id).firstOrNull() }
            return AgentToolOutcome(
                JSONObject().apply {
                    when {
                        seq != null -> put("sequence_id", seq.id)
                        sequenceId.isNotBlank() -> put("sequence_id", sequenceId)
                        else -> put("sequence_id", JSONObject.NULL)
                    }
                    put("found", seq != null)
                    if (seq != null) {
                        put(
                            "sequence",
                            JSONObject().apply {
                                put("id", seq.id)
                                put("note_id", seq.noteId ?: JSONObject.NULL)
                                put("title", seq.title)
                                put("version", seq.version)
                                put("status", seq.status)
                                put("last_verified_at", seq.lastVerifiedAt ?: JSONObject.NULL)
                            },
                        )
                    }
                    put(
                        "verify_run",
                        JSONObject().apply {
                            put("phase", verifyRun.phase.name)
                            put("sequence_id", verifyRun.sequenceId ?: JSONObject.NULL)
                            put("current_ord", verifyRun.currentOrd)
                            put("total_steps", verifyRun.totalSteps)
                            put("verdict", verifyRun.verdict ?: JSONObject.NULL)
                            put("failure_step_index", verifyRun.failureStepIndex ?: JSONObject.NULL)
                            put("abort_reason", verifyRun.abortReason ?: JSONObject.NULL)
                            put("message", verifyRun.message ?: JSONObject.NULL)
                        },
                    )
                    put(
                        "risk_gate",
                        JSONObject().apply {
                            put("pending", pendingGate != null)
                            if (pendingGate != null) {
                                put("gate_id", pendingGate.gateId)
                                val request = pendingGate.request
                                put("sequence_id", request.sequenceId ?: JSONObject.NULL)
                                put("ord", request.ord)
                                put("risk_ordinal", request.riskOrdinal)
                                put("risk_total", request.riskTotal)
                                put("risk_reason", request.riskReason)
                                // Clamped at 0 once the deadline has passed, so the value is never
                                // negative.
                                put(
                                    "remaining_ms",
                                    (pendingGate.deadlineMs - System.currentTimeMillis()).coerceAtLeast(0L),
                                )
                            }
                        },
                    )
                    // Reports whatever run the director holds, which need not be the requested
                    // sequence.
                    put("run_director", runStateToJson(runDirector.currentState()))
                    put(
                        "last_run",
                        if (lastRun != null) {
                            JSONObject().apply {
                                put("id", lastRun.id)
                                put("started_at", lastRun.startedAt)
                                put("finished_at", lastRun.finishedAt ?: JSONObject.NULL)
                                put("verdict", lastRun.verdict ?: JSONObject.NULL)
                                put("confidence", lastRun.confidence ?: JSONObject.NULL)
                                put("failure_step_index", lastRun.failureStepIndex ?: JSONObject.NULL)
                                put("abort_reason", lastRun.abortReason ?: JSONObject.NULL)
                                put("executed_via", lastRun.executedVia)
                            }
                        } else {
                            JSONObject.NULL
                        },
                    )
                    if (seq == null) {
                        put("hint", "未指定序列：仅返回全局运行快照；可传 note_id 或 sequence_id 查询具体序列")
                    }
                }.toString(2),
                isError = false,
            )
        }

    companion object {
        /**
         * Must stay in step with the allowed values in the kind error message of
         * queryExploreKnowledge.
         */
        internal val KINDS = setOf("all", "skills", "screens", "scripts")

        /** Names of the agent tools this handler serves (ExploreToolRegistry). */
        @JvmField
        val NAMES: Set<String> = setOf(
            "map_query", "explore_notes_query", "explore_app_check", "explore_assets_query", "map_upsert",
            "map_export", "note_parse", "commander_dispatch", "verify_start", "verify_status",
            "sequence_deploy", "toolbar_status",
        )

            /**
             * Nullable enums are written as JSON null. name gives the machine value and label the
             * display text.
             */
            internal fun runStateToJson(state: RunSnapshot): JSONObject =
                JSONObject().apply {
                    put("run_id", state.runId)
                    put("source", state.source?.name ?: JSONObject.NULL)
                    put("source_label", state.source?.title ?: JSONObject.NULL)
                    put("title", state.title)
                    put("phase", state.phase.name)
                    put("is_active", state.phase.isActive)
                    put("step", state.step)
                    put("total", state.total)
                    put("message", state.message)
                    put("pause_reason", state.pauseReason?.name ?: JSONObject.NULL)
                    put("outcome", state.outcome?.name ?: JSONObject.NULL)
                    put("started_at_ms", state.startedAtMs)
                    put("finished_at_ms", state.finishedAtMs)
                }
    }
}
