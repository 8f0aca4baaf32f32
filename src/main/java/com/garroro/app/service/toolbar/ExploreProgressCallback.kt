/*
 * Reports step progress during an explore run: each call forwards the same round label, built from
 * the shared round refs, to the controller's progress event and to the host's task progress.
 */
package com.garroro.app.service.toolbar

import kotlin.jvm.internal.Ref.IntRef

internal class ExploreProgressCallback(
    private val coordinator: ExploreController, private val currentRound: IntRef,
    private val totalRounds: IntRef, private val runId: Long
) : Function2<Int, Int, Unit> {
    override fun invoke(current: Int, total: Int) {
        // The refs are read on every call, so the label follows values written into them after
        // this callback was built.
        val round = currentRound.element
        val loops = totalRounds.element
        val roundLabel = formatRoundLabel(coordinator, round, loops)
        coordinator.dispatch(RunEvent.Progress(current, total, roundLabel))
        coordinator.host.updateTaskProgress(roundLabel, runId, current, total)
    }
}
