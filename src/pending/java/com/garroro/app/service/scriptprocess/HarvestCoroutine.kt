/*
 * Runs ExecuteTemplateCoroutine for the selector, bounded by the executor's timeoutMillis for the
 * request; withTimeout cancels the run and throws TimeoutCancellationException if it does not
 * finish in time.
 */
package com.garroro.app.service.scriptprocess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

internal class HarvestCoroutine(
    private val executor: AutomationBridgeExecutor,
    private val selector: String,
    private val request: AutomationBridgeRequest,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val timeoutMs = executor.timeoutMillis(request)
        return withTimeout(timeoutMs, ExecuteTemplateCoroutine(executor, selector))
    }
}
