/*
 * Builds one vision chat request from a prepared prompt: a system message, plus a user message
 * made of the prompt text followed by each image data URI. It sends the request through a service
 * built from the current base URL and turns the outcome into an ExploreResult. The client supplies
 * the config, service factory, HTTP client and usage ledger. Inside the request, failures become
 * result values, except coroutine cancellation, which is rethrown.
 */
package com.garroro.app.data.explore

import app.usage.UsageLedger
import com.garroro.app.data.remote.dto.DeepSeekContentPart
import com.garroro.app.data.remote.dto.DeepSeekThinking
import com.garroro.app.data.remote.dto.DeepSeekVisionMessage
import com.garroro.app.data.remote.dto.DeepSeekVisionRequest
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * 调用 DeepSeek 多模态接口，由提示词与笔记图片生成一篇草稿。
 *
 * user 消息的 content 用数组形式（[DeepSeekContentPart]）：一段文本加若干图片。
 *
 * **禁用 thinking**。
 * **不重试**：失败直接返回错误结果。
 */
internal class NoteDraftLlmCall(
    private val client: NoteDraftLlmClient,
    private val request: ExploreDraftPrompts.Prompt,
    private val model: String,
) {
    suspend fun call(): ExploreResult {
        val config = client.configManager.config.value
        val key = client.configManager.apiKey()
        // The key is checked before any request is built, so a missing key makes no network call.
        if (key.isBlank()) {
            return ExploreResult.RemoteError("未配置 DeepSeek API Key（请在「设置 → 模型」填写后重试）", false)
        }
        val parts = buildList {
            add(DeepSeekContentPart.text(request.userText))
            request.imageDataUris.forEach { uri -> add(DeepSeekContentPart.image(uri)) }
        }
        val body = DeepSeekVisionRequest(
            model = model,
            messages = listOf(
                DeepSeekVisionMessage.text("system", request.systemPrompt),
                DeepSeekVisionMessage.parts("user", parts),
            ),
            temperature = 0.2f,
            maxTokens = 4096,
            thinking = DeepSeekThinking(type = "disabled"),
        )
        return try {
            val api = client.serviceFactory.createService(config.baseUrl, client.okHttpClient)
            val resp = api.completeVision("Bearer $key", body)
            // Only the first choice is read. A missing choice, message or content becomes an empty
            // string and falls into the blank-content error.
            val content = resp.choices.firstOrNull()?.message?.content.orEmpty()
            if (content.isBlank()) {
                ExploreResult.RemoteError("响应缺少 choices[0].message.content", true)
            } else {
                // UsageLedger.record is called only on this path, so failed or empty replies
                // record nothing.
                UsageLedger.record(client.usageLedger, resp.usage, model, "explore_note")
                ExploreResult.Success(
                    text = content,
                    tokensIn = resp.usage?.promptTokens ?: 0,
                    tokensOut = resp.usage?.completionTokens ?: 0,
                    model = model,
                )
            }
        } catch (e: HttpException) {
            // 错误体最多取前 200 个字符附在消息后
            val body = runCatching { e.response()?.errorBody()?.string()?.take(200) }.getOrNull()
            // trim drops the trailing space when message() is empty, so "HTTP 404 " becomes "HTTP
            // 404". The final flag is true only for 5xx and 429.
            ExploreResult.RemoteError(
                "HTTP ${e.code()} ${e.message()}".trim() + (if (body.isNullOrBlank()) "" else "：$body"),
                e.code() >= 500 || e.code() == 429,
            )
        } catch (e: IOException) {
            ExploreResult.NetworkError(e.message ?: e.javaClass.simpleName)
        } catch (e: CancellationException) {
            // This must stay ahead of the Exception catch. CancellationException is an
            // IllegalStateException, so the generic branch would otherwise turn cancellation into
            // an error result.
            throw e
        } catch (e: Exception) {
            ExploreResult.RemoteError("${e.javaClass.simpleName}: ${e.message}", false)
        }
    }
}
