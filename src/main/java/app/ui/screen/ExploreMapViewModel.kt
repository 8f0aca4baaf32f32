/*
 * Holds the explore-map screen's state as StateFlows and routes user actions to the scan
 * coordinator, target-app store and proposal store. At construction it adds one fixed package to
 * the target apps, ignoring any failure, and starts ExploreMapCollector, which receives this view
 * model so it can write the internal flows. Scan state and the scan graph are exposed straight
 * from their stores. Pending proposals are read from the proposal DAO on the IO dispatcher and
 * turned into ProposalRow items with formatted timestamps. Approve and reject are handed to
 * coroutine helpers, and one-off messages stay in the message flow until clearMessage resets it.
 */
package app.ui.screen

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.InjectedApplication
import app.llm.LlmConfig2
import com.garroro.app.data.explore.ExplorerChangeProposalEntity
import com.garroro.app.data.explore.ExplorerProposalStore
import com.garroro.app.data.explore.ExplorerScanCoordinator
import com.garroro.app.data.explore.ExplorerScanGraphStore
import com.garroro.app.data.explore.ExploreSessionCreator
import com.garroro.app.data.explore.TargetAppsStore
import com.garroro.app.service.ScanGraphOverlayService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExploreMapViewModel(
    internal val repository: ExploreSessionCreator,
    private val targetAppStore: TargetAppsStore,
    private val scanCoordinator: ExplorerScanCoordinator,
    internal val proposalStore: ExplorerProposalStore,
    private val scanGraphStore: ExplorerScanGraphStore,
    internal val llmConfigManager: LlmConfig2,
    internal val context: InjectedApplication
) : ViewModel() {

    /**
     * Read when the view model is built and again on every config change ([ExploreMapCollector]).
     * A blank or whitespace-only key counts as not configured.
     */
    internal val _apiKeyConfigured = MutableStateFlow(!llmConfigManager.getApiKey().isBlank())
    val apiKeyConfiguredState = _apiKeyConfigured.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                // Any exception from adding the package is swallowed, so a failure here neither
                // crashes the init coroutine nor stops the collector launch below.
                targetAppStore.addPackage("com.zhihu.android")
            } catch (_: Exception) {}
        }
        viewModelScope.launch { ExploreMapCollector(this@ExploreMapViewModel).run() }
    }

    /** The saved explore maps (explorer_map_entries), as [ExploreMapReloadContinuation] lists them. */
    internal val maps = MutableStateFlow<List<Row>>(emptyList())
    val mapsState = maps.asStateFlow()

    val targetApp = targetAppStore.packagesFlow

    val scanState = scanCoordinator.scanState
    val scanGraph = scanGraphStore.stateFlow

    @JvmField internal val apps = MutableStateFlow<List<LaunchableApp>>(emptyList())
    val appsState = apps.asStateFlow()
    private val _proposals = MutableStateFlow<List<ProposalRow>>(emptyList())
    val proposalsState = _proposals.asStateFlow()
    /** The one-off message the screen shows as a snackbar (null when none). */
    internal val message = MutableStateFlow<String?>(null)
    val messageState = message.asStateFlow()

    fun stopScan() {
        // Nothing happens unless the status is RUNNING and the crawler reports it has started;
        // this only sets the stop flag and does not wait for the crawler to stop.
        val current = scanCoordinator.state.value
        if (current.status == ExplorerScanCoordinator.ScanStatus.RUNNING) {
            // Only ask the crawler to stop while it is actually running
            val crawler = scanCoordinator.crawler
            if (crawler.started.get()) {
                crawler.stopRequested.set(true)
            }
        }
    }

    fun dismissFinished() {
        val current = scanCoordinator.state
        // Only a FINISHED scan is reset to a fresh ExploreFilter; a RUNNING or any other state is
        // left as it is.
        if (current.value.status == ExplorerScanCoordinator.ScanStatus.FINISHED) {
            current.value = ExplorerScanCoordinator.ExploreFilter()
        }
    }

    fun reloadProposals() {
        viewModelScope.launch(Dispatchers.IO) {
            // A new formatter is built on each launch, because SimpleDateFormat is not
            // thread-safe; it renders createdAt millis as month-day and hour:minute in the
            // device's time zone and locale.
            val fmt = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
            // A DAO failure of any kind falls back to an empty list, so a failed read clears the
            // shown proposals instead of keeping the old ones.
            val all = try { proposalStore.dao.getPendingProposals() } catch (_: Throwable) { emptyList() }
            val mapped = all.map { p ->
                ProposalRow(
                    id = p.id,
                    appPackage = p.appPackage,
                    type = p.type,
                    targetType = p.targetType,
                    targetId = p.targetId,
                    title = p.title,
                    reason = p.reason,
                    evidenceJson = p.evidenceJson,
                    createdAtLabel = fmt.format(Date(p.createdAt))
                )
            }
            // This is assigned from the IO dispatcher; MutableStateFlow accepts writes from any
            // thread.
            _proposals.value = mapped
        }
    }

    /** Adds a target app from the picker. */
    fun addPackage(packageName: String) {
        // Unlike the init call, this runs on the caller's thread and does not catch exceptions.
        targetAppStore.addPackage(packageName)
    }

    /** Removes a target app (its card's long press, then 清除). */
    fun removePackage(packageName: String) {
        targetAppStore.removePackage(packageName)
    }

    fun refresh() {
        // Only proposals are reloaded here; maps and apps are left untouched.
        reloadProposals()
    }

    fun clearMessage() {
        message.value = null
    }

    fun approveProposal(id: String) {
        viewModelScope.launch(Dispatchers.IO) { ApproveProposalCoroutine(this@ExploreMapViewModel, id).invokeSuspend() }
    }

    fun rejectProposal(id: String) {
        viewModelScope.launch(Dispatchers.IO) { RejectProposalCoroutine(this@ExploreMapViewModel, id).run() }
    }

    /** Starts a scan of [packageName] through the scan coordinator; while one runs, says so instead. */
    fun startScan(packageName: String, label: String, mode: ExplorerScanCoordinator.ExploreEntry, safetyLimit: Boolean) {
        // When the coordinator refuses the scan, only the message is set and no service starts;
        // when it accepts, the overlay service is started as a foreground service.
        if (!scanCoordinator.startScan(packageName, label, mode, safetyLimit, viewModelScope)) {
            message.value = "扫描未开始：已有扫描在进行"
        } else {
            context.startForegroundService(Intent(context, ScanGraphOverlayService::class.java))
        }
    }

    fun rescan(packageName: String, label: String) {
        // A rescan always uses STANDARD mode with the safety limit turned on.
        startScan(packageName, label, ExplorerScanCoordinator.ExploreEntry.STANDARD, true)
    }

    data class Row(val id: String, val title: String, val source: String, val updatedLabel: String)
    data class ProposalRow(val id: String, val appPackage: String, val type: String, val targetType: String, val targetId: String, val title: String, val reason: String, val evidenceJson: String?, val createdAtLabel: String)
    data class LaunchableApp(val packageName: String, val label: String)
}
