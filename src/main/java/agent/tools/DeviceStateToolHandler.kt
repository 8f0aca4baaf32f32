/*
 * Answers device_state calls with the accessibility status JSON. When the foreground app is
 * another package that is selected or already has explore skills or pages, it adds an
 * explore_map_hint. Any failure while building the hint falls back to the unmodified JSON.
 */
package agent.tools

import app.di.InjectedApplication
import com.garroro.app.data.explore.ExplorerDao
import com.garroro.app.data.explore.TargetAppsStore
import org.json.JSONObject

class DeviceStateToolHandler(
    private val snapshotProvider: AccessibilityStatusReporter,
    private val exploreStore: ExplorerDao,
    private val explorerTargetAppStore: TargetAppsStore,
    private val context: InjectedApplication,
) : ToolHandler {
    override suspend fun execute(name: String, arguments: String): AgentToolOutcome {
        val baseJson = snapshotProvider.buildStatusJson()
        val enriched = runCatching { appendExploreHint(baseJson) }.getOrDefault(baseJson)
        return AgentToolOutcome(content = enriched, isError = false)
    }

    suspend fun appendExploreHint(json: String): String {
        val obj = JSONObject(json)
        val fg = (obj.opt("foregroundWindowPackage") as? String)?.trim().orEmpty()
        // A blank foreground package or the host app itself returns the input string unchanged.
        if (fg.isBlank() || fg == context.packageName) return json
        val selected = explorerTargetAppStore.isPackageSelected(fg)
        val assets = exploreStore.countSkills(fg)
        val pages = exploreStore.countPages(fg)
        val routes = exploreStore.countRoutes(fg)
        val verified = exploreStore.countSkillsByStatus(fg, "VERIFIED")
        // 仅当应用已被选中或已有探索数据时附加提示
        if (!selected && assets <= 0 && pages <= 0) return json
        obj.put(
            "explore_map_hint",
            "探索地图有该应用的 ${assets} 条技能（${verified} 条已验证），可用 explore_assets_query 查询。",
        )
        // Once a hint is added, the JSON is re-serialized with an indent of 2, so the output
        // formatting differs from the input.
        return obj.toString(2)
    }
}
