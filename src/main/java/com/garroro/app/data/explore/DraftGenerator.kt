package com.garroro.app.data.explore

import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * The LLM draft step of note parsing: builds the draft prompt, asks [client] for the schema v2
 * JSON and checks it with [DraftValidator] ([packageFilter] says which app packages are known).
 * A rejected draft is asked for once more, with the reasons and without images.
 */
class DraftGenerator(
    private val client: ExplorerRemoteClient,
    private val packageFilter: PackageFilter,
) {

    data class DraftRequest(
        val packageName: String,
        val noteBody: String,
        val ocrLines: List<String>,
        val contextText: String,
        val imageDataUrls: List<String>,
        val modelSlug: String,
        val supportsImage: Boolean,
    )

    sealed interface DraftOutcome {
        data class Draft(
            val draft: DraftValidator.ValidatedDraft,
            val model: String,
            val responseId: String?,
            val tokensIn: Long,
            val tokensOut: Long,
            val llmCalls: Int,
            val usedImages: Int,
        ) : DraftOutcome

        data class Rejected(
            val reason: String,
            val tokensIn: Long,
            val tokensOut: Long,
            val llmCalls: Int,
        ) : DraftOutcome

        data class NetworkFailure(val reason: String, val llmCalls: Int) : DraftOutcome
    }

    suspend fun generateDraft(request: DraftRequest): DraftOutcome {
        val images = if (request.supportsImage) request.imageDataUrls else emptyList()
        val ocrText = request.ocrLines.joinToString("\n")
        var rejectReasons: List<String>? = null
        var llmCalls = 0
        var lastReason = ""
        while (llmCalls < MAX_CALLS) {
            // A retry carries the rejection reasons and no images.
            val attemptImages = if (rejectReasons == null) images else emptyList()
            val userText = ExploreDraftPrompts.buildDraftPrompt(
                request.packageName, request.noteBody, ocrText, request.contextText,
                attemptImages.size, rejectReasons,
            )
            val prompt = ExploreDraftPrompts.Prompt(userText = userText, imageDataUris = attemptImages)
            llmCalls++
            val result = try {
                client.ask(
                    ExplorerRemoteExtractor.Request(
                        model = request.modelSlug,
                        systemPrompt = prompt.systemPrompt,
                        userText = prompt.userText,
                        imageDataUrls = prompt.imageDataUris,
                    ),
                    prompt.promptVersion,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                return DraftOutcome.NetworkFailure("网络错误：" + (e.message ?: e.javaClass.simpleName), llmCalls)
            } catch (e: Exception) {
                return DraftOutcome.NetworkFailure("请求失败：" + e.javaClass.simpleName + ": " + e.message, llmCalls)
            }
            val text = when (result) {
                is ExplorerRemoteClient.Result.PreflightFailed ->
                    return DraftOutcome.NetworkFailure(result.message, llmCalls)
                is ExplorerRemoteClient.Result.Ok -> stripFence(result.text)
            }
            val validated = DraftValidator.validateDraft(text) { packageFilter.accepts(it) }
            val draft = validated.getOrNull()
            if (draft != null) {
                return DraftOutcome.Draft(draft, request.modelSlug, null, 0L, 0L, llmCalls, attemptImages.size)
            }
            lastReason = validated.exceptionOrNull()?.message ?: "草稿校验失败"
            rejectReasons = listOf(lastReason)
        }
        return DraftOutcome.Rejected("草稿被拒：$lastReason", 0L, 0L, llmCalls)
    }

    /** Drops a Markdown code fence around the JSON, if the model added one. */
    private fun stripFence(raw: String): String {
        val text = raw.trim()
        if (!text.startsWith("```")) return text
        val afterFence = text.removePrefix("```").substringAfter('\n', "")
        return afterFence.substringBeforeLast("```", afterFence).trim()
    }

    private companion object {
        const val MAX_CALLS = 2
    }
}
