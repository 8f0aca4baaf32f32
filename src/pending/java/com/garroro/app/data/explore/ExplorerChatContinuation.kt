/*
 * Makes one chat-completion request built from a fixed system prompt, a fixed user prompt and a
 * token limit. Configuration, HTTP client and service factory all come from the wrapped
 * ExplorerSemanticLlmClient. chat returns NoApiKey before any network call when the key is blank.
 * Otherwise it maps the outcome to Content or Failure. Coroutine cancellation is the only
 * exception passed on to the caller.
 */
package com.garroro.app.data.explore

import com.garroro.app.data.explore.ExplorerSemanticLlmClient.LlmResult
import com.garroro.app.data.remote.dto.DeepSeekMessage
import com.garroro.app.data.remote.dto.DeepSeekRequest
import com.garroro.app.data.remote.dto.DeepSeekThinking
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

internal class ExplorerChatContinuation(
    private val client: ExplorerSemanticLlmClient,
    private val systemPrompt: String,
    private val userPrompt: String,
    private val maxTokens: Int,
) {
    suspend fun chat(): LlmResult {
        // Reads the current config value once per call, so the model and base URL stay fixed for
        // this request.
        val config = client.configManager.configStore.configFlow.value
        val apiKey = client.configManager.apiKey()
        if (apiKey.isBlank()) return LlmResult.NoApiKey

        val messages = listOf(
            DeepSeekMessage(role = "system", content = systemPrompt),
            DeepSeekMessage(role = "user", content = userPrompt),
        )
        val request = DeepSeekRequest(
            model = config.model,
            messages = messages,
            temperature = 0.2f,
            maxTokens = maxTokens,
            thinking = DeepSeekThinking("disabled"),
        )

        return try {
            // A service is built on every call, using the base URL from the config read above.
            val service = client.apiClientFactory.createService(config.baseUrl, client.okHttpClient)
            val response = service.complete(authorization = "Bearer $apiKey", body = request)
            val content = response.choices.firstOrNull()?.message?.content
            // A response with no choices, or with empty content, counts as a failure rather than
            // as empty Content.
            if (content.isNullOrBlank()) {
                LlmResult.Failure("响应缺少 choices[0].message.content")
            } else {
                LlmResult.Content(content)
            }
        } catch (e: HttpException) {
            // trim removes the trailing space when the HTTP message is empty, so "HTTP 401 "
            // becomes "HTTP 401".
            LlmResult.Failure("HTTP ${e.code()} ${e.message()}".trim())
        } catch (e: IOException) {
            LlmResult.Failure(e.message ?: e.javaClass.simpleName)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LlmResult.Failure("${e.javaClass.simpleName}: ${e.message}")
        }
    }
}
