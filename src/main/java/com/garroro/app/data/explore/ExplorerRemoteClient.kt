package com.garroro.app.data.explore

import app.ai.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.llm.LlmConfig2
import okhttp3.OkHttpClient
import app.usage.UsageLedger

/**
 * Client the Explorer uses to send extraction requests to the configured cloud LLM.
 */
class ExplorerRemoteClient(
    private val configManager: LlmConfig2,
    private val apiClientFactory: ServiceFactory,
    private val usageLedger: UsageLedger,
    okHttpClient: OkHttpClient
) {
    // Own copy of the shared client with all application and network interceptors removed.
    private val httpClient: OkHttpClient = okHttpClient.newBuilder().apply {
        // With these cleared, interceptors added to the shared client never see Explorer requests.
        interceptors().clear()
        networkInterceptors().clear()
    }.build()

    /**
     * Only a missing config is returned as a result; errors from send propagate as exceptions.
     */
    sealed class Result {
        data class Ok(val text: String) : Result()
        data class PreflightFailed(val message: String) : Result()
    }

    /**
     * Sends [request] for [purpose] to the configured cloud LLM on the IO dispatcher.
     */
    suspend fun ask(request: ExplorerRemoteExtractor.Request, purpose: String): Result =
        withContext(Dispatchers.IO) {
            // With no cloud config, no request is sent and nothing is recorded.
            val resolved = configManager.resolveCloudClientConfig()
                ?: return@withContext Result.PreflightFailed("cloud LLM is not configured")
            val apiClient = apiClientFactory.create(resolved.config, httpClient)
            val response = apiClient.send(request, purpose)
            // Usage is recorded only after send returns, so a failed send leaves the ledger
            // untouched.
            usageLedger.record(resolved.config.vendor, response)
            Result.Ok(response.text)
        }
}
