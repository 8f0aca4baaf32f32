package com.garroro.app.data.explore

import android.util.Log
import com.garroro.app.data.explore.ExplorerVerifyController.BackgroundScreen
import com.garroro.app.data.explore.ExplorerVerifyController.VerifyPhase
import com.garroro.app.data.explore.ExplorerVerifyController.VerifyState
import com.garroro.app.service.toolbar.StepGate

/**
 * Every exit, including the early returns, reaches the outer finally and resets the run flags.
 */
internal suspend fun ExplorerVerifyController.startVerify(
    seqId: String,
    gate: StepGate
) {
    try {
        val seq = repository.getSequence(seqId)
        if (seq == null) {
            state.value = VerifyState(
                phase = VerifyPhase.Finished,
                summary = "\u5e8f\u5217\u4e0d\u5b58\u5728\uff1a$seqId"
            )
            return
        }
        val steps = repository.getSteps(seqId).map { resolveStep(it) }
        val ackTime = seq.riskAcknowledgedAt ?: 0L
        // An acknowledgement counts only if it is at or after the last update. For example, ack
        // 100 with update 150 fails. A missing ack counts as 0.
        val riskAck = ackTime >= seq.updatedAt
        if (steps.any { it.riskFlag } && !riskAck) {
            state.value = VerifyState(
                phase = VerifyPhase.Finished,
                sequenceId = seqId,
                summary = "\u5b58\u5728\u9ad8\u5371\u6b65\u4e14\u98ce\u9669\u6e05\u5355\u672a\u7ecf\u786e\u8ba4\uff08\u8bf7\u5148\u5728\u7b14\u8bb0\u5361\u786e\u8ba4\u9ad8\u5371\u6b65\u6e05\u5355\uff09"
            )
            return
        }

        verifyCount.set(0)
        val screen = runVerification(seq, steps)
        if (screen is BackgroundScreen.Unavailable) {
            state.value = VerifyState(
                phase = VerifyPhase.Finished,
                sequenceId = seqId,
                summary = "\u540e\u53f0\u5c4f\u4e0d\u53ef\u7528\uff1a${screen.reason}",
                detail = "\u540e\u53f0\u5c4f\u4e0d\u53ef\u7528\uff1a${screen.reason}"
            )
            return
        }

        // Any screen result other than Ready runs the steps with this controller as host.
        val host = (screen as? BackgroundScreen.Ready)?.host ?: this
        try {
            VerifyExecutor(host).execute(seq, steps)
        } finally {
            // The acquired background screen is released whether or not the run succeeded.
            (screen as? BackgroundScreen.Ready)?.release?.invoke()
        }
    } catch (error: Throwable) {
        Log.e("ExplorerVerify", "\u9a8c\u8bc1\u610f\u5916\u4e2d\u65ad", error)
        state.value = VerifyState(
            phase = VerifyPhase.Finished,
            sequenceId = seqId,
            summary = "\u9a8c\u8bc1\u610f\u5916\u4e2d\u65ad\uff1a${error.message}"
        )
    } finally {
        running.set(false)
        verifying = false
        pending = false
        // The gate is cleared only if it is still this call's gate, so a gate set by a newer run
        // is kept.
        if (currentGate === gate) {
            currentGate = null
        }
    }
}
