package com.garroro.app.data.explore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The state of the one target-app scan the app runs at a time, as the chat and explore screens
 * read it ([scanState]). The scan's event handling (ScanEventHandler.kt, ExplorerScanEventLoop.kt)
 * is written as extensions of this class and moves the state through [Phase].
 */
class ExplorerScanCoordinator(val controller: ExplorerCrawlController) {

    enum class Phase { IDLE, RUNNING, FINISHED }

    /** Where a scan stands: its phase, the app being scanned, and its step counts. */
    data class ScanState(
        val phase: Phase = Phase.IDLE,
        val packageName: String? = null,
        val steps: Int = 0,
        val newStates: Int = 0,
        val finishedAt: Long = 0L,
    )

    internal val _state = MutableStateFlow(ScanState())

    val scanState: StateFlow<ScanState> = _state.asStateFlow()

    enum class ScanStatus { IDLE, RUNNING, FINISHED }

    /** The scan as the explore map and the scan graph read it: status and the app being scanned. */
    data class ExploreFilter(
        val status: ScanStatus = ScanStatus.IDLE,
        val appPackage: String? = null,
        val appLabel: String? = null,
    )

    val state = MutableStateFlow(ExploreFilter())

    /** The step budget of the running scan (0 when unlimited or idle). */
    var maxSteps = 0

    val crawler = ExplorerCrawler()

    /** The scan scopes offered before a scan; [needsSafetyLimit] scopes get the 60 min / 1000 step valve. */
    enum class ExploreEntry(val label: String, val description: String, val needsSafetyLimit: Boolean) {
        STANDARD("标准", "最多 60 步 / 10 分钟", false),
        FULL("完整", "走遍能到达的界面，直到目标应用离开前台", true),
    }

    /**
     * Starts a crawl of [packageName] in [scope] unless one is running (then false). STANDARD
     * runs 60 steps / 10 minutes; FULL runs 1000 steps / 60 minutes with [safetyLimit], else
     * until the app leaves the foreground.
     */
    fun startScan(packageName: String, appLabel: String, entry: ExploreEntry, safetyLimit: Boolean, scope: CoroutineScope): Boolean {
        if (!crawler.started.compareAndSet(false, true)) return false
        crawler.stopRequested.set(false)
        val steps = if (!entry.needsSafetyLimit) 60 else if (safetyLimit) 1000 else Int.MAX_VALUE
        val duration = if (!entry.needsSafetyLimit) 600_000L else if (safetyLimit) 3_600_000L else Long.MAX_VALUE
        maxSteps = if (steps == Int.MAX_VALUE) 0 else steps
        state.value = ExploreFilter(ScanStatus.RUNNING, packageName, appLabel)
        _state.value = ScanState(Phase.RUNNING, packageName)
        scope.launch {
            try {
                val result = controller.runCrawl(
                    ExplorerCrawlController.CrawlRequest(packageName, appLabel, steps, duration), crawler.stopRequested,
                )
                _state.value = _state.value.copy(steps = result.steps.size, newStates = result.newStateCount)
            } finally {
                crawler.started.set(false)
                _state.value = _state.value.copy(phase = Phase.FINISHED, finishedAt = System.currentTimeMillis())
                state.value = state.value.copy(status = ScanStatus.FINISHED)
            }
        }
        return true
    }
}
