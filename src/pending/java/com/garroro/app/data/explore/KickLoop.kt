package com.garroro.app.data.explore

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal class KickLoop(val owner: ExplorerSemanticInterpreter) {

    /**
     * Runs the semantic loop once; a failure is logged and reported as the
     * state's last error.
     */
    suspend fun run() {
        try {
            ExplorerSemanticInterpreter.runAnalysis(owner)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("ExplorerSemantic", "semantic loop failed: ${e.javaClass.simpleName}: ${e.message}")
            // A null message falls back to the exception's class name.
            val msg = e.message ?: e.javaClass.simpleName
            owner.uiState.update { it.copy(lastError = "语义解读失败：$msg") }
        } finally {
            // Whatever the outcome, clear the running flag and state, then publish it.
            owner.running.set(false)
            // A null reason keeps the previous skipped reason instead of erasing it.
            val skipped = ExplorerSemanticInterpreter.budgetBlockReason(owner)
            owner.uiState.update {
                it.copy(running = false, runningIds = emptyList(),
                    lastSkippedReason = skipped ?: it.lastSkippedReason)
            }
            owner.publishState()
        }
    }
}
