package com.garroro.app.service.toolbar

import kotlin.jvm.internal.Ref

internal class ClickerProgressListener(
    private val coordinator: ToolbarRunCoordinator,
    private val roundRef: Ref.IntRef,
    private val stepRef: Ref.IntRef,
    private val taskId: Long
) : (Int, Int) -> Unit {
    /**
     * The refs are read on every call, so the label uses whatever RoundProgressListener stored
     * most recently.
     */
    override fun invoke(index: Int, total: Int) {
        val label = ToolbarRunCoordinator.formatRoundLabel(coordinator, roundRef.element, stepRef.element)
        coordinator.dispatch(
            RunEvent.Progress(
                step = index,
                total = total,
                message = label
            )
        )
        coordinator.host.updateTaskProgress(
            label,
            taskId,
            index,
            total
        )
    }
}
