/*
 * Turns raw screen reads into settled snapshots and decides, on each arrival at a state, which of
 * its actions stay open for exploring. captureScreen polls the ScreenController until two
 * consecutive frames serialize the same and are not loading. It caches that result so a repeat
 * read of the same screen can skip polling, and awaitStableScreen adds bounded retries over
 * loading screens. The visit methods then mark actions or whole states attempted in the shared
 * StateGraph. visitStateWithDriver also consults the driver at most once per state and writes
 * counters and reasons into the caller-owned maps, sets and Ref holders it receives.
 */
package app.crawl

import android.os.SystemClock
import driver.Importance
import com.garroro.app.data.explore.ExplorerCrawlDriver
import com.garroro.app.data.explore.ExplorerNoteRecorder
import com.garroro.app.data.explore.ScreenController
import kotlin.jvm.internal.Ref

/** 探索引擎：稳定读屏，并在到达状态时处理跳过提示、驾驶员回合与动作预算。 */
internal class CrawlEngine(
  private val config: CrawlConfig,
  private val identity: ScreenFingerprinter,
  private val targetApp: String,
) {

  /**
   * Both visit methods change this graph only through markAttempted and the attempted,
   * skippedByPolicy and priority fields of its action entries.
   */
  val graph = StateGraph(identity, config)

  /** 上次稳定读屏的结果及其序列化键：同键再读到非加载态时沿用其动态区信息。 */
  private var cachedScreen: CrawlScreen? = null
  /**
   * The key and the screen are set together, and only when a settled snapshot is found.
   */
  private var cachedScreenKey: String? = null

  /**
   * 读取当前屏并去抖：连读直到相邻两帧序列化一致且非加载态，返回的屏标记为稳定，并带上两帧间的动态区信息；
   * 帧数或时长用尽仍未稳定（或读不到下一帧）时，返回最后一帧并标记为不稳定。
   */
  fun captureScreen(screenController: ScreenController): CrawlScreen? {
    val first = screenController.readScreen() ?: return null
    val key = ScreenFingerprinter.serialize(first)
    // 与上次稳定屏序列化相同且非加载态 → 直接沿用缓存的动态区信息
    cachedScreen?.let { if (key == cachedScreenKey && classify(first, targetApp) != ScreenStatus.LOADING) return first.copy(snapshotStable = true, dynamicZones = it.dynamicZones, dynamicPositions = it.dynamicPositions) }
    // The first read counts as frame one, so with snapshotSettleFrames = 3 at most two more reads
    // follow; polling also stops once snapshotSettleMaxMs has passed since the first read.
    val start = SystemClock.elapsedRealtime()
    var n = 1
    var cur = first
    while (n < config.snapshotSettleFrames && SystemClock.elapsedRealtime() - start < config.snapshotSettleMaxMs) {
      screenController.pause()
      // A failed read ends polling, and the last good frame is returned as unstable.
      val f = screenController.readScreen() ?: break
      n++
      val variation = variation(cur, f)
      // 两帧序列化一致且非加载态 → 视为稳定并缓存
      if (ScreenFingerprinter.serialize(cur) == ScreenFingerprinter.serialize(f) && classify(f, targetApp) != ScreenStatus.LOADING) {
        // The zones come from variation(cur, f) computed just above, so they describe only the
        // last two frames.
        val canonical = f.copy(snapshotStable = true, dynamicZones = variation.zones, dynamicPositions = variation.positions)
        cachedScreen = canonical
        cachedScreenKey = ScreenFingerprinter.serialize(f)
        return canonical
      }
      cur = f
    }
    // Reached when frames or time ran out or a read failed; the returned frame may still be
    // loading, which awaitStableScreen checks.
    return cur.copy(snapshotStable = false)
  }

  /**
   * 两帧之间只改了文本的节点（结构不变）的下标，以及这些节点所属可点击祖先的个数
   * （无可点击祖先的节点合计算一个区）。节点数或类名不一致时视为无动态区。
   */
  private fun variation(prev: CrawlScreen, next: CrawlScreen): NodeKeys.Diff {
    // Diff() means no dynamic zones; any count mismatch or class change anywhere discards
    // all text changes.
    if (prev === next) return NodeKeys.Diff()
    val before = prev.nodes
    val after = next.nodes
    if (before.size != after.size) return NodeKeys.Diff()
    val changed = LinkedHashSet<Int>()
    for (i in before.indices) {
      val oldNode = before[i]
      val newNode = after[i]
      if (oldNode.className != newNode.className) return NodeKeys.Diff()
      // A node counts as changed when its nodeKey with these flags matches across the frames while
      // its NodeKeys.shapeOf differs.
      if (ScreenFingerprinter.nodeKey(oldNode, false, true) == ScreenFingerprinter.nodeKey(newNode, false, true) &&
        NodeKeys.shapeOf(oldNode) != NodeKeys.shapeOf(newNode)
      ) {
        changed.add(i)
      }
    }
    if (changed.isEmpty()) return NodeKeys.Diff()
    // orphan is only 0 or 1, so all changed nodes without a clickable ancestor share one zone.
    var orphan = 0
    val zones = HashSet<Int>()
    for (index in changed) {
      val ancestor = clickableAncestor(before, index)
      if (ancestor == null) {
        orphan = 1
        continue
      }
      zones.add(ancestor)
    }
    // Example: changed indices {3, 5, 9}, with 3 and 5 under clickable node 2 and 9 under none,
    // give zones {2} and orphan 1, so the zone count is 2.
    return NodeKeys.Diff(changed, zones.size + orphan)
  }

  /** 向前查找 [index] 处节点最近的可点击祖先（深度更浅者），返回其下标。 */
  private fun clickableAncestor(nodes: List<UiNode>, index: Int): Int? {
    // An out-of-range index yields null.
    if (index < 0 || index >= nodes.size) return null
    var depth = nodes[index].depth
    // Walking backward, each node shallower than the current depth is taken as the next ancestor,
    // which assumes nodes are listed parent before children. Example: depths [0, 1, 2, 2] at index
    // 3: node 2 is a sibling and skipped, node 1 is checked, and if it is not clickable the search
    // goes on from depth 1 to node 0.
    for (i in index - 1 downTo 0) {
      val node = nodes[i]
      if (node.depth < depth) {
        if (node.clickable) return i
        depth = node.depth
      }
    }
    return null
  }

  /**
   * 读取稳定屏：仍为加载态时按 [CrawlConfig.loadingGateRetries] 有限重读；
   * 读不到屏或重读后仍为加载态时返回 null。
   */
  fun awaitStableScreen(screenController: ScreenController): CrawlScreen? {
    // captureScreen may return an unstable frame; only loading status triggers a retry here, not
    // instability.
    var screen = captureScreen(screenController)
    var retried = 0
    // With loadingGateRetries = 2 there are at most three captures.
    while (screen != null && classify(screen, targetApp) == ScreenStatus.LOADING && retried < config.loadingGateRetries) {
      retried++
      screenController.pause()
      screen = captureScreen(screenController)
    }
    if (screen == null) return null
    // A screen still loading after the retries yields null, the same as no screen.
    if (classify(screen, targetApp) == ScreenStatus.LOADING) return null
    return screen
  }

  /** 到达 [arrival] 状态：应跳过或被闸门拦下的状态直接关闭。 */
  fun visitState(
    shouldSkip: (CrawlScreen) -> Boolean,
    gatedStates: HashSet<String>,
    arrival: StateGraph.Observation,
    screen: CrawlScreen,
  ) {
    // Skipped states are closed before the dead-end check, so they are not added to gatedStates.
    val skip = shouldSkip(screen)
    val stateId = arrival.stateId
    if (skip) {
      graph.markAttempted(stateId)
      return
    }
    // A dead-end screen puts its state into gatedStates, so the check below closes it at once.
    if (ScreenClassifier.isDeadEnd(screen)) {
      gatedStates.add(stateId)
    }
    if (stateId in gatedStates) {
      graph.markAttempted(stateId)
    }
  }

  /** 到达 [arrival] 状态：记录笔记、按提示跳过动作、询问驾驶员，并按闸门结果关闭状态或限制动作数。 */
  fun visitStateWithDriver(
    shouldAbort: (CrawlScreen) -> Boolean,
    noteRecorder: ExplorerNoteRecorder,
    skipHintsFor: ((CrawlScreen) -> SkipHints?)?,
    shouldSkip: (CrawlScreen) -> Boolean,
    driver: ExplorerCrawlDriver?,
    gatedStates: HashSet<String>,
    gateReason: Ref.ObjectRef<String?>,
    gateReasons: LinkedHashMap<String, Int>,
    consultedStates: HashSet<String>,
    pendingGates: HashSet<String>,
    driverCalls: Ref.IntRef,
    stepCount: Ref.IntRef,
    screenController: ScreenController,
    startedAt: Long,
    steps: ArrayList<CrawlStepRecord>,
    driverDegraded: Ref.IntRef,
    degradedReasons: LinkedHashMap<String, Int>,
    finishReason: Ref.ObjectRef<String?>,
    onDriverTurn: (String, DriverTurnResult) -> Unit,
    stateNames: LinkedHashMap<String, String>,
    capabilities: LinkedHashMap<String, Capability>,
    arrival: StateGraph.Observation,
    screen: CrawlScreen,
    observation: CrawlArrival?,
  ) {
    // Abort closes the state before any note is recorded or the driver is consulted.
    val stop = shouldAbort(screen)
    val stateId = arrival.stateId
    if (stop) {
      graph.markAttempted(stateId)
      return
    }
    val isNew = arrival.isNew
    // Notes are recorded for every arrival that is not aborted, new or repeated.
    noteRecorder(stateId, isNew, screen, observation)
    // 新状态：按提示把命中资源 id 或文本的未探索动作标为已跳过
    if (isNew && skipHintsFor != null) {
      val hints = skipHintsFor(screen)
      if (hints != null) {
        val skipResourceIds = hints.resourceIds
        val skipTexts = hints.texts
        if (skipResourceIds.isNotEmpty() || skipTexts.isNotEmpty()) {
          val node = graph.states[stateId]
          if (node != null) {
            for (entry in node.actions.values) {
              // Only open actions are matched; actions other than Tap and LongPress have no target
              // and are left alone.
              if (entry.attempted) continue
              val target = when (val action = entry.action) {
                is Action.Tap -> action.target
                is Action.LongPress -> action.target
                else -> null
              } ?: continue
              val resourceId = target.resourceId
              val text = target.label
              // A non-blank resource id or a non-blank label in the hints is enough for a match.
              if ((resourceId != null && !resourceId.isBlank() && resourceId in skipResourceIds) ||
                (text != null && !text.isBlank() && text in skipTexts)
              ) {
                entry.attempted = true
                entry.skippedByPolicy = true
              }
            }
          }
        }
      }
    }
    // shouldSkip runs after notes and hints, so skipped states are still recorded.
    if (shouldSkip(screen)) {
      graph.markAttempted(stateId)
      return
    }
    // With a driver, a gated state is closed outright; without one, every state is gated and only
    // its action count is limited.
    val gated: Boolean
    if (driver != null) {
      // Later visits reuse the recorded outcome through pendingGates and never call the driver
      // again.
      if (stateId in consultedStates) {
        gated = stateId in pendingGates
      } else if (ScreenClassifier.isDeadEnd(screen)) {
        consultedStates.add(stateId)
        gated = false
      } else if (driverCalls.element < config.maxDriverCalls) {
        consultedStates.add(stateId)
        val states = graph.states
        // Candidates are the open actions, highest priority first.
        val candidates = states[stateId]?.actions?.values?.asSequence()
          ?.filter { !it.attempted }
          ?.sortedWith(compareByDescending { it.priority })?.map { it.action }
          ?.toList() ?: emptyList()
        // 最近 12 个状态（新的在前）及其名称
        val recentScreens = states.keys.toList().asReversed().take(12).map { id ->
          val name = stateNames[id] ?: states[id]?.screen?.let { ScreenNameResolver.resolveScreenName(it) } ?: "界面 $id"
          DriverScreenBrief(id, name)
        }
        val elapsed = SystemClock.elapsedRealtime() - startedAt
        val recentActions = steps.takeLast(6).map { it.action.describe() }
        val context = DriverContext(targetApp, stepCount.element, config.maxSteps, elapsed, config.maxDurationMs, ArrayList(recentScreens), ArrayList(recentActions))
        // Counted before the call, so a call that throws still uses up budget.
        driverCalls.element++
        val result = runCatching { driver.drive(DriverTurnInput(stateId, screen, candidates, context)) }
          .getOrElse { e ->
            val reason = "driver failed: " + (e.message ?: e.javaClass.simpleName)
            DriverTurnResult(degraded = true, degradedReason = reason)
          }
        // A thrown exception becomes a degraded result whose reason starts with "driver failed: ".
        val degraded = result.degraded
        val reasonText = result.degradedReason
        if (degraded) {
          driverDegraded.element++
          val key = reasonText?.takeUnless { it.isBlank() } ?: "unknown"
          degradedReasons[key] = (degradedReasons[key] ?: 0) + 1
        }
        // Only an interpreted, non-degraded turn clears the gate; otherwise the state stays
        // pending and gateReason is overwritten with this turn's reason.
        if (!degraded && result.interpreted) {
          pendingGates.remove(stateId)
        } else {
          pendingGates.add(stateId)
          gateReason.element = reasonText?.takeUnless { it.isBlank() } ?: "uninterpreted"
        }
        // 按驾驶员指令调整动作优先级，SKIP 直接跳过
        val node = states[stateId]
        if (node != null) {
          for (directive in result.actions) {
            val entry = node.actions[directive.actionKey] ?: continue
            when (directive.priority) {
              // Candidates are sorted by descending priority, so MUST (2) comes before COULD
              // (1), and SKIP (0) is also removed. Unknown action keys are ignored.
              Importance.MUST -> entry.priority = 2
              Importance.COULD -> entry.priority = 1
              Importance.SKIP -> {
                entry.priority = 0
                entry.attempted = true
                entry.skippedByPolicy = true
              }
            }
          }
        }
        // Blank titles are ignored, so any existing name is kept.
        result.screenTitle?.takeUnless { it.isBlank() }?.let { stateNames[stateId] = it }
        // 按 key 合并能力：已有字段优先，空缺处取新值，来源去重合并
        for (capability in result.capabilities) {
          val existing = capabilities[capability.key]
          // Example: existing label "" with new label "Search" keeps the key, takes "Search", and
          // sources [a, b] plus [b, c] become [a, b, c].
          val merged = if (existing == null) {
            capability
          } else {
            Capability(
              existing.key,
              existing.label.ifBlank { capability.label },
              existing.description ?: capability.description,
              (existing.sources + capability.sources).distinct(),
            )
          }
          capabilities[capability.key] = merged
        }
        // Stop only records finishReason; the rest of this visit still runs.
        if (result.stop) {
          finishReason.element = result.stopReason ?: "驾驶员判断已无新东西"
        }
        // The callback receives the result after all the bookkeeping above.
        onDriverTurn(stateId, result)
        gated = stateId in pendingGates
      } else {
        // With the budget spent, the state is gated as driver_call_limit but not marked consulted,
        // so a later visit reaches this branch again.
        pendingGates.add(stateId)
        gateReason.element = "driver_call_limit"
        gated = true
      }
    } else {
      // Without a driver every state is gated, which here means the blind action limit below.
      gated = true
    }
    if (gated) {
      if (driver != null) {
        graph.markAttempted(stateId)
        // 每个状态只计一次闸门原因
        if (gatedStates.add(stateId)) {
          // The reason is whatever gateReason holds now, falling back to "uninterpreted".
          val reason = gateReason.element ?: "uninterpreted"
          gateReasons[reason] = (gateReasons[reason] ?: 0) + 1
        }
      } else {
        // 每个状态最多保留 maxActionsPerState 个动作（已执行的计入），其余未探索动作标为已跳过
        val limit = config.blindMaxActionsPerState
        // A limit of zero or less leaves all actions open.
        if (limit > 0) {
          val node = graph.states[stateId]
          if (node != null) {
            val actions = node.actions
            // Policy-skipped entries do not count as used.
            val used = actions.values.count { it.attempted && !it.skippedByPolicy }
            // Example: limit 3 with one action already run leaves 2, so the two highest-priority
            // open actions stay open and the rest are skipped.
            var remaining = (limit - used).coerceAtLeast(0)
            for (entry in actions.values.filter { !it.attempted }.sortedWith(compareByDescending { it.priority })) {
              if (remaining > 0) {
                remaining--
                continue
              }
              entry.attempted = true
              entry.skippedByPolicy = true
            }
          }
        }
      }
    }
  }

}
