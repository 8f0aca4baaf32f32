/*
 * Turns a note in RAW state into a draft by running OCR on its screenshots and sending the result
 * to an LLM, then records the outcome through the repository. parseNote checks that the note
 * exists and is RAW, calls repository.parseNote, and then hands off to runParse. runParse gathers
 * the OCR lines, a context text built from stored function cards and active assets, and up to four
 * screenshots encoded as base64 data URLs, and passes them all to a DraftGenerator. Each draft
 * outcome becomes a ParseResult and a matching repository write. In parseNote, an unexpected
 * throwable becomes NetworkFailed, while a cancellation is rethrown.
 */
package com.garroro.app.data.explore

import android.util.Base64
import android.util.Log
import app.di.InjectedApplication
import app.llm.LlmConfig2
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers

/**
 * configManager supplies the current model settings. imageStore is used only for its context, to
 * find the directory where screenshots are stored.
 */
class NoteParser(
    private val context: InjectedApplication,
    private val repository: ExplorerNoteRepository,
    private val noteCardRepository: ExplorerDao,
    private val imageStore: ExplorerImageStore,
    private val ocrRunner: OcrDependencies,
    private val draftLlmClient: ExplorerRemoteClient,
    private val configManager: LlmConfig2
) {

    /**
     * Puts a usage suffix after the reason. For example, reason "X" with in=10, out=5 and 2 calls
     * gives "X（本笔记已消耗 tokens in=10 out=5，调用 2 次）". Callers must pass the arguments in this mixed
     * order.
     */
    fun formatUsageSummary(tokensIn: Long, reason: String, llmCalls: Int, tokensOut: Long): String {
        return reason + "（本笔记已消耗 tokens in=" + tokensIn + " out=" + tokensOut + "，调用 " + llmCalls + " 次）"
    }

    /**
     * Builds the prompt context from the package's function cards and then its assets, one "- "
     * line per item, with the cards listed first.
     */
    suspend fun buildContextText(packageName: String): String {
        val allCards = repository.noteDao.functionCardsByPackage(packageName)
        val functionBriefs = allCards.map { card ->
            ExploreDraftPrompts.FunctionCardBrief(card.name, card.description)
        }

        val assets = repository.noteDao.assetsByPackage(packageName)
        // Assets in any status other than exactly "ACTIVE" are left out.
        val activeAssets = assets.filter { it.status == "ACTIVE" }
        val assetBriefs = activeAssets.map { ExploreDraftPrompts.AssetBrief(it.kind, it.value) }

        val contextLines = functionBriefs.map { brief ->
            val desc = brief.description.trim()
            // A 100-character description is cut to its first 60 characters after trimming.
            // Shorter ones pass unchanged.
            val shortDesc = if (desc.length > 60) desc.take(60) else desc
            "- [功能卡] " + brief.name + "：" + shortDesc
        } + assetBriefs.map { asset ->
            "- [资产] " + asset.kind + "=" + asset.value
        }

        // With no cards and no active assets, the fixed placeholder is returned instead of an
        // empty string.
        if (contextLines.isEmpty()) {
            return "（无）"
        }
        val text = contextLines.joinToString(separator = "\n")
        // Caps the joined text at 1000 characters, so the last line may be cut off partway.
        return if (text.length > 1000) text.take(1000) else text
    }

    /**
     * Returns true if the package is installed on the device or if any note or card already refers
     * to it. It returns false only when all three checks come up empty.
     */
    suspend fun needsPackageImport(packageName: String): Boolean {
        // getPackageInfo throws for an unknown package, and runCatching turns that into "not
        // installed".
        val installed = runCatching {
            context.packageManager.getPackageInfo(packageName, 0)
        }.isSuccess
        if (installed) return true
        if (repository.noteDao.notesByPackage(packageName).isNotEmpty()) return true
        if (noteCardRepository.cardsByPackage(packageName).isNotEmpty()) return true
        return false
    }

    /**
     * Entry point. It returns NotStartable without touching the repository when the note is
     * missing or its status is not RAW.
     */
    suspend fun parseNote(noteId: String): ParseResult {
        val note = repository.noteDao.findNote(noteId)
            ?: return ParseResult.NotStartable("笔记不存在：$noteId")
        // 只有 RAW 状态的笔记可以开始解析
        if (note.status != "RAW") {
            return ParseResult.NotStartable(
                "笔记状态 ${note.status} 不可开始解析（RAW 才可；进行中/已完成请勿重复触发）"
            )
        }
        // The repository is told that parsing has started before runParse does any OCR or LLM
        // work.
        repository.parseNote(noteId)

        return try {
            runParse(note)
        } catch (cancellationException: CancellationException) {
            // Coroutine cancellation uses this exception type, so it is rethrown rather than
            // turned into a failure.
            throw cancellationException
        } catch (throwable: Throwable) {
            // The note is read again because the status may have changed while runParse was
            // running. If this read fails, latest is null.
            val latest = runCatching { repository.noteDao.findNote(noteId) }.getOrNull()
            val reason = "解析意外中断：" + throwable.javaClass.simpleName + ": " + throwable.message

            // 仅当笔记仍处于解析中时才标记为网络失败
            if (latest?.status != "PARSING") {
                // If the status is no longer PARSING, the note is not marked, but the caller still
                // gets NetworkFailed.
                return ParseResult.NetworkFailed(noteId, reason)
            }
            // A failure while recording the error is only logged, so the original reason still
            // reaches the caller.
            runCatching { repository.markNetworkFailed(noteId, reason) }.onFailure { markFailedThrowable ->
                Log.e("ExplorerNoteParse", "markNetworkFailed failed: " + markFailedThrowable.message)
            }
            return ParseResult.NetworkFailed(noteId, reason)
        }
    }

    /**
     * OCR failure of either kind, and any non-Draft outcome, ends the run with the note marked
     * failed. Only a Draft outcome saves data.
     */
    suspend fun runParse(note: ExplorerNoteEntity): ParseResult {
        val noteId = note.noteId
        val imageRefs = ExplorerImageRefs.parseImageRefs(note.imageRefsJson)

        // =========================================================================
        // OCR 提取
        // =========================================================================
        var ocrLines: List<String> = emptyList()
        // Notes without image refs skip OCR and go on with an empty OCR line list.
        if (imageRefs.isNotEmpty()) {
            // OCR is blocking work, so it runs on the IO dispatcher.
            val ocr = kotlinx.coroutines.withContext(Dispatchers.IO) { ocrRunner.run(imageRefs) }
            if (ocr.status == "ok") {
                ocrLines = ocr.lines
                val now = System.currentTimeMillis()
                // The OCR lines are stored as a JSON array together with the current timestamp.
                val ocrJson = ExplorerImageRefs.gson.toJson(ocrLines)
                repository.noteDao.updateOcrText(noteId, ocrJson, now)
                Log.i("ExplorerNoteParse", "OCR ok lines=" + ocrLines.size + " ms=" + ocr.elapsedMs)
            } else if (ocr.status == "plugin_unavailable") {
                // A missing plugin ends the parse here, before any LLM call, and the reason tells
                // the user how to recover.
                val reason = "OCR 插件不可用：" + (ocr.message ?: "未下载或未缓存") + "。请在「插件市场」安装 MLKit OCR 后重试；或点「粘贴截图文字」把截图中文字手打补入笔记正文后重新解析（不静默降级，设计 §6.2）。"
                repository.markNetworkFailed(noteId, reason)
                return ParseResult.NetworkFailed(noteId, reason)
            } else {
                // Any status other than "ok" or "plugin_unavailable" lands here, and the raw
                // status is included in the reason.
                val reason = "OCR 执行失败（" + ocr.status + "）：" + (ocr.message ?: "未知原因") + "。可重试。"
                repository.markNetworkFailed(noteId, reason)
                return ParseResult.NetworkFailed(noteId, reason)
            }
        }

        // =========================================================================
        // 调用 LLM
        // =========================================================================
        val uiState = configManager.uiState
        // The config is read once, so the model and the image support flag come from the same
        // snapshot.
        val config = uiState.value
        val contextText = buildContextText(note.appPackage)

        // 读截图原文件 + base64（最多 4 张）
        val displayImages = imageRefs.sortedBy { it.ordinal }
            .filter { it.displayPathIfSmall() != null }
            .take(4)
        // Images are tried in ordinal order, taking only those that have a small display path, up
        // to four. Any that fail the checks below are dropped without a replacement.
        val imageDataUrls = ArrayList<String>()
        for (ref in displayImages) {
            // This repeats the filter's check so that the result can be used here as a non-null
            // value.
            val relative = ref.displayPathIfSmall()
            if (relative != null) {
                // The stored path is relative to the app's files directory.
                val file = File(imageStore.context.filesDir, relative)

                if (file.isFile) {
                    // Files over 2,000,000 bytes are skipped with a warning instead of being
                    // encoded.
                    if (file.length() > 2000000L) {
                        Log.w("ExplorerImageStore", "vision image skipped (too large " + file.length() + "B): " + file.name)
                    } else {
                        // A read error drops just this image.
                        val bytes = runCatching { file.readBytes() }.getOrNull()
                        if (bytes != null) {
                            // The MIME type is chosen from the file extension alone. Anything that
                            // does not end in .png is labeled JPEG.
                            val mimeType = if (relative.endsWith(".png", ignoreCase = true)) "image/png" else "image/jpeg"
                            // NO_WRAP keeps the base64 text free of line breaks, so the data URL
                            // stays one unbroken string.
                            val dataUrl = "data:" + mimeType + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
                            imageDataUrls.add(dataUrl)
                        }
                    }
                }
            }
        }

        // 生成草稿
        val needsImportOut = needsPackageImport(note.appPackage)
        // The filter is given the note and the result of the package check.
        val packageFilter = PackageFilter(note, needsImportOut)
        val draftGenerator = DraftGenerator(draftLlmClient, packageFilter)
        // Whether images are sent depends on the selected model's supportsImage flag, so the data
        // URLs may go unused.
        val modelOption = config.toModelOption()
        val draftRequest = DraftGenerator.DraftRequest(
            packageName = note.appPackage,
            noteBody = note.bodyText,
            ocrLines = ocrLines,
            contextText = contextText,
            imageDataUrls = imageDataUrls,
            modelSlug = config.model,
            supportsImage = modelOption.supportsImage
        )
        // Returns Draft, Rejected or NetworkFailure. Each case is handled exactly once below.
        val draftOutcome = draftGenerator.generateDraft(draftRequest)

        return when (draftOutcome) {
            is DraftGenerator.DraftOutcome.Draft -> {
                // Saves the draft with its usage figures and returns the new sequence id that the
                // result reports.
                val seqId = repository.saveDraftNote(
                    noteId = noteId,
                    draft = draftOutcome.draft,
                    model = draftOutcome.model,
                    responseId = draftOutcome.responseId,
                    tokensIn = draftOutcome.tokensIn,
                    tokensOut = draftOutcome.tokensOut,
                    llmCallCount = draftOutcome.llmCalls,
                    parseRun = "note_parse"
                )
                ParseResult.Parsed(
                    noteId = noteId,
                    sequenceId = seqId,
                    riskStepCount = draftOutcome.draft.riskySteps.size,
                    llmCalls = draftOutcome.llmCalls,
                    tokensIn = draftOutcome.tokensIn,
                    tokensOut = draftOutcome.tokensOut,
                    ocrLineCount = ocrLines.size,
                    usedImages = draftOutcome.usedImages,
                    model = draftOutcome.model
                )
            }

            is DraftGenerator.DraftOutcome.Rejected -> {
                // A rejection marks the note as failed, not as a network failure, and still
                // reports the tokens spent.
                val reason = formatUsageSummary(draftOutcome.tokensIn, draftOutcome.reason, draftOutcome.llmCalls, draftOutcome.tokensOut)
                repository.markFailed(noteId, reason)
                ParseResult.Failed(noteId, reason)
            }

            is DraftGenerator.DraftOutcome.NetworkFailure -> {
                // Token counts are reported as zero here, and only the call count is carried over.
                val reason = formatUsageSummary(0L, draftOutcome.reason, draftOutcome.llmCalls, 0L)
                repository.markNetworkFailed(noteId, reason)
                ParseResult.NetworkFailed(noteId, reason)
            }
        }
    }

    /**
     * The outcomes a caller must handle. Only Parsed carries a sequence id and usage figures.
     */
    sealed interface ParseResult {
        data class Parsed(
            val noteId: String,
            val sequenceId: String,
            val riskStepCount: Int,
            val llmCalls: Int,
            val tokensIn: Long,
            val tokensOut: Long,
            val ocrLineCount: Int,
            val usedImages: Int,
            val model: String
        ) : ParseResult

        /**
         * Covers OCR problems, network errors and unexpected exceptions.
         */
        data class NetworkFailed(val noteId: String, val reason: String) : ParseResult

        /**
         * Used only when the LLM output was rejected.
         */
        data class Failed(val noteId: String, val reason: String) : ParseResult

        /**
         * Carries no noteId. It means the note was missing or not in RAW state.
         */
        data class NotStartable(val reason: String) : ParseResult
    }
}
