/*
 * Holds the explore-assets screen state for one app package and rebuilds it from the explorer
 * database and the script store. loadPackage reads cards, screens, per-screen control counts and
 * scripts, groups screens under the card with the same arriveSeqId, and replaces the whole
 * UiState. Screens that no card claims become orphans. A collector started at init re-stamps every
 * card, screen and open detail with a semantic badge, so badges follow interpretation progress
 * without a reload. Search, deletion, rating and write-back go to helper objects that receive this
 * view model, and deploy reloads the package afterwards.
 */
package app.ui.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garroro.app.data.explore.ExplorePaths
import com.garroro.app.data.explore.ExploreBoundsParser
import com.garroro.app.data.explore.ExploreResultFormatter
import com.garroro.app.data.explore.ExplorerDao
import com.garroro.app.data.explore.ExplorerPrivacyStore
import com.garroro.app.data.explore.ExplorerScreenEntity
import com.garroro.app.data.explore.ExplorerScriptDeployer
import com.garroro.app.data.explore.SemanticExplorer
import com.garroro.app.data.explore.SnapshotCodec
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * dao and scriptAssetStore are internal so that the helper objects created with this instance can
 * reach them.
 */
class ExploreAssetsViewModel(
    internal val dao: ExplorerDao,
    private val semanticInterpreter: SemanticExplorer,
    internal val scriptAssetStore: ExplorerScriptDeployer,
    private val privacyStore: ExplorerPrivacyStore,
) : ViewModel() {

    /**
     * Every update here reads the current value, copies it and assigns it back, so fields that a
     * step does not name carry over unchanged.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /** [_uiState] under the name the write-back code (WriteBackFunction, writeBackScript) sets it by. */
    internal val mutableState get() = _uiState

    /**
     * The collection lasts as long as viewModelScope. Each emission recomputes badges from the
     * rows already in state and does not read the database again.
     */
    init {
        // 语义解读状态变化时，刷新卡片、孤立截图与详情页截图的语义徽标。
        viewModelScope.launch {
            semanticInterpreter.state.collect { semantic ->
                val value = _uiState.value
                // A card's badge aggregates the screens grouped under its arriveSeqId. A card with
                // no arriveSeqId, or with no matching group, gets the empty-list result
                // NOT_INTERPRETED.
                val cards = value.cards.map { card ->
                    val screens = card.arriveSeqId?.let { value.screensByCardId[it] } ?: emptyList()
                    card.copy(semanticBadge = aggregateStatus(screens, semantic))
                }
                val orphanScreens = value.orphanScreens.map { it.copy(semanticBadge = screenStatus(it, semantic)) }
                val detail = value.detail?.let { d ->
                    d.copy(screen = d.screen.copy(semanticBadge = screenStatus(d.screen, semantic)))
                }
                // semantic is stored as well, so later builds through toScreenRow and
                // loadScreenDetail compute badges from the latest interpreter state.
                _uiState.value = value.copy(
                    cards = cards,
                    screensByCardId = value.screensByCardId.mapValues { (_, list) ->
                        list.map { it.copy(semanticBadge = screenStatus(it, semantic)) }
                    },
                    orphanScreens = orphanScreens,
                    detail = detail,
                    semantic = semantic,
                )
            }
        }
    }

    /**
     * loading is cleared by replacing the whole state, because a freshly built UiState has the
     * default value false.
     */
    data class UiState(
        val loading: Boolean = false,
        val loadedPackage: String? = null,
        val error: String? = null,
        val cards: List<CardRow> = emptyList(),
        val screensByCardId: Map<String, List<ScreenRow>> = emptyMap(),
        val orphanScreens: List<ScreenRow> = emptyList(), // arriveSeqId 为空或无对应卡片的截图
        val selectedCardId: String? = null,
        val detail: ScreenDetail? = null,
        val detailLoading: Boolean = false,
        val semantic: SemanticExplorer.SemanticUiState = SemanticExplorer.SemanticUiState(),
        val scripts: List<ScriptRow> = emptyList(),
        val scriptNotice: String? = null,
        val deletedScreenId: String? = null,
        val searchQuery: String = "",
        val searchControlScreenIds: Set<String> = emptySet(),
        val pendingDeleteScreen: ScreenRow? = null,
        val deleting: Boolean = false,
    )

    internal var loadJob: Job? = null
    /**
     * Holds the running package load, so a new loadPackage call cancels the previous one and only
     * the latest package's state is written.
     */
    private var packageJob: Job? = null

    /** 一张截图。 */
    data class ScreenRow(
        val id: String,
        val title: String,
        val description: String?,
        val activity: String?,
        val status: String,
        val source: String,
        val arriveSeqId: String?,
        val controlCount: Int,
        val semanticBadge: String, // NOT_INTERPRETED / QUEUED / INTERPRETING / INTERPRETED
        val capturedAt: Long,
        val screenKind: String,
        val dynamicZones: Int,
        val snapshotStable: Boolean,
        val templateInstanceCount: Int,
    )

    /** 走线卡片。 */
    data class CardRow(
        val id: String,
        val name: String,
        val description: String,
        val status: String,
        val arriveSeqId: String?,
        val fromStep: Int?,
        val toStep: Int?,
        val screenCount: Int,
        // 仅 VERIFIED 且有校验时间时给出（MM-dd HH:mm）。
        val verifiedLabel: String?,
        val usageCount: Int,
        val userRating: String?,
        // 卡片所含截图的聚合语义徽标。
        val semanticBadge: String,
        val capabilityKey: String?,
        val capabilityName: String?,
    )

    data class StepRow(val ord: Int, val line: String, val effectLabel: String?)

    /** 截图详情页的一个控件。 */
    data class ControlRow(
        val id: String,
        val role: String,
        val purpose: String?,
        val conditions: String?,
        val initialStateLabel: String,
        val defaultEnabled: Boolean?,
        val uiPropsLabel: String,
        val status: String,
    )

    data class TextRow(
        val id: String,
        val slotKey: String,
        val text: String,
        val observations: Int,
        val valueChanges: Int,
    )

    /** 截图详情页数据。 */
    data class ScreenDetail(
        val screen: ScreenRow,
        val steps: List<StepRow>,
        val hasArrivePath: Boolean,
        val controls: List<ControlRow>,
        val branches: List<ExplorePaths.Branch>,
        val wireframe: ExploreBoundsParser.Frame?,
        val skeleton: SnapshotCodec.Snapshot?,
        val texts: List<TextRow>,
        val annotations: List<AnnotationRow>,
    )

    data class AnnotationRow(
        val targetType: String,
        val targetId: String,
        val source: String,
        val designation: String,
        val role: String?,
        val confidence: Double?,
        val evidence: String,
        val band: String?,
    )

    data class ScriptRow(
        val id: String,
        val name: String,
        val summary: String,
        val status: String,
        val useCount: Int,
        val updatedAt: Long,
    )

    /**
     * Blank names are ignored. On success the built state replaces everything, which clears
     * detail, scriptNotice, search and delete fields. On failure only loading and error change, so
     * the previously shown package stays visible.
     */
    fun loadPackage(pkg: String) {
        if (pkg.isBlank()) return
        packageJob?.cancel()
        packageJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(loading = true, error = null)
            try {
                val built = loadScreenDetail(pkg)
                _uiState.value = built
            } catch (t: Throwable) {
                // Cancellation caused by a newer loadPackage call is rethrown, so the superseded
                // job ends without writing an error.
                if (t is CancellationException) throw t
                _uiState.value = _uiState.value.copy(
                    loading = false,
                    error = "读取探索地图失败：${t.message ?: t.javaClass.simpleName}",
                )
            }
        }
    }

    fun selectCard(cardId: String) {
        _uiState.value = _uiState.value.copy(selectedCardId = cardId)
    }

    fun clearSelection() { _uiState.value = _uiState.value.copy(selectedCardId = null) }

    /** Opens a loaded screen's detail: the controls, text slots and annotations its scan saved. */
    fun openScreen(screenId: String) {
        val value = _uiState.value
        // Only screens already in state can be opened, and an unknown id returns before
        // detailLoading is set. The lookup covers both grouped and orphan screens.
        val screen = (value.screensByCardId.values.flatten() + value.orphanScreens).firstOrNull { it.id == screenId } ?: return
        _uiState.value = value.copy(detailLoading = true)
        viewModelScope.launch {
            val controls = dao.getControlsByScreen(screenId).map {
                ControlRow(it.id, it.role, it.purposeText, it.availabilityConditionsText, it.initialStateJson, it.defaultEnabled, it.uiPropsJson, it.status)
            }
            val texts = dao.getActiveScreenTexts(screenId).map { TextRow(it.id, it.slotKey, it.text, it.observations, it.valueChanges) }
            val annotations = dao.getAnnotationsByScreen(screenId).map {
                AnnotationRow(it.targetType, it.targetId, it.source, it.designation, it.role, it.confidence, it.evidence, it.band)
            }
            // Here steps and branches are empty and wireframe and skeleton are null. hasArrivePath
            // only reflects whether the screen has an arriveSeqId.
            val detail = ScreenDetail(screen, emptyList(), screen.arriveSeqId != null, controls, emptyList(), null, null, texts, annotations)
            // This copies the state as it is after the reads, not the earlier value, so changes
            // made in the meantime, such as badge updates, survive.
            _uiState.value = _uiState.value.copy(detail = detail, detailLoading = false)
        }
    }

    /** Finds the loaded app's screens whose controls match the words of [text]. */
    fun searchAssets(text: String) = SearchQueryHandler(this)(text)

    /** Deletes a screen (with its texts and annotations when [deleteFiles]) and drops it from the view. */
    fun deleteScreen(screenId: String, deleteFiles: Boolean) {
        // deleting is raised before the launch so the UI shows the pending delete at once.
        // deleteScreenContinuation does the actual work.
        _uiState.value = _uiState.value.copy(deleting = true)
        viewModelScope.launch { deleteScreenContinuation(deleteFiles, screenId) }
    }

    /** 包内未被取代的序列（最多 100 条）投影成路径；步骤相同的路径只留状态序更靠前的一条，空路径丢弃。 */
    private suspend fun loadPaths(pkg: String): List<ExplorePaths.PathRef> {
        val sequences = dao.sequencesForPackage(pkg)
            .filter { it.status != "SUPERSEDED" }
            .take(100)
        val paths = sequences.map { sequence ->
            val steps = dao.stepsForSequence(sequence.id)
            ExplorePaths.PathRef(
                sequence.id,
                sequence.title,
                sequence.status,
                steps.mapTo(ArrayList()) { ExplorePaths.toPathStep(it) },
            )
        }
        val byKey = LinkedHashMap<String, ExplorePaths.PathRef>()
        for (path in paths) {
            if (path.steps.isEmpty()) continue
            val existing = byKey[ExplorePaths.join(path.steps)]
            if (existing != null && ExplorePaths.statusRank(path.status) >= ExplorePaths.statusRank(existing.status)) {
                continue
            }
            byKey[ExplorePaths.join(path.steps)] = path
        }
        return byKey.values.toList()
    }

    /** 读取整包的卡片、截图与脚本，构建新的界面状态。 */
    private suspend fun loadScreenDetail(pkg: String): UiState {
        val cardEntities = dao.cardsForPackage(pkg)
        val screenEntities = dao.screensForPackage(pkg)
        // Control counts come from one query over all screens. If that query fails, every screen
        // shows 0 controls and the load itself does not fail.
        val controlCounts = runCatching { dao.screenControlCounts() }
            .getOrDefault(emptyList())
            .associate { it.screenId to it.count }
        val screens = screenEntities.map { toScreenRow(it, controlCounts[it.id] ?: 0) }
        // 按 arriveSeqId 分组。
        val screensByCardId = screens
            .filter { it.arriveSeqId != null }
            .groupBy { it.arriveSeqId!! }
        val cards = cardEntities.map { card ->
            val cardScreens = card.arriveSeqId?.let { screensByCardId[it] } ?: emptyList()
            val status = ExploreResultFormatter.normalizeStatus(card.status)
            // Only a status that normalizes to VERIFIED and has a lastVerifiedAt gets a label,
            // formatted as month-day hour:minute in the default locale. Any other status, or a
            // null timestamp, gives null.
            val verifiedLabel = if (status == "VERIFIED") {
                card.lastVerifiedAt?.let { SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(it)) }
            } else {
                null
            }
            CardRow(
                id = card.id,
                name = card.name.ifBlank { "未命名技能" },
                description = card.description,
                status = status,
                arriveSeqId = card.arriveSeqId,
                fromStep = card.arriveFromStep,
                toStep = card.arriveToStep,
                screenCount = cardScreens.size,
                verifiedLabel = verifiedLabel,
                usageCount = card.useCount,
                userRating = card.userRating,
                semanticBadge = aggregateStatus(cardScreens, _uiState.value.semantic),
                capabilityKey = card.capabilityKey,
                capabilityName = card.capabilityName,
            )
        }
        val arriveSeqIds = cards.mapNotNull { it.arriveSeqId }.toSet()
        // A screen is an orphan when its arriveSeqId is null or no card carries that id. For
        // example, screens under sequence s1 when the only card is for s2 appear both in
        // screensByCardId[s1] and in orphanScreens.
        val orphanScreens = screens.filter { it.arriveSeqId == null || it.arriveSeqId !in arriveSeqIds }
        val selectedCardId = _uiState.value.selectedCardId
        // The previous selection is kept only if that card still exists in the new list. Otherwise
        // it resets to null.
        val selected = cards.firstOrNull { it.id == selectedCardId }?.id
        // Errors from listing scripts become an empty list, so cards and screens still load.
        val scripts = runCatching { loadScripts(pkg) }.getOrDefault(emptyList())
        // Fields not named here take their defaults, so detail, notices and search state are
        // dropped. Only semantic carries over from the old state.
        return UiState(
            loadedPackage = pkg,
            semantic = _uiState.value.semantic,
            cards = cards,
            screensByCardId = screensByCardId,
            orphanScreens = orphanScreens,
            selectedCardId = selected,
            scripts = scripts,
        )
    }

    private suspend fun loadScripts(pkg: String): List<ScriptRow> =
        scriptAssetStore.assetRepository.listByAppPackage(pkg).map {
            ScriptRow(
                id = it.id,
                name = it.name,
                summary = it.summary,
                status = ExploreResultFormatter.normalizeStatus(it.status),
                useCount = it.useCount,
                updatedAt = it.updatedAt,
            )
        }

    private fun toScreenRow(e: ExplorerScreenEntity, controlCount: Int): ScreenRow {
        val semantic = _uiState.value.semantic
        // This uses the same precedence as screenStatus: running beats queued, and INTERPRETED
        // needs both the ai_interpreted source and a non-blank description.
        val semanticBadge = when {
            e.id in semantic.runningIds -> "INTERPRETING"
            e.id in semantic.queuedIds -> "QUEUED"
            e.source == "ai_interpreted" && !e.description.isNullOrBlank() -> "INTERPRETED"
            else -> "NOT_INTERPRETED"
        }
        return ScreenRow(
            id = e.id,
            title = e.title.ifBlank { e.activity?.substringAfterLast('/', e.activity)?.ifBlank { null } ?: "未命名界面" },
            description = e.description,
            activity = e.activity,
            status = ExploreResultFormatter.normalizeStatus(e.status),
            source = e.source,
            arriveSeqId = e.arriveSeqId,
            controlCount = controlCount,
            semanticBadge = semanticBadge,
            capturedAt = e.capturedAt,
            screenKind = e.screenKind,
            dynamicZones = e.dynamicZones,
            snapshotStable = e.snapshotStable,
            templateInstanceCount = e.templateInstanceCount,
        )
    }

    /**
     * The semantic collector calls this to re-badge rows that are already in state.
     */
    private fun screenStatus(screen: ScreenRow, semantic: SemanticExplorer.SemanticUiState): String = when (screen.id) {
        in semantic.runningIds -> "INTERPRETING"
        in semantic.queuedIds -> "QUEUED"
        else -> if (screen.source == "ai_interpreted" && !screen.description.isNullOrBlank()) "INTERPRETED" else "NOT_INTERPRETED"
    }

    private fun aggregateStatus(screens: List<ScreenRow>, semantic: SemanticExplorer.SemanticUiState): String {
        // An empty list returns NOT_INTERPRETED here instead of reaching all(), which would be
        // true for no screens.
        if (screens.isEmpty()) return "NOT_INTERPRETED"
        return when {
            screens.any { it.id in semantic.runningIds } -> "INTERPRETING"
            screens.any { it.id in semantic.queuedIds } -> "QUEUED"
            // Any running screen makes the card INTERPRETING, and otherwise any queued screen
            // makes it QUEUED. INTERPRETED needs every screen to be interpreted, so one
            // uninterpreted screen out of three keeps NOT_INTERPRETED.
            screens.all { it.source == "ai_interpreted" && !it.description.isNullOrBlank() } -> "INTERPRETED"
            else -> "NOT_INTERPRETED"
        }
    }

    companion object {
        /** [loadScreenDetail] of [viewModel], under the static name the state-building frame (BuildStateContinuation) calls. */
        @JvmStatic
        suspend fun buildState(viewModel: ExploreAssetsViewModel, pkg: String): UiState = viewModel.loadScreenDetail(pkg)
    }

    /** The package's state as [loadPackage] builds it (reloaded after a rating). */
    internal suspend fun loadState(pkg: String): UiState = loadScreenDetail(pkg)

    /** Reloads package [pkg] after a script write-back or deploy; the notice that step set stays shown. */
    internal suspend fun reloadCurrentPackage(pkg: String) {
        // Unlike loadPackage, this neither sets loading nor catches errors, so a failed load
        // propagates to the calling coroutine.
        val built = loadScreenDetail(pkg)
        // scriptNotice is read after the build finishes, so the notice kept is whichever one is
        // current at that moment.
        _uiState.value = built.copy(scriptNotice = _uiState.value.scriptNotice)
    }

    /** Writes script asset [assetId] back to its workspace file (回写工作区). */
    fun writeBackScript(assetId: String) = WriteBackFunction(this)(assetId)

    /** Writes script asset [assetId] back and places it on the floating window (放置悬浮窗). */
    fun deployScript(assetId: String) {
        // Nothing is deployed without a loaded package, because the reload afterwards needs the
        // package name.
        val pkg = _uiState.value.loadedPackage ?: return
        viewModelScope.launch {
            // The notice is set on either outcome and the reload runs in both cases.
            // reloadCurrentPackage then keeps that notice.
            scriptAssetStore.deployScript(assetId, System.currentTimeMillis())
                .onSuccess { _uiState.value = _uiState.value.copy(scriptNotice = it.message) }
                .onFailure { _uiState.value = _uiState.value.copy(scriptNotice = it.message ?: it.javaClass.simpleName) }
            reloadCurrentPackage(pkg)
        }
    }

    /** Rates walk-through card [cardId] ("USEFUL" / "USELESS"), then reloads the package. */
    fun rateCard(cardId: String, rating: String) = RateAssetLauncher(this)(cardId, rating)

    /** The user's own verdict [designation] ("CONST" / "VAR", null clears it) on a target of the opened screen. */
    fun setUserAnnotation(targetType: String, targetId: String, designation: String?) =
        ExploreTargetHandler(uiState, this)(targetType, targetId, designation)
}

/** Sets card [appId]'s user rating to [version] (the name the rating code calls). */
suspend fun ExplorerDao.upsertRating(appId: String, version: String?, createdAt: Long) = updateFunctionCardStats(appId, version, createdAt)
