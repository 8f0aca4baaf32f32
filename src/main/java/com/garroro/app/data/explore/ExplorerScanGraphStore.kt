/*
 * Builds a live graph of screens and transitions from crawl events and publishes each version as
 * an immutable Graph through a StateFlow. A background coroutine collects the controller's events
 * in order. Started resets everything, ScreenSeen adds or merges nodes, DriverTurn updates titles
 * and LLM counters, Step adds or counts edges, and Finished writes the final totals. Every event
 * except Started first passes through ensureGraph, so events that arrive before Started either
 * build a graph from the coordinator's state or are dropped when the coordinator has no package.
 * The alias map and the suppressed set are changed inside the update lambdas and read by
 * resolveAlias and resolveCounts, which map raw state ids back to representative nodes.
 */
package com.garroro.app.data.explore

import app.crawl.Action
import app.crawl.ScreenStatus
import app.crawl.StepOutcome
import app.crawl.describe
import com.garroro.app.data.explore.ExplorerCrawlController.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 扫描过程图谱的累积状态。订阅 [ExplorerCrawlController] 的事件，把屏幕节点与跳转边
 * 累加到 [stateFlow]。
 *
 * 去重语义：同一屏可能因 stateId 微变以多个 stateId 出现。这里不做相似度计算，
 * 按 stateId 或 [Event.ScreenSeen.screenKeyOverride]（为空时用 screenKey）命中已有节点
 * 即合并，并把微变 stateId 记入 [alias]。kind 不是 NORMAL / PERMISSION 的屏走
 * [suppressed] 路径：不加节点，只把它的 previousStateId 折叠回代表来源。
 */
