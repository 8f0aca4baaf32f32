/*
 * Handles the start of each playback round. It stores the round index and the loop count into
 * shared refs. For infinite or multi-round playback it posts a round label to the host with
 * progress 0 over the plan's step count.
 */
package com.garroro.app.service.toolbar

import app.sequence.ClickerPlaybackSettings
import app.sequence.SequenceIr
import kotlin.jvm.internal.Ref.IntRef

internal class ExploreRoundCallback(
    private val roundIndex: IntRef, private val totalRounds: IntRef,
    private val roundCounter: ClickerPlaybackSettings, private val coordinator: ExploreController,
    private val runId: Long, private val plan: SequenceIr,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        roundIndex.element = index
        val loops = roundCounter.loops
        // The loop count is stored even for a single round, before the check below, so readers of
        // the ref always see the latest settings.
        totalRounds.element = loops
        // A finite run with loops of 1 or fewer posts nothing. Example: index 2 with loops 3 gives
        // "第 2 轮/3".
        if (roundCounter.isInfinite || roundCounter.loops > 1) {
            val stepCount = plan.steps.size
            val detail = if (roundCounter.isInfinite) {
                "第 $index 轮（无限循环）"
            } else {
                "第 $index 轮/${roundCounter.loops}"
            }
            coordinator.host.updateTaskProgress(detail, runId, 0, stepCount)
        }
    }
}
