/*
 * Sends one system-plus-user chat completion request to the configured endpoint and maps the
 * outcome into a small result type. Each call reads the current config and API key, then builds
 * the request. It creates a service for the base URL over its own interceptor-free client and
 * calls it. Empty replies and HTTP or I/O errors are turned into failures instead of being thrown.
 */
package com.garroro.app.data.explore

import app.ai.ServiceFactory
import app.llm.LlmConfig2
import com.garroro.app.data.remote.dto.DeepSeekMessage
import com.garroro.app.data.remote.dto.DeepSeekRequest
import com.garroro.app.data.remote.dto.DeepSeekThinking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.HttpException
import java.io.IOException

class ApiClientProvider2(
    private val configManager: LlmConfig2,
    private val apiClientFactory: ServiceFactory,
    okHttpClient: OkHttpClient
) {
    // 基于共享客户端构建，清除所有应用层与网络层拦截器
    private val okHttpClient: OkHttpClient = okHttpClient.newBuilder().apply {
        interceptors().clear()
        networkInterceptors().clear()
    }.build()

    /** 结果类型：内容 / 无 API Key / 失败 */
    sealed interface ApiKeyResult {
        data class Content(val text: String) : ApiKeyResult
        data object NoApiKey : ApiKeyResult
        data class Failure(val reason: String) : ApiKeyResult
    }

    /** One system + user exchange with the configured model; failures come back as [ApiKeyResult.Failure]. */
    suspend fun streamOneShot(systemPrompt: String, userPrompt: String, maxTokens: Int): ApiKeyResult = withContext(Dispatchers.IO) {
        val config = configManager.uiState.value
        val apiKey = configManager.getApiKey()
        // A blank key returns before any network work is done.
        if (apiKey.isBlank()) return@withContext ApiKeyResult.NoApiKey
        // Temperature is fixed at 0.2 and thinking is disabled. maxTokens is passed through as
        // given.
        val request = DeepSeekRequest(
            config.model,
            listOf(DeepSeekMessage("system", systemPrompt), DeepSeekMessage("user", userPrompt)),
            0.2f,
            maxTokens,
            thinking = DeepSeekThinking("disabled"),
        )
        try {
            // The base URL and key are read fresh on every call, so config changes apply to the
            // next request.
            val response = apiClientFactory.createService(config.baseUrl, okHttpClient).complete("Bearer $apiKey", request)
            val content = response.choices.firstOrNull()?.message?.content
            // Missing choices and blank content both count as failure.
            if (content.isNullOrBlank()) ApiKeyResult.Failure("响应缺少 choices[0].message.content") else ApiKeyResult.Content(content)
        } catch (e: HttpException) {
            ApiKeyResult.Failure("HTTP ${e.code()} ${e.message()}".trim())
        } catch (e: IOException) {
            // Other exception types are not caught here and reach the caller.
            ApiKeyResult.Failure(e.message ?: e.javaClass.simpleName)
        }
    }
}
