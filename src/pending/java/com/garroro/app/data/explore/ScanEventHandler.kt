/*
 * Applies each crawl controller event to the coordinator's scan state, but only while scanActive
 * is set. Step and ActionAttempt events raise running counters, and only during the RUNNING phase.
 * Finished and Failed clear scanActive and move the state to FINISHED. A successful finish records
 * the run in history and refreshes the package summary on the summaries scope. If the scan was
 * still active, it also queues the run's sequence ids for the auto-smoke runner. Started and
 * Progress events change nothing.
 */
package com.garroro.app.data.explore

import android.util.Log
import app.crawl.StepOutcome
import com.garroro.app.data.explore.ExplorerCrawlController.Event
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun ExplorerScanCoordinator.onEvent(event: Event) {
    // Events that arrive while no scan is active are ignored.
    if (!scanActive.get()) return
    when (event) {
        is Event.Step -> {
            val value = _state.value
            if (value.phase == ExplorerScanCoordinator.Phase.RUNNING) {
                // A NEW_STATE outcome also raises newStates, and any other outcome counts only as
                // a step.
                _state.value = value.copy(
                    steps = value.steps + 1,
                    newStates = value.newStates + if (event.result.outcome == StepOutcome.NEW_STATE) 1 else 0,
                )
            }
        }
        is Event.Finished -> {
            // Clears the flag and keeps its previous value, which gates the smoke enqueue below.
            val wasActive = scanActive.getAndSet(false)
            // A missing package name becomes blank, which skips both the summary refresh and the
            // smoked-package entry below.
            val packageName = _state.value.packageName ?: ""
            // A lost lease or display overrides the success and cancel flags.
            val outcome = if (event.stopReason == "LEASE_LOST" || event.stopReason == "DISPLAY_LOST") {
                ExplorerScanReport.Outcome.LEASE_LOST
            } else if (event.success && !event.cancelled) {
                ExplorerScanReport.Outcome.SUCCESS
            } else if (event.cancelled) {
                ExplorerScanReport.Outcome.CANCELLED
            } else {
                ExplorerScanReport.Outcome.FAILED
            }
            if (outcome == ExplorerScanReport.Outcome.SUCCESS) {
                runHistory.recordSuccess(packageName, pendingRunId)
                if (!packageName.isBlank()) {
                    summaries.scope.launch { summaries.refresh(packageName) }
                }
            }
            // The run id is cleared on every finish, whatever the outcome, after recordSuccess has
            // had it.
            pendingRunId = null
            val value = _state.value
            // Counters the event reports as zero keep the totals gathered from earlier events, so
            // event.steps 0 with value.steps 12 leaves 12. An empty failureKinds is treated the
            // same way. The remaining figures are taken from the event as they are.
            _state.value = value.copy(
                phase = ExplorerScanCoordinator.Phase.FINISHED,
                steps = if (event.steps > 0) event.steps else value.steps,
                newStates = if (event.newStates > 0) event.newStates else value.newStates,
                visitedStates = event.visitedStates,
                edges = event.edges,
                backNavigations = event.backNavigations,
                restarts = event.restarts,
                dialogs = event.dialogs,
                maxDepth = event.maxDepth,
                skippedActions = event.skippedActions,
                actionAttempts = if (event.actionAttempts > 0) event.actionAttempts else value.actionAttempts,
                actionFailures = if (event.actionFailures > 0) event.actionFailures else value.actionFailures,
                pendingTargets = event.pendingTargets,
                failureKinds = if (event.failureKinds.isEmpty()) value.failureKinds else event.failureKinds,
                leaseRenewals = event.leaseRenewals,
                captures = event.captures,
                success = event.success,
                cancelled = event.cancelled,
                message = event.message,
                outcome = outcome,
                reason = ExplorerScanReport.describe(outcome).reason,
                finishedAt = System.currentTimeMillis(),
            )
            if (outcome == ExplorerScanReport.Outcome.SUCCESS && wasActive) {
                val smoke = autoSmoke
                // Blank and repeated ids are dropped, so ["a", "", "a", "b"] enqueues two ids.
                val ids = event.sequenceIds.filterNot { it.isBlank() }.distinct()
                if (ids.isNotEmpty()) {
                    if (!packageName.isBlank()) {
                        // Additions to smokedPackages are made under its own monitor.
                        synchronized(smoke.smokedPackages) {
                            smoke.smokedPackages.add(packageName)
                        }
                    }
                    // For example, an idle state with pending 0 and total 5 resets, so 3 ids give
                    // pending 3 and total 3. A running state with pending 2 and total 5 becomes
                    // pending 5 and total 8.
                    smoke.state.update { current ->
                        // An idle runner with nothing pending starts counting afresh.
                        val base = if (!current.running && current.pending <= 0) ExplorerAutoSmoke.SmokeState() else current
                        base.copy(running = true, pending = base.pending + ids.size, total = base.total + ids.size)
                    }
                    for (id in ids) {
                        // trySend does not suspend, so this handler never waits on the queue.
                        smoke.sequenceQueue.trySend(id)
                    }
                    Log.i("ExplorerAutoSmoke", "smoke enqueue n=" + ids.size + " seq=" + ids.joinToString(","))
                }
            }
        }
        is Event.Failed -> {
            // Keeps the counters gathered so far, and neither records history nor enqueues smoke
            // runs.
            scanActive.set(false)
            _state.value = _state.value.copy(
                phase = ExplorerScanCoordinator.Phase.FINISHED,
                success = false,
                message = event.message,
                outcome = ExplorerScanReport.Outcome.FAILED,
                reason = ExplorerScanReport.Reason.SCAN_FAILED,
                finishedAt = System.currentTimeMillis(),
            )
        }
        is Event.Started -> Unit
        is Event.ActionAttempt -> {
            val value = _state.value
            if (value.phase == ExplorerScanCoordinator.Phase.RUNNING) {
                // For example, an error "Timeout: 5s" is counted under "Timeout". A null error, or
                // one with a blank part before ':', still counts as a failure but adds no kind.
                val failureKinds = if (event.failed) {
                    // Failures are counted by the part of the error before the first ':'.
                    val kind = event.error?.substringBefore(':')?.trim()?.takeIf { !it.isBlank() }
                    if (kind != null) {
                        value.failureKinds + (kind to ((value.failureKinds[kind] ?: 0) + 1))
                    } else {
                        value.failureKinds
                    }
                } else {
                    value.failureKinds
                }
                _state.value = value.copy(
                    actionAttempts = value.actionAttempts + 1,
                    actionFailures = value.actionFailures + if (event.failed) 1 else 0,
                    failureKinds = failureKinds,
                )
            }
        }
        is Event.Progress -> Unit
    }
}
