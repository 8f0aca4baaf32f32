/*
 * Streams a chat completion over server-sent events using OkHttp directly. The request is forced
 * into streaming mode and posted to the base URL taken from the current config state. Each data
 * line is parsed into a chunk, and the first choice's delta is fed to a DeltaAccumulator. The
 * accumulator hands at most one fragment per chunk to onDelta and builds the final assistant
 * message once the stream closes. HTTP errors and exceptions raised during the call come back as a
 * failed Result.
 */
package app.ai

import app.llm.LlmConfig2
import com.garroro.app.data.remote.dto.DeepSeekMessage
import com.garroro.app.data.remote.dto.DeepSeekRequest
import com.garroro.app.data.remote.dto.DeepSeekStreamChunk
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class DeepSeekChatStreamClient(
    private val httpClient: OkHttpClient,
    private val llmConfigManager: LlmConfig2
) {
    private val json = Gson()

    /**
     * Each value carries only the new fragment from one chunk, not the running total, and
     * reasoning and answer text arrive as distinct types.
     */
    sealed interface StreamDelta {
        data class ReasoningDelta(val text: String) : StreamDelta
        data class ContentDelta(val text: String) : StreamDelta
    }

    /**
     * The assembled assistant message, plus its reasoning text repeated separately, which is null
     * when no reasoning streamed.
     */
    data class StreamResult(
        val message: DeepSeekMessage,
        val reasoningContent: String?
    )

    suspend fun chatCompletionStream(
        authorization: String,
        request: DeepSeekRequest,
        onDelta: suspend (StreamDelta) -> Unit
    ): Result<StreamResult> = withContext(Dispatchers.IO) {
        val llmConfig = llmConfigManager.uiState.value
        /**
         * Trailing slashes are removed so that a base URL ending in '/' still yields a single
         * slash before v1.
         */
        val baseUrl = llmConfig.baseUrl.trimEnd('/')
        val url = "$baseUrl/v1/chat/completions"

        /**
         * Sets stream to true on a data-class copy, so the caller's request object is left
         * unchanged.
         */
        val streamingRequest = request.copy(stream = true)
        val requestJson = json.toJson(streamingRequest)
        val httpRequest = Request.Builder()
            .url(url)
            .header("Authorization", authorization)
            .header("Accept", "text/event-stream")
            .post(requestJson.toRequestBody(JSON_MEDIA_TYPE))
            .build()

        try {
            httpClient.newCall(httpRequest).execute().use { resp ->
                if (!resp.isSuccessful) {
                    val body = resp.body?.string().orEmpty()
                    // The error body is cut to 500 characters, and a blank body falls back to the
                    // status message, giving "HTTP 429: " followed by that message.
                    val concise = body.take(500)
                    val message = "HTTP ${resp.code}: " + concise.ifBlank { resp.message }
                    return@withContext Result.failure(Exception(message))
                }

                val accumulator = DeltaAccumulator()
                // A response without a body fails instead of producing an empty message.
                val reader = resp.body?.charStream()?.buffered() ?: return@withContext Result.failure(Exception("空响应体"))

                // Server-sent events: only "data:" lines carry chunks; malformed chunks are skipped.
                while (true) {
                    val line = reader.readLine() ?: break
                    val trimmed = line.trim()
                    if (!trimmed.startsWith("data:")) continue
                    val data = trimmed.removePrefix("data:").trim()
                    // The [DONE] marker is skipped rather than ending the loop, so reading stops
                    // only when readLine returns null at stream close.
                    if (data == "[DONE]") continue

                    val chunk = try {
                        json.fromJson(data, DeepSeekStreamChunk::class.java)
                    } catch (e: JsonSyntaxException) {
                        continue
                    }
                    val delta = chunk.choices?.firstOrNull()?.delta ?: continue
                    // onDelta runs inline on the IO context, so reading waits for it. A null
                    // result means the delta held only tool calls or empty text.
                    accumulator.accept(delta)?.let { onDelta(it) }
                }

                Result.success(accumulator.buildMessage())
            }
        } catch (e: Exception) {
            // Network, I/O and callback exceptions are wrapped with a prefixed message, and the
            // original exception is not attached as the cause.
            Result.failure(Exception("流式请求失败: ${e.message}"))
        }
    }

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
