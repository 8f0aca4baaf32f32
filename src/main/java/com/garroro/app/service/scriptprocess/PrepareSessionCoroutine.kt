/*
 * Runs one run-session preparation through the owner's doPrepare. Any thrown error becomes a
 * failure reply with a mapped code. On success, the request's package id and run session id are
 * stored in ScriptProcessState2 under its lock.
 */
package com.garroro.app.service.scriptprocess

import kotlinx.coroutines.CoroutineScope

internal class PrepareSessionCoroutine(
    private val scope: CoroutineScope,
    private val owner: RunSessionPreparer,
    private val request: PrepareRunSessionRequest,
) {
    suspend fun run(): PrepareRunSessionReply {
        val result = try {
            owner.doPrepare(request)
        } catch (t: Throwable) {
            // Catching Throwable turns errors as well as exceptions into a failure reply, so the
            // caller always gets a reply object.
            return PrepareRunSessionReply.createFailure(FailureCodeMapper.toFailureCode(t), t.message)
        }
        if (result.success) {
            val packageId = request.packageIdHex
            val runSessionId = request.runSessionId
            // If either id is empty, the cached values from an earlier session are left unchanged.
            if (packageId.isNotEmpty() && runSessionId.isNotEmpty()) {
                synchronized(ScriptProcessState2.LOCK) {
                    ScriptProcessState2.cachedToken = packageId
                    ScriptProcessState2.cachedPath = runSessionId
                }
            }
        }
        return result
    }
}
