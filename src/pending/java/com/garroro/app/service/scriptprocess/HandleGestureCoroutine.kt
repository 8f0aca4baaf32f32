/*
 * Same flow as HandleFindCoroutine: timeoutMillis from the executor bounds an
 * ExecuteTemplateCoroutine run on the selector, whose result is returned as is, or withTimeout
 * throws on expiry.
 */
package com.garroro.app.service.scriptprocess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

/** 在请求的超时内执行手势。 */
internal class HandleGestureCoroutine(
    private val executor: AutomationBridgeExecutor,
    private val selector: String,
    private val request: AutomationBridgeRequest,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val timeoutMs = executor.timeoutMillis(request)
        return withTimeout(timeoutMs, ExecuteTemplateCoroutine(executor, selector))
    }
}
