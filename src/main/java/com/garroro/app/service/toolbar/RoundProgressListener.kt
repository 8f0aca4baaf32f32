package com.garroro.app.service.toolbar

import app.sequence.ClickerPlaybackSettings
import com.garroro.app.domain.model.UserAction
import kotlin.jvm.internal.Ref

internal class RoundProgressListener(
    private val roundIndexRef: Ref.IntRef,
    private val totalRoundsRef: Ref.IntRef,
    private val loopCounter: ClickerPlaybackSettings,
    private val coordinator: ToolbarRunCoordinator,
    private val taskId: Long,
    private val actions: List<UserAction>
) : (Int) -> Unit {
    override fun invoke(round: Int) {
        // Store the round first so later step labels use it.
        roundIndexRef.element = round
        totalRoundsRef.element = loopCounter.loops
        // A single finite run gets no round label; otherwise round 2 of 3 shows "第 2 轮/3", with
        // progress reset to 0 of actions.size.
        if (loopCounter.isInfinite || loopCounter.loops > 1) {
            val total = actions.size
            val roundLabel = if (loopCounter.isInfinite) {
                "（无限循环）"
            } else {
                "/${loopCounter.loops}"
            }
            coordinator.host.updateTaskProgress(
                "第 $round 轮$roundLabel",
                taskId,
                0,
                total
            )
        }
    }
}
