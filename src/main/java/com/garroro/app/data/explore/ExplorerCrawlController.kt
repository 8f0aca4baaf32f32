package com.garroro.app.data.explore

import android.accessibilityservice.AccessibilityService
import android.os.SystemClock
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import app.crawl.Action
import app.crawl.Capability
import app.crawl.CrawlArrival
import app.crawl.CrawlConfig
import app.crawl.CrawlContext
import app.crawl.CrawlEdge
import app.crawl.CrawlEngine
import app.crawl.CrawlResult
import app.crawl.CrawlPath
import app.crawl.CrawlScreen
import app.crawl.CrawlScriptBuilder
import app.crawl.CrawlStepRecord
import app.crawl.Designation
import app.crawl.DriverTurnResult
import app.crawl.ScreenFingerprinter
import app.crawl.ScreenNameResolver
import app.crawl.StateGraph
import app.crawl.StepOutcome
import app.crawl.StopReason
import app.crawl.TemplateIndex
import app.crawl.VariantConclusion
import app.crawl.VariantSeed
import app.anchor.Confidence
import util.StableIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Runs a crawl of a target app and reports it as [Event]s on [eventFlow]; the scan graph store
 * and the scan coordinator collect them.
 */
class ExplorerCrawlController(
    private val screenCrawler: ScreenCrawler,
    private val driver: ExplorerCrawlDriver?,
    val versionCheckService: ExplorerVersionCheckService,
) {

    internal val _events = MutableSharedFlow<Event>(extraBufferCapacity = 64)
    val eventFlow: SharedFlow<Event> = _events.asSharedFlow()

    /** One scan asked for: the target app, its label and the step / time budget. */
    data class CrawlRequest(val packageName: String, val appLabel: String, val maxSteps: Int, val maxDurationMs: Long)

    sealed class Event {
        data class Started(val appPackage: String, val maxSteps: Int) : Event()

        data class ScreenSeen(
            val stateId: String,
            val previousStateId: String?,
            val screenKey: String,
            val screenKeyOverride: String?,
            val title: String,
            val lowValue: Boolean,
            val kind: String,
            val capturedAt: Long,
            val dynamicZones: Int,
            val snapshotStable: Boolean,
            val templateInstanceCount: Int,
        ) : Event()

        data class DriverTurn(
            val stateId: String,
            val title: String?,
            val interpreted: Boolean,
            val degraded: Boolean,
            val reason: String?,
            val capabilities: List<String>,
        ) : Event()

        data class Step(val step: CrawlStepRecord) : Event()

        data class Finished(
            val success: Boolean,
            val summary: String?,
            val stopReason: String?,
            val steps: Int,
            val llmCalls: Int,
            val llmDegraded: Int,
            val llmDegradedReasons: Map<String, Int>,
            val varCounts: Map<String, Int>,
            val constCounts: Map<String, Int>,
            val driverCallsToday: Int,
            val driverDailyLimit: Int,
        ) : Event()

        data class Rejected(val reason: String) : Event()
    }

    /**
     * Walks [request]'s app through the accessibility tree of its active window: each stable
     * screen becomes a state of the engine's graph (its arrival noted, the driver asked once), the
     * best untried action of the current state is performed, and the run stops when the budget is
     * spent, the driver says so, [stop] is set or no state has an untried action. The screens seen
     * are then saved through [ScreenCrawler.recordObservations].
     */
    internal suspend fun runCrawl(request: CrawlRequest, stop: java.util.concurrent.atomic.AtomicBoolean): CrawlResult =
        withContext(Dispatchers.IO) {
            val config = CrawlConfig(request.maxSteps, 0, request.maxDurationMs)
            val identity = ScreenFingerprinter()
            val engine = CrawlEngine(config, identity, request.packageName)
            val graph = engine.graph
            val screens = object : ScreenController {
                override fun readScreen(): CrawlScreen? = NodeFinder.snapshotScreen(config.maxNodes, SystemClock.elapsedRealtime())
                override fun pause() = Thread.sleep(config.settleMs)
            }
            val startedAt = SystemClock.elapsedRealtime()
            _events.tryEmit(Event.Started(request.packageName, config.maxSteps))
            val recordById = LinkedHashMap<String, ScreenCrawler.ObservedScreen>()
            val keyById = HashMap<String, String>()
            val recorder = ExplorerNoteRecorder(request, identity, TemplateIndex(identity), keyById, HashMap(), recordById, this@ExplorerCrawlController)
            // The slot designations of earlier scans (and the user's) seed this one; a user's label wins over a scan's.
            for (seed in loadVariantSeeds(request.packageName)) {
                val key = CrawlContext.joinKey(seed.structureHash, seed.slotKey)
                if (seed.userOverride || key !in identity.ignoreRules.variants) identity.ignoreRules.variants[key] = seed
            }
            val steps = ArrayList<CrawlStepRecord>()
            val gatedStates = HashSet<String>()
            val gateReason = Ref.ObjectRef<String?>()
            val gateReasons = LinkedHashMap<String, Int>()
            val degradedReasons = LinkedHashMap<String, Int>()
            val capabilities = LinkedHashMap<String, Capability>()
            val driverCalls = Ref.IntRef()
            val driverDegraded = Ref.IntRef()
            val stepCount = Ref.IntRef()
            val finishReason = Ref.ObjectRef<String?>()
            val consulted = HashSet<String>()
            val pendingGates = HashSet<String>()
            val stateNames = LinkedHashMap<String, String>()
            val visited = LinkedHashSet<String>()
            var newStates = 0
            fun arrive(screen: CrawlScreen, arrival: CrawlArrival?): StateGraph.Observation {
                val observation = graph.observe(screen)
                visited += observation.stateId
                if (observation.isNew) newStates++
                engine.visitStateWithDriver(
                    { it.packageName != request.packageName }, recorder, null, { false }, driver, gatedStates,
                    gateReason, gateReasons, consulted, pendingGates, driverCalls, stepCount, screens, startedAt,
                    steps, driverDegraded, degradedReasons, finishReason,
                    { stateId: String, turn: DriverTurnResult ->
                        _events.tryEmit(Event.DriverTurn(stateId, turn.screenTitle, turn.interpreted, turn.degraded,
                            turn.degradedReason, turn.capabilities.map { it.label }))
                    },
                    stateNames, capabilities, observation, screen, arrival,
                )
                return observation
            }
            var stopReason: StopReason
            // The target app's window must show before the first capture (runCrawl$2).
            @Suppress("UNCHECKED_CAST")
            val ready = (WaitForCrawlSessionLambda(this@ExplorerCrawlController, request, null) as suspend CoroutineScope.() -> Boolean)(this)
            val first = if (ready) engine.awaitStableScreen(screens) else null
            if (first == null) {
                stopReason = StopReason.CAPTURE_FAILED
            } else {
                var screen: CrawlScreen = first
                var stateId = arrive(screen, null).stateId
                val rootId = stateId
                while (true) {
                    if (stop.get()) { stopReason = StopReason.CANCELLED; break }
                    if (finishReason.element != null) { stopReason = StopReason.DRIVER_STOP; break }
                    if (stepCount.element >= config.maxSteps) { stopReason = StopReason.MAX_STEPS; break }
                    if (SystemClock.elapsedRealtime() - startedAt >= config.maxDurationMs) { stopReason = StopReason.TIMEOUT; break }
                    if (screen.packageName != request.packageName) { stopReason = StopReason.LEFT_APP; break }
                    val untried = graph.states[stateId]?.actions?.values?.filter { !it.attempted }
                        ?.maxByOrNull { it.priority }?.action
                    val action = untried ?: if (stateId != rootId) Action.Back else { stopReason = StopReason.EXHAUSTED; break }
                    val performed = perform(action, screen)
                    stepCount.element++
                    val next = engine.awaitStableScreen(screens)
                    if (next == null) {
                        graph.recordAction(stateId, action, null, false)
                        stopReason = StopReason.CAPTURE_FAILED
                        break
                    }
                    val fromId = stateId
                    val arrived = arrive(next, CrawlArrival(fromId, action))
                    stateId = arrived.stateId
                    graph.recordAction(fromId, action, stateId, performed && stateId != fromId)
                    val record = CrawlStepRecord(stepCount.element, fromId, action,
                        if (arrived.isNew) StepOutcome.NEW_STATE else StepOutcome.KNOWN_STATE,
                        stateId, SystemClock.elapsedRealtime() - startedAt)
                    steps += record
                    _events.tryEmit(Event.Step(record))
                    screen = next
                    // A back that leaves the screen as it was means there is no way further up.
                    if (action == Action.Back && stateId == fromId) { stopReason = StopReason.EXHAUSTED; break }
                }
            }
            val now = System.currentTimeMillis()
            // The app's installed version ("versionName@versionCode"); the screens the last scan saved hold the one it saw.
            val appVersion = runCatching { versionCheckService.notifier.context.packageManager.getPackageInfo(request.packageName, 0) }
                .getOrNull()?.let { "${it.versionName}@${it.longVersionCode}" }
            val previousVersion = screenCrawler.store.screensForApp(request.packageName).maxByOrNull { it.capturedAt }?.versionFingerprint
            screenCrawler.recordObservations(request.packageName, recordById.values.toList(), appVersion, null, now)
            // After the scan: a changed version code compares the app's stored paths with the screens seen (proposals).
            VersionCheckContinuation.check(this@ExplorerCrawlController, request, previousVersion?.substringAfterLast('@')?.toLongOrNull(), appVersion, recordById)
            // Each path from the first screen to a screen that led nowhere new becomes a draft script.
            val paths = graph.states.values.filter { st -> st.parentId != null && graph.states.values.none { it.parentId == st.id } }
                .mapNotNull { graph.buildPath(it) }
            saveScanPaths(request, paths.map { p -> PendingDraft(p, p.stateIds.map { stateNames[it] ?: ScreenNameResolver.resolveScreenName(graph.states.getValue(it).screen) }) })
            val edges = steps.mapNotNull { s -> s.toStateId?.takeIf { it != s.fromStateId }?.let { CrawlEdge(s.fromStateId, s.action, it) } }
            val usage = driver?.usage()
            // Each screen's text slots judged variable / constant (StateGraph.collectSlots), counted per state for the graph.
            val slots = graph.collectSlots()
            val conclusions = slots.filter { it.publish && (it.verdict == "VAR" || it.verdict == "CONST") }.map {
                VariantConclusion(it.structureHash, it.rid, if (it.verdict == "VAR") Designation.VARIABLE else Designation.CONSTANT, it.stateId)
            }
            _events.tryEmit(Event.Finished(
                stopReason != StopReason.CAPTURE_FAILED, finishReason.element, stopReason.name, steps.size, driverCalls.element,
                driverDegraded.element, degradedReasons, slots.filter { it.verdict == "VAR" }.groupingBy { it.stateId }.eachCount(),
                slots.filter { it.verdict == "CONST" }.groupingBy { it.stateId }.eachCount(), usage?.callsToday ?: 0, usage?.dailyLimit ?: 0,
            ))
            val result = CrawlResult(
                request.packageName, visited.toList(), newStates, steps, stopReason, SystemClock.elapsedRealtime() - startedAt,
                null, 0, steps.count { it.toStateId == it.fromStateId }, edges, paths,
                recordById.values.count { it.lowValue }, driverCalls.element, driverDegraded.element, degradedReasons,
                capabilities.values.toList(), 0, graph.states.values.sumOf { st -> st.actions.values.count { it.skippedByPolicy } },
                0, conclusions, emptyList(), gatedStates.size, gateReasons,
            )
            // Each concluded slot's state to the stored screen it was saved as.
            val screenIds = HashMap<String, String>()
            for (stateId in conclusions.map { it.stateId }.toSet()) {
                val observed = keyById[stateId]?.let { recordById[it] } ?: continue
                val screenKey = observed.templateKey ?: observed.screenKey
                screenIds[stateId] = screenCrawler.store.findScreen(request.packageName, screenKey)?.id
                    ?: StableIds.screenId(request.packageName, screenKey)
            }
            variantAnnotationCount(request, result, screenIds)
            result
        }

    /**
     * The app's stored slot annotations ("slot:<structure hash>|<rid>", VAR / CONST) as seeds of the next crawl: a
     * user's label (source "user") overrides, the others are prior evidence.
     */
    @JvmName("loadVariantSeeds")
    internal suspend fun loadVariantSeeds(appPackage: String): List<VariantSeed> =
        screenCrawler.store.slotAnnotationsForApp(appPackage).mapNotNull { row ->
            val key = CrawlContext.parseKey(row.targetId.removePrefix("slot:")) ?: return@mapNotNull null
            val designation = when (row.designation) {
                "VAR" -> Designation.VARIABLE
                "CONST" -> Designation.CONSTANT
                else -> return@mapNotNull null
            }
            VariantSeed(key.first, key.second, designation, row.source == "user", Confidence.entries.firstOrNull { it.name == row.band })
        }

    /**
     * Saves [result]'s slot conclusions as the app's slot annotations (source "observed", as the screen crawler's own) on the screens [screenIds] names;
     * a conclusion whose state has no screen, or whose stored designation is the same, is not written. Returns the
     * number written.
     */
    @JvmName("persistVariantAnnotations")
    internal suspend fun persistVariantAnnotations(appPackage: String, result: CrawlResult, screenIds: Map<String, String>): Int {
        val now = System.currentTimeMillis()
        val stored = HashMap<String, String>()
        for (row in screenCrawler.store.slotAnnotationsForApp(appPackage)) stored[row.id] = row.designation
        var written = 0
        for (conclusion in result.variantConclusions) {
            val screenId = screenIds[conclusion.stateId] ?: continue
            val targetId = "slot:" + CrawlContext.joinKey(conclusion.structureHash, conclusion.slotKey)
            val designation = if (conclusion.designation == Designation.VARIABLE) "VAR" else "CONST"
            val id = StableIds.bindingId(screenId, "CONTROL", targetId, "observed")
            if (stored[id] == designation) continue
            screenCrawler.store.upsertSlotRole(
                ExplorerScreenAnnotationEntity(id, appPackage, screenId, "CONTROL", targetId, "observed", designation, null, null,
                    "OBSERVED", null, now, now)
            )
            written++
        }
        return written
    }

    /** Performs [action] on the active window, finding a tap's target among [screen]'s nodes as the graph listed it. */
    private fun perform(action: Action, screen: CrawlScreen): Boolean {
        val target = when (action) {
            is Action.Tap -> action.target
            is Action.LongPress -> action.target
            Action.Scroll -> {
                val node = screen.nodes.firstOrNull { it.scrollable } ?: return false
                return NodeFinder.performOnNode(node.index, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
            }
            Action.Back -> {
                val service = org.lormerex.lormerex.core.accessibility.AccessibilityService.getInstance() ?: return false
                return service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)
            }
        }
        var occurrence = 0
        for (node in screen.nodes) {
            if (node.editableType != null || !node.enabled) continue
            if (node.className != target.className || (node.text ?: "") != (target.label ?: "") || node.resourceId != target.resourceId) continue
            if (occurrence++ != target.occurrence) continue
            val id = if (action is Action.LongPress) AccessibilityNodeInfo.ACTION_LONG_CLICK else AccessibilityNodeInfo.ACTION_CLICK
            return NodeFinder.performOnNode(node.index, id)
        }
        return false
    }

    /** A crawl path to be stored as a draft script, with the names of the screens it passes ([screenNames], first to last). */
    class PendingDraft(val path: CrawlPath, val screenNames: List<String>)

    /** Stores the scan's [paths] as draft scripts of [request]'s app (see [persistDraft]). */
    internal suspend fun saveScanPaths(request: CrawlRequest, paths: List<PendingDraft>): List<DraftSnapshot.Entry> =
        paths.mapNotNull { persistDraft(request, it.screenNames.last(), it) }

    /**
     * Builds [draft]'s path into a script titled [title] (CrawlScriptBuilder, checked by DraftValidator) and stores it as a
     * DRAFT sequence with its steps and a DRAFT function card of source "crawl". Null when the path does not make a valid
     * script or the app already has a sequence with the same steps.
     */
    suspend fun persistDraft(request: CrawlRequest, title: String, draft: PendingDraft): DraftSnapshot.Entry? {
        val built = CrawlScriptBuilder.build(request.packageName, title, draft.path).getOrElse {
            Log.w("ExplorerCrawl", "路径未落为草稿：" + it.message)
            return null
        }
        if (isDuplicatePath(request.packageName, built.normalizedStepsJson)) return null
        val store = screenCrawler.store
        val now = System.currentTimeMillis()
        val seqId = UUID.randomUUID().toString()
        val gson = Gson()
        store.insertSequence(
            ExplorerSequenceEntity(
                seqId, built.appPackage, null, "crawl", built.title, 1, "DRAFT", built.normalizedStepsJson,
                built.terminalAssertionJson, built.entryActivity, null, null, null, null, null, 0, 0, 0, null, now, now,
            ),
            built.steps.map { step ->
                val hint = if (step.locatorKind == null) null else gson.toJson(
                    mapOf("kind" to step.locatorKind, "value" to step.locatorValue, "fuzziness" to step.fuzziness)
                )
                ExplorerStepEntity(
                    seqId, step.ord, step.actionType, hint, step.inputText, step.expectedPkg, step.expectedActivity,
                    null, "PENDING", null, 0, step.riskFlag, step.riskReason,
                )
            },
        )
        val cardId = UUID.randomUUID().toString()
        store.upsertFunctionCard(
            ExplorerFunctionCardEntity(
                id = cardId, appPackage = built.appPackage, name = built.title, description = draft.screenNames.joinToString(" → "),
                arriveSeqId = seqId, arriveFromStep = null, arriveToStep = null, entryActivity = built.entryActivity,
                createdAt = now, updatedAt = now, source = "crawl", status = "DRAFT", capturedAt = now,
            )
        )
        return DraftSnapshot.Entry(seqId, cardId)
    }

    /** Whether [appPackage] already has a sequence whose steps are [stepsJson]. */
    suspend fun isDuplicatePath(appPackage: String, stepsJson: String): Boolean =
        screenCrawler.store.sequencesForApp(appPackage).any { it.stepsJson == stepsJson }
}
