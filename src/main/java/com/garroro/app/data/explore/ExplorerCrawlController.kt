package com.garroro.app.data.explore

import app.crawl.CrawlStepRecord
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Runs a crawl of a target app and reports it as [Event]s on [eventFlow]; the scan graph store
 * and the scan coordinator collect them.
 */
class ExplorerCrawlController {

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
}
