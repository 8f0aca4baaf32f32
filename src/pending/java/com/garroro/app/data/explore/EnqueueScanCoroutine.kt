/*
 * Runs one scan for a source through the interpreter and merges the resulting keys into the shared
 * queue. The queue, pendingKeys and currentKey are changed only while holding interpreter.lock. UI
 * state, coverage and publishing are updated afterwards, outside the lock. The running flag's
 * compareAndSet ensures a new processing loop is launched only when none is marked running.
 */
package com.garroro.app.data.explore

import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * enqueueScan 的后台任务：扫描来源的候选界面；成功时重置本次扫描的调用计数、用新候选替换该来源的旧队列条目
 * 并启动处理循环，失败时写入错误原因。
 */
internal class EnqueueScanCoroutine(
    private val interpreter: ExplorerSemanticInterpreter,
    private val source: String,
) {
    suspend fun execute() {
        val bundleResult = runCatching {
            interpreter.scanApp(source = source)
        }
        if (bundleResult.isSuccess) {
            val keys = bundleResult.getOrThrow()
            // The per-scan call count is reset, and today's date and callsToday are saved to
            // prefs.
            interpreter.dailyBudget.callsThisScan = 0
            interpreter.prefs.edit()
                .putString("dailyDay", LocalDate.now().toString())
                .putInt("dailyCalls", interpreter.dailyBudget.callsToday)
                .apply()
            synchronized(interpreter.lock) {
                // 移除本来源此前排入且未被排除的条目
                val oldKeysToRemove = interpreter.queue.snapshot()
                    .filter { it !in interpreter.excludedIds && interpreter.pendingKeys[it] == source }
                interpreter.queue.removeAll(oldKeysToRemove)
                oldKeysToRemove.forEach { interpreter.pendingKeys.remove(it) }
                // Because each key is inserted at index 0, the order is reversed: keys [a, b]
                // leave the queue starting b, a.
                keys.forEach { key ->
                    interpreter.queue.add(0, key)  // 插到队首
                    interpreter.pendingKeys[key] = source
                }
                // currentKey is cleared when the queue is empty; otherwise it keeps its value or
                // falls back to source.
                interpreter.currentKey = if (interpreter.queue.size == 0) null else interpreter.currentKey ?: source
            }
            interpreter.uiState.update { it.copy(appId = source) }
            interpreter.refreshCoverage(source)
            interpreter.publishState()
            if (interpreter.running.compareAndSet(false, true)) {
                interpreter.scope.launch { interpreter.loop() }
            }
        }
        // Cancellation is rethrown so that it propagates instead of being shown as a load error.
        bundleResult.exceptionOrNull()?.let { e ->
            if (e is CancellationException) throw e
            interpreter.uiState.update { it.copy(lastErrorReason = "候选界面加载失败：" + e.message) }
        }
    }
}
