/*
 * Gets the request's timeout in milliseconds from the executor, then runs ExecuteTemplateCoroutine
 * for the selector inside withTimeout, which cancels it and throws TimeoutCancellationException
 * when that time runs out.
 */
package com.garroro.app.service.scriptprocess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

/** 在请求的超时内执行查找。 */
internal class HandleFindCoroutine(
    private val executor: AutomationBridgeExecutor,
    private val selector: String,
    private val request: AutomationBridgeRequest,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val timeoutMs = executor.timeoutMillis(request)
        val searchResult = withTimeout(timeoutMs, ExecuteTemplateCoroutine(executor, selector))
        return searchResult
    }
}
