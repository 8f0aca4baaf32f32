/*
 * Writes one parsed AI result into the repository for a crawl version. For each screen it corrects
 * the title, description and elements, and records semantic links only for texts or controls that
 * really exist on that screen. It then counts confirmed draft merges and stores merge or split
 * proposals. buildPlan is the entry point. It fills screensById while walking the screens and
 * hands the map to applySuggestions, so screens it already loaded are reused there. Every write
 * carries the same timestamp l1, and the returned ApplyResult holds counts only.
 */
package com.garroro.app.data.explore

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ids.semanticLinkId

/**
 * 解析结果写入协调器。
 *
 * 聚焦 AI 结果的落库：界面标题校正、控件校正、语义关联、DRAFT 留言双门合并、AI 变体合并 + 拆分界面提议。
 *
 * 标题规则：仅 crawl / ai_interpreted 来源的界面接受 AI 校正，其余来源保留原值；是否写入由 [DeviceGroup.TitleUpdate.changed] 判定。
 */
internal class ScreenWriter(
    private val repository: ExplorerRepository,
    private val proposalStore: ProposalStore,
) {

    /**
     * 1. 逐界面：持久化 AI 校准后的标题与描述、控件校正，以及命中文本 / 控件的语义关联。
     * 2. 同名组：统计 DRAFT 留言的双门合并数量。
     * 3. AI 判定变体/拆分：持久化“合并提议”由用户在领域面板确认后统一执行。
     *
     * @param l1 当前时间戳，写入各项更新的时间字段。
     */
    suspend fun buildPlan(crawlVersion: String, h: DeviceGroup.ParseResult, l1: Long): DeviceGroup.ApplyResult {
        // With no screens, draft merges or suggestions, a zero result comes back before any
        // repository call.
        if (h.screens.isEmpty() && h.draftMerges.isEmpty() && h.suggestions.isEmpty()) return DeviceGroup.ApplyResult(0)

        // Only screens found in the repository enter this map; a result for an unknown screen id
        // is skipped entirely, including its elements and semantics.
        val screensById = LinkedHashMap<String, ExplorerScreenEntity>()
        var titlesUpdated = 0
        var elementsUpdated = 0
        var semanticsLinked = 0
        for (t in h.screens) {
            val screen = repository.findScreen(t.screenId) ?: continue
            screensById[t.screenId] = screen
            // 仅 crawl / ai_interpreted 来源接受 AI 给出的标题与描述
            val aiOwned = screen.source == "crawl" || screen.source == "ai_interpreted"
            val title = if (aiOwned) t.title ?: screen.title else screen.title
            // For AI-owned sources, a null AI value keeps the stored one. For other sources the
            // title never changes, and the description is filled only when the stored one is null.
            // For example, a "manual" screen with a null description and an AI description "Login"
            // gets "Login" but keeps source "manual".
            val description = if (aiOwned) t.description ?: screen.description else screen.description ?: t.description
            // Because of that fill-in rule, changed can be true for a screen that is not AI-owned;
            // its source then stays as stored.
            val changed = title != screen.title || description != screen.description
            val update = DeviceGroup.TitleUpdate(
                title,
                description,
                if (aiOwned && changed) "ai_interpreted" else screen.source,
                changed,
            )
            // 持久化标题校准，并记录校准后的来源
            if (update.changed) {
                repository.updateScreenTitle(
                    screenKey = screen.id,
                    title = update.title,
                    description = update.description,
                    source = update.source,
                    now = l1,
                )
                // Only a title change driven by a non-null AI title is counted; a write that only
                // changes the description is not.
                if (t.title != null && update.title != screen.title) titlesUpdated++
            }

            // Elements are loaded only when needed: CONTROL semantics need the element ids for
            // matching even when there are no element corrections.
            val elementsById = if (t.elements.isNotEmpty() || t.semantics.any { it.kind == "CONTROL" }) {
                repository.getElements(screen.id).associateBy { it.id }
            } else {
                emptyMap()
            }
            for (item in t.elements) {
                // Corrections naming an element id not on this screen are ignored.
                val element = elementsById[item.elementId] ?: continue
                val elementUpdate = DeviceGroup.planElementUpdate(
                    DeviceGroup.ElementState(element.source, element.role, element.label, element.description),
                    item.role,
                    item.label,
                    item.description,
                )
                if (elementUpdate.changed) {
                    repository.updateElement(
                        element.id,
                        elementUpdate.role,
                        elementUpdate.label,
                        elementUpdate.description,
                        elementUpdate.source,
                        l1,
                    )
                    // Only label changes count, so a role- or description-only update is written
                    // but leaves elementsUpdated unchanged.
                    if (item.label != null && elementUpdate.label != element.label) elementsUpdated++
                }
            }

            if (t.semantics.isNotEmpty()) {
                // 读取失败时按无文本处理
                val texts = runCatching { repository.getScreenTexts(screen.id) }
                    .getOrDefault(emptyList())
                    .map { it.text }
                    .toSet()
                // Control ids come from elementsById, which is loaded when this screen carries
                // element corrections or CONTROL semantics.
                val controlIds = elementsById.keys
                for (item in t.semantics) {
                    // 只关联界面上真实存在的文本或控件
                    val matched = when (item.kind) {
                        "TEXT" -> item.value in texts
                        "CONTROL" -> item.value in controlIds
                        else -> false
                    }
                    // Any other kind, or a value not present on the screen, is dropped without a
                    // write; every matching item is counted, including repeated ones.
                    if (matched) {
                        // The stored link is read only to keep its createdAt; a new link gets l1
                        // as both creation and update time.
                        val existing = repository.findSemanticLink(screen.id, item.kind, item.value)
                        repository.upsertSemanticLink(
                            ExplorerSemanticLinkEntity(
                                semanticLinkId(screen.id, item.kind, item.value, "ai_interpreted"),
                                crawlVersion,
                                screen.id,
                                item.kind,
                                item.value,
                                "ai_interpreted",
                                item.intent,
                                item.meaning,
                                item.confidence,
                                "INFERRED",
                                null,
                                existing?.createdAt ?: l1,
                                l1,
                            )
                        )
                        semanticsLinked++
                    }
                }
            }
        }
        // These two steps do not depend on the screen loop's writes; only screensById is shared
        // with applySuggestions.
        val draftsMerged = countDraftMerges(crawlVersion, h, l1)
        val (mergeProposals, splitProposals) = applySuggestions(crawlVersion, h, screensById, l1)
        return DeviceGroup.ApplyResult(
            titlesUpdated,
            elementsUpdated,
            draftsMerged,
            mergeProposals,
            splitProposals,
            semanticsLinked,
        )
    }

    /**
     * 同名组的 DRAFT capture 双门合并数量。
     */
    suspend fun countDraftMerges(crawlVersion: String, r: DeviceGroup.ParseResult, t: Long): Int {
        if (r.draftMerges.isEmpty()) return 0
        var confirmed = 0
        // A failed annotation read acts as an empty store, so the method returns 0.
        val stored = runCatching { repository.getAnnotationsFor(crawlVersion) }
            .getOrDefault(emptyList())
            .associateBy { it.id }
        for (g in r.draftMerges) {
            val cand = stored[g.annotationId] ?: continue
            // Only crawl-sourced DRAFT annotations qualify. For example, three entries where one
            // id is missing, one is non-DRAFT, and one has countMerges returning 2 give a result
            // of 1.
            if (cand.source != "crawl" || cand.captureStatus != "DRAFT") continue
            if (repository.countMerges(cand.id, g.groupName, t) > 0) confirmed++
        }
        return confirmed
    }

    /**
     * 可复核 AI 判定 → 最小提议：MERGE_VARIANTS 写“合并内容变体”提议；
     * SPLIT_SCREEN 写“拆分界面”提议（不直接操作界面 / 状态）。界面不在 map 中时回查仓库，仍找不到则跳过。
     */
    suspend fun applySuggestions(
        crawlVersion: String,
        h: DeviceGroup.ParseResult,
        map: Map<String, ExplorerScreenEntity>,
        l1: Long,
    ): Pair<Int, Int> {
        if (h.suggestions.isEmpty()) return 0 to 0
        var proposals = 0
        var splits = 0
        for (sug in h.suggestions) {
            // Screens from buildPlan's map come first; a failed or empty repository lookup skips
            // the suggestion.
            val s = map[sug.screenId]
                ?: runCatching { repository.findScreen(sug.screenId) }.getOrNull()
                ?: continue
            val ids = JsonObject().apply {
                // distinct keeps first-seen order, so variant ids [a, b, a] become
                // {"variantIds":["a","b"]}.
                add("variantIds", JsonArray().apply { sug.variantIds.distinct().forEach { add(it) } })
            }.toString()
            val evidence = JsonObject().apply {
                addProperty("screenId", s.id)
                addProperty("screenKey", s.screenKey)
                addProperty("promptVersion", "explore_semantic_v2")
                addProperty("suggestion", sug.type)
            }.toString()
            // 标题为空时依次退回显示名、界面 id
            val label = if (s.title.isBlank()) s.displayName ?: s.id else s.title
            // Both branches make the same saveMerge call apart from the type and the reason
            // prefix; any other suggestion type is ignored and counted nowhere.
            when (sug.type) {
                "MERGE_VARIANTS" -> {
                    proposalStore.saveMerge(
                        crawlVersion = crawlVersion,
                        proposalType = "MERGE_VARIANTS",
                        targetType = "SCREEN",
                        targetIdentity = s.id,
                        reason = "合并内容变体：$label",
                        sourceIds = ids,
                        rationale = sug.reason,
                        evidenceJson = evidence,
                        now = l1,
                    )
                    proposals++
                }
                "SPLIT_SCREEN" -> {
                    proposalStore.saveMerge(
                        crawlVersion = crawlVersion,
                        proposalType = "SPLIT_SCREEN",
                        targetType = "SCREEN",
                        targetIdentity = s.id,
                        reason = "拆分界面：$label",
                        sourceIds = ids,
                        rationale = sug.reason,
                        evidenceJson = evidence,
                        now = l1,
                    )
                    splits++
                }
            }
        }
        // The pair is (merge proposals, split proposals), destructured in that order by buildPlan.
        return proposals to splits
    }
}
