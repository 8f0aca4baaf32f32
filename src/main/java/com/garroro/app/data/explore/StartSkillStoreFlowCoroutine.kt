/*
 * Runs one skill-store flow on the runner, streaming events to a producer scope: initial capsule
 * steps first, then the explore pipeline; errors other than cancellation end it with a failed
 * terminal event.
 */
package com.garroro.app.data.explore

import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiCapsuleTerminal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ProducerScope

/**
 * 协程体：生命周期 / consent / active 状态由外层 finally 统一释放（含 CancellationException）。
 */
internal suspend fun ExplorerSkillStoreFlowRunner.startSkillStoreFlow(
    request: SkillStoreRequest,
    collector: ProducerScope<SkillStoreFlowEvent>,
) {
    // Only the caller flipping false to true proceeds; others are rejected before the try, so they
    // never reset the running flow's state.
    if (!consentPending.compareAndSet(false, true)) {
        collector.send(SkillStoreFlowEvent.FlowRejected(request.flowId))
        return
    }
    try {
        try {
            // 初始步骤
            val initialPayload = AiCapsulePayload.initialSkillStore(
                request.flowId,
                request.appPackage
            )
            for (step in initialPayload.steps) {
                collector.send(
                    SkillStoreFlowEvent.StepChanged(
                        request.flowId,
                        step
                    )
                )
            }
            // 继续跑管线...
            ExploreRunner(this) { collector.send(it) }.runPipeline(request)
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as a failure; the finally still runs.
            throw e
        } catch (e: Throwable) {
            // 其他异常兜底 → 失败终态
            val errorTerminal = AiCapsuleTerminal(
                success = false,
                summary = "存入探索地图意外中断：${e::class.java.simpleName}: ${e.message}"
            )
            collector.trySend(SkillStoreFlowEvent.FlowFinished(request.flowId, errorTerminal, request.appPackage))
        }
    } finally {
        // 取消进行中的任务并释放状态
        activeRun?.cancel()
        activeRun = null
        consentState.value = null
        // Released last, so a new flow cannot start before run and consent state are cleared.
        consentPending.set(false)
    }
}
