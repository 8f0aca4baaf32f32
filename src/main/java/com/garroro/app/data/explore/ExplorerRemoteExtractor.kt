package com.garroro.app.data.explore

import app.ai.DeepSeekApi
import app.ai.ServiceFactory
import app.llm.LlmConfig2
import app.llm.ModelCatalog
import app.usage.UsageLedger
import com.garroro.app.data.remote.dto.DeepSeekContentPart
import com.garroro.app.data.remote.dto.DeepSeekThinking
import com.garroro.app.data.remote.dto.DeepSeekUsage
import com.garroro.app.data.remote.dto.DeepSeekVisionMessage
import com.garroro.app.data.remote.dto.DeepSeekVisionRequest
import okhttp3.OkHttpClient

/**
 * One extraction call the Explorer sends through [ExplorerRemoteClient] to the chat-completions
 * endpoint of the configured LLM (base URL and key from [LlmConfig2]).
 */
object ExplorerRemoteExtractor {
    /** A system prompt and one user message: [userText] followed by the images in order. */
    data class Request(
        val model: String,
        val systemPrompt: String,
        val userText: String,
        val imageDataUrls: List<String> = emptyList(),
        val temperature: Float = 0.2f,
        val maxTokens: Int = 4096,
    )

    /** The first choice's text, with the response id and the usage block the server reported. */
    data class Response(
        val text: String,
        val responseId: String,
        val model: String,
        val purpose: String,
        val usage: DeepSeekUsage?,
    )

    /** Where and with which key the remote call goes; [vendor] is the model's provider label. */
    data class CloudConfig(val baseUrl: String, val apiKey: String, val vendor: String)

    data class ResolvedConfig(val config: CloudConfig)

    /** [api] bound to one key; [send] throws on HTTP or I/O errors. */
    class ApiClient(private val api: DeepSeekApi, private val apiKey: String) {
        suspend fun send(request: Request, purpose: String): Response {
            val parts = buildList {
                add(DeepSeekContentPart.text(request.userText))
                request.imageDataUrls.forEach { add(DeepSeekContentPart.image(it)) }
            }
            val body = DeepSeekVisionRequest(
                model = request.model,
                messages = listOf(
                    DeepSeekVisionMessage.text("system", request.systemPrompt),
                    DeepSeekVisionMessage.parts("user", parts),
                ),
                temperature = request.temperature,
                maxTokens = request.maxTokens,
                thinking = DeepSeekThinking(type = "disabled"),
            )
            val resp = api.completeVision("Bearer $apiKey", body)
            val text = resp.choices.firstOrNull()?.message?.content.orEmpty()
            return Response(text, resp.id, request.model, purpose, resp.usage)
        }
    }
}

/** The current settings as a cloud config, or null while no API key is set. */
fun LlmConfig2.resolveCloudClientConfig(): ExplorerRemoteExtractor.ResolvedConfig? {
    val config = uiState.value
    val key = getApiKey()
    if (key.isBlank() || config.baseUrl.isBlank()) return null
    val vendor = ModelCatalog.getModelInfo(config.model, config.model in config.customModels).providerLabel
        ?: "unknown"
    return ExplorerRemoteExtractor.ResolvedConfig(ExplorerRemoteExtractor.CloudConfig(config.baseUrl, key, vendor))
}

fun ServiceFactory.create(config: ExplorerRemoteExtractor.CloudConfig, client: OkHttpClient): ExplorerRemoteExtractor.ApiClient =
    ExplorerRemoteExtractor.ApiClient(createService(config.baseUrl, client), config.apiKey)

/** Records [response]'s usage under its model and purpose (the ledger keeps one provider for all rows). */
fun UsageLedger.record(vendor: String, response: ExplorerRemoteExtractor.Response) =
    record(response.usage, response.model, response.purpose)