class ExplorerScanGraphStore(
    crawlController: ExplorerCrawlController,
    private val coordinator: ExplorerScanCoordinator,
) {

    /**
     * Each event replaces the whole Graph with a copy, so collectors of stateFlow always see
     * complete snapshots and never a half-applied event.
     */
    private val state = MutableStateFlow(Graph())
    val stateFlow: StateFlow<Graph> = state.asStateFlow()

    /**
     * 微变 stateId → 代表 stateId，使边连到同一屏的稳定节点。
     */
    private val alias = HashMap<String, String>()

    /**
     * kind 不是 NORMAL / PERMISSION 的屏 stateId：不作为节点更新，也不计入结束时的
     * 变量 / 常量计数。
     */
    private val suppressed = HashSet<String>()

    /**
     * A single collector handles events one at a time, and only inside this coroutine, so alias
     * and suppressed are never changed from two places at once.
     */
    init {
        // 在后台订阅爬取事件并逐条累加到图中。
        val graphPopulator = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        graphPopulator.launch {
            crawlController.eventFlow.collect { event ->
                when (event) {
                    is Event.Started -> {
                        // The sets are cleared before the new graph is set, so aliases left from a
                        // previous scan cannot redirect this scan's state ids. The label is read
                        // from the coordinator, not from the event.
                        alias.clear(); suppressed.clear()
                        val coordinatorState = coordinator.state.value
                        state.value = Graph(
                            active = true,
                            appPackage = event.appPackage,
                            appLabel = coordinatorState.appLabel,
                            maxSteps = event.maxSteps,
                        )
                    }
                    is Event.ScreenSeen -> state.update { s0 ->
                        val s = s0.ensureGraph() ?: return@update s0
                        // An unknown kind string makes valueOf throw; runCatching turns that into
                        // NORMAL, so such a screen becomes a node instead of being suppressed.
                        val screenKind = runCatching { ScreenStatus.valueOf(event.kind) }
                            .getOrDefault(ScreenStatus.NORMAL)
                        if (screenKind != ScreenStatus.NORMAL && screenKind != ScreenStatus.PERMISSION) {
                            suppressed += event.stateId
                            event.previousStateId?.let { raw ->
                                val src = resolveAlias(raw)
                                if (src != event.stateId) alias[event.stateId] = src
                            }
                            return@update s
                        }
                        // 微变/近似屏：优先按驱动器给出的 screenKeyOverride 合并；按 stateId 或
                        // screenKey 命中已存在节点则沿用、不加新节点。
                        val key = event.screenKeyOverride ?: event.screenKey
                        // A stateId match wins over a key match. The key match lets a slightly
                        // changed stateId join a node that already exists.
                        val byId = s.nodes.firstOrNull { it.stateId == event.stateId }
                        val byKey = s.nodes.firstOrNull { it.screenKey == key }
                        val merged = byId ?: byKey
                        // order is the list size before the append, so nodes are numbered 0, 1, 2…
                        // in the order they were first seen.
                        val nodes = if (merged == null) {
                            s.nodes + Node(
                                stateId = event.stateId, screenKey = key, title = event.title,
                                interpreted = false, degraded = false,
                                lowValue = event.lowValue, order = s.nodes.size,
                                varCount = 0, constCount = 0,
                                kind = event.kind,
                                capturedAt = event.capturedAt,
                                dynamicZones = event.dynamicZones,
                                snapshotStable = event.snapshotStable,
                                templateInstanceCount = event.templateInstanceCount,
                            )
                        } else {
                            // The merged node keeps its original stateId, and the new id is
                            // recorded as an alias so that later Step and DriverTurn events find
                            // this node.
                            val rep = merged.stateId
                            if (rep != event.stateId) alias[event.stateId] = rep
                            s.nodes.map {
                                if (it.stateId == rep) {
                                    it.copy(
                                        // lowValue 取并：只要出现过一次即保留。
                                        lowValue = it.lowValue || event.lowValue,
                                        kind = event.kind,
                                        capturedAt = maxOf(it.capturedAt, event.capturedAt),
                                        dynamicZones = maxOf(it.dynamicZones, event.dynamicZones),
                                        snapshotStable = it.snapshotStable && event.snapshotStable,
                                        templateInstanceCount = maxOf(it.templateInstanceCount, event.templateInstanceCount),
                                    )
                                }
                                else it
                            }
                        }
                        // thinking stays true until the next DriverTurn sets it back to false.
                        s.copy(
                            nodes = nodes,
                            // 当前屏指向合并后的代表节点。
                            currentStateId = merged?.stateId ?: event.stateId,
                            thinking = true,
                        )
                    }
                    is Event.DriverTurn -> state.update { s0 ->
                        val s = s0.ensureGraph() ?: return@update s0
                        // The id is resolved through the aliases so that a title for a merged id
                        // lands on the representative node. The suppressed check uses the raw id
                        // instead, and the counters below still increase for suppressed screens.
                        val sid = resolveAlias(event.stateId)
                        val named = event.title?.takeIf { it.isNotBlank() }
                        val suppressedState = event.stateId in suppressed
                        val nodes = if (suppressedState) s.nodes else s.nodes.map {
                            if (it.stateId == sid) it.copy(
                                title = named ?: it.title,
                                interpreted = event.interpreted,
                                degraded = event.degraded,
                            ) else it
                        }
                        // 大模型当前屏识别出的能力功能：去重后并入累计集合（保序）。
                        val caps = s.capabilities.let { acc ->
                            acc + event.capabilities.filter { it.isNotBlank() && it !in acc }
                        }
                        // Example: reason "timeout: 30s" gives code "timeout". A null or blank
                        // code is still counted in llmDegraded but not added to any bucket.
                        val degradedInc = if (event.degraded) 1 else 0
                        // 降级时按原因码（reason 中 ':' 之前的部分）分桶计数。
                        val code = if (event.degraded) event.reason?.substringBefore(':')?.trim()
                            ?.takeIf { it.isNotBlank() } else null
                        val degradedReasons = if (code == null) s.llmDegradedReasons else {
                            s.llmDegradedReasons + (code to ((s.llmDegradedReasons[code] ?: 0) + 1))
                        }
                        s.copy(
                            nodes = nodes,
                            capabilities = caps,
                            llmCalls = s.llmCalls + 1,
                            llmDegraded = s.llmDegraded + degradedInc,
                            llmDegradedReasons = degradedReasons,
                            thinking = false,
                        )
                    }
                    is Event.Step -> state.update { s0 ->
                        val s = s0.ensureGraph() ?: return@update s0
                        val step = event.step
                        // Both ends are mapped to representative ids so that steps between
                        // slightly changed ids or popups fold onto stable nodes.
                        val from = resolveAlias(step.fromStateId)
                        val to = step.toStateId?.let { resolveAlias(it) }
                        val nodeIds = s.nodes.map { it.stateId }.toHashSet()
                        // No edge is added when the target is null, when both ends resolve to the
                        // same node, or when either end is not a node, for example a suppressed
                        // screen that had no previous state.
                        val edges = if (to == null) s.edges
                        else if (to == from || from !in nodeIds || to !in nodeIds) s.edges
                        else {
                            val label = if (step.action == Action.Back) "返回" else step.action.describe()
                            // dashed is true for any outcome except NEW_STATE. Because dashed is
                            // part of the match below, the same pair of screens can have one solid
                            // and one dashed edge.
                            val edge = Edge(from, to, label, step.outcome != StepOutcome.NEW_STATE, 1)
                            // 去重累加：已有同向边 → 次数 +1；否则追加。
                            val idx = s.edges.indexOfFirst {
                                it.fromStateId == edge.fromStateId && it.toStateId == edge.toStateId &&
                                    it.dashed == edge.dashed
                            }
                            if (idx >= 0) {
                                val cur = s.edges.toMutableList()
                                cur[idx] = cur[idx].copy(repeats = cur[idx].repeats + 1)
                                cur
                            } else s.edges + edge
                        }
                        // Only a higher step number replaces steps, so a step that arrives out of
                        // order never lowers the count.
                        s.copy(
                            edges = edges,
                            steps = if (step.step > s.steps) step.step else s.steps,
                            blockedRisk = s.blockedRisk + if (step.outcome == StepOutcome.BLOCKED_RISK) 1 else 0,
                        )
                    }
                    is Event.Finished -> state.update { s0 ->
                        val s = s0.ensureGraph() ?: return@update s0
                        // The counts are folded onto representative ids with suppressed screens
                        // left out, and a node with no entry keeps its current value.
                        val varByState = event.varCounts.resolveCounts()
                        val constByState = event.constCounts.resolveCounts()
                        s.copy(
                            active = false,
                            finished = true,
                            nodes = s.nodes.map {
                                it.copy(
                                    varCount = varByState[it.stateId] ?: it.varCount,
                                    constCount = constByState[it.stateId] ?: it.constCount,
                                )
                            },
                            steps = if (event.steps > 0) event.steps else s.steps,
                            llmCalls = if (event.llmCalls > 0) event.llmCalls else s.llmCalls,
                            llmDegraded = if (event.llmDegraded > 0) event.llmDegraded else s.llmDegraded,
                            llmDegradedReasons = event.llmDegradedReasons.ifEmpty { s.llmDegradedReasons },
                            thinking = false,
                            success = event.success,
                            summary = event.summary,
                            stopReason = event.stopReason,
                            driverCallsToday = event.driverCallsToday,
                            driverDailyLimit = event.driverDailyLimit,
                        )
                    }
                    is Event.Rejected -> Unit
                }
            }
        }
    }

    /** 图尚无 appPackage 时按 coordinator 当前状态新建；coordinator 也没有包名则返回 null。 */
    private fun Graph.ensureGraph(): Graph? {
        // A non-null appPackage means Started or an earlier ensureGraph has already set up this
        // graph.
        if (appPackage != null) return this
        val coordinatorState = coordinator.state.value
        val pkg = coordinatorState.appPackage ?: return null
        return Graph(
            active = coordinatorState.status == ExplorerScanCoordinator.ScanStatus.RUNNING,
            appPackage = pkg,
            appLabel = coordinatorState.appLabel,
            maxSteps = coordinator.maxSteps,
        )
    }

    /** 沿 [alias] 找到代表 stateId，最多跟随 8 跳以防别名成环。 */
    private fun resolveAlias(stateId: String): String {
        var cur = stateId
        // A chain like A→B→C resolves to C. In a cycle, the lookup stops after 8 hops and returns
        // whatever id it has reached.
        repeat(8) {
            val next = alias[cur] ?: return cur
            if (next == cur) return cur
            cur = next
        }
        return cur
    }

    /**
     * Example: {P:2, X:3, A:1}, where P is suppressed and X aliases to A, gives {A:4}. The alias
     * lookup repeats resolveAlias inline and uses return@run to leave the loop.
     */
    private fun Map<String, Int>.resolveCounts(): Map<String, Int> {
        if (isEmpty()) return emptyMap()
        val out = HashMap<String, Int>()
        for ((sid, count) in this) {
            // Raw suppressed ids are skipped before resolving; otherwise their alias to a source
            // screen would add a popup's counts to that screen.
            if (sid in suppressed) continue
            val effective = run {
                var cur = sid
                repeat(8) {
                    val next = alias[cur] ?: return@run cur
                    if (next == cur) return@run cur
                    cur = next
                }
                cur
            }
            if (effective in suppressed) continue
            out[effective] = (out[effective] ?: 0) + count
        }
        return out
    }

    /**
     * One node for each representative screen. stateId is the first id seen for that screen, and
     * later slightly changed ids only appear in the alias map.
     */
    data class Node(
        val stateId: String,
        val screenKey: String,
        val title: String,
        val interpreted: Boolean,
        val degraded: Boolean,
        val lowValue: Boolean,
        val order: Int,
        val varCount: Int,
        val constCount: Int,
        // 下列 5 项取自 [Event.ScreenSeen]；合并微变屏时 kind 取最新，时间戳与计数取大，
        // snapshotStable 取与。
        val kind: String,
        val capturedAt: Long,
        val dynamicZones: Int,
        val snapshotStable: Boolean,
        val templateInstanceCount: Int,
    )

    /**
     * Both ends are representative ids. repeats counts how many steps have been folded into this
     * edge with the same direction and the same dashed flag.
     */
    data class Edge(
        val fromStateId: String,
        val toStateId: String,
        val label: String,
        val dashed: Boolean,
        val repeats: Int,
    )

    data class Graph(
        val active: Boolean = false,
        val finished: Boolean = false,
        val appPackage: String? = null,
        val appLabel: String? = null,
        val nodes: List<Node> = emptyList(),
        val edges: List<Edge> = emptyList(),
        /** 大模型在各屏识别出的累计能力功能（去重、保序）。 */
        val capabilities: List<String> = emptyList(),
        val currentStateId: String? = null,
        val steps: Int = 0,
        val maxSteps: Int = 0,
        val llmCalls: Int = 0,
        val llmDegraded: Int = 0,
        val blockedRisk: Int = 0,
        val thinking: Boolean = false,
        val success: Boolean = true,
        val summary: String? = null,
        val stopReason: String? = null,
        /** 按降级原因码的细分计数（code → 降级次数）。 */
        val llmDegradedReasons: Map<String, Int> = emptyMap(),
        /** 驱动器当日调用次数 / 每日上限（取自结束事件）。 */
        val driverCallsToday: Int = 0,
        val driverDailyLimit: Int = 0,
    ) {
        /** 尚未作为任何边起点、且非低价值的节点数。 */
        fun countPendingNodes(): Int {
            // Example: nodes A, B and C, where C is low value, and a single edge A→B. A is a
            // source, so only B counts, giving 1.
            if (nodes.isEmpty()) return 0
            val sources = edges.mapTo(HashSet()) { it.fromStateId }
            return nodes.count { !it.lowValue && it.stateId !in sources }
        }

        /** 全部屏 varCount 之和。 */
        fun totalVarCount(): Int = nodes.sumOf { it.varCount }

        /** 全部屏 constCount 之和。 */
        fun totalConstCount(): Int = nodes.sumOf { it.constCount }
    }
}
