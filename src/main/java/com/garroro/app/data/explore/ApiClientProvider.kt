package com.garroro.app.data.explore

import app.ai.ServiceFactory
import app.llm.LlmConfig2
import okhttp3.OkHttpClient

/**
 * 持有模型配置与客户端工厂；[client] 由传入的 [OkHttpClient] 派生，
 * 但清空了 interceptors/networkInterceptors。
 */
class ApiClientProvider(
    internal val configManager: LlmConfig2,
    internal val apiClientFactory: ServiceFactory,
    okHttpClient: OkHttpClient,
) {
    /** interceptors/networkInterceptors 已清空的 client。 */
    val client: OkHttpClient =
        okHttpClient.newBuilder()
            .apply {
                // newBuilder shares the base client's pool and settings, but clearing both lists
                // means none of its interceptors run on this client.
                interceptors().clear()
                networkInterceptors().clear()
            }
            .build()

    /**
     * Asks the configured model which of [candidates] the note text describes; the answer text is
     * returned unparsed.
     */
    suspend fun classify(noteText: String, candidates: List<TextNormalizer.Candidate>): GenerateResult =
        classifyLlmContinuation(candidates, noteText)

    sealed interface GenerateResult {
        data class Content(val text: String) : GenerateResult

        data class Failed(val reason: String) : GenerateResult

        data object Skipped : GenerateResult
    }
}
