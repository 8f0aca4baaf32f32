/*
 * Adapts the note repository, parser, LLM client and installed-app lookup to the
 * AiCapsulePipeline.Ports callbacks. It also owns an ExplorerNoteUploadFlowRunner that receives
 * this object, and uploadNote hands a channelFlow scope to that runner. executePlan creates a
 * note, parses it and reports every result as a NoteUploadExecuteOutcome rather than throwing. App
 * classification has two paths: classifyWithModel accepts only a candidate package named by the
 * LLM, while classifyLocally scores text matches.
 */
package com.garroro.app.data.explore

import android.net.Uri
import android.util.Log
import app.di.InjectedApplication
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import com.garroro.app.data.explore.ApiClientProvider.GenerateResult

/**
 * [ExplorerNoteUploadFlowRunner] 所需的生产适配器：把 [ExplorerNoteRepository] /
 * [NoteParser] / [ApiClientProvider] / [TargetAppsStore] / [TextNormalizer] 串成
 * [AiCapsulePipeline.Ports]。
 */
class ExplorerNoteUploadBridge(
    val context: InjectedApplication,
    val repository: ExplorerNoteRepository,
    val parseUseCase: NoteParser,
    val classifyLlmClient: ApiClientProvider,
    val targetAppStore: TargetAppsStore,
) : AiCapsulePipeline.Ports {

    /**
     * Receives this bridge as its ports; askConsent and uploadNote both delegate to it.
     */
    val consentGate = ExplorerNoteUploadFlowRunner(this)

    /**
     * pageHash is not forwarded; the runner gets the OCR text and a fixed disclosure message.
     */
    override suspend fun askConsent(ocrText: String, pageHash: String): Boolean =
        consentGate.askConsent(
            ocrText,
            "笔记文本与 OCR 文字将发送给你配置的 DeepSeek Key 解析；" +
                "图片默认仅存本机，只有视觉解析触发时才发送降采样图",
        )

    override suspend fun executePlan(
        primaryIntent: String,
        ocrText: String,
        imageUris: List<Uri>,
    ): NoteUploadExecuteOutcome {
        // The note is created with an empty body and primaryIntent as its knowledge pack path. Any
        // exception returns early with no noteId and a reason ending in the exception's class and
        // message, e.g. "IOException: timeout".
        val created = runCatching {
            repository.createNote(
                knowledgePackPath = primaryIntent,
                body = "",
                ocrText = ocrText,
                imageUris = imageUris,
            )
        }.getOrElse { e ->
            return NoteUploadExecuteOutcome(
                success = false,
                reason = "创建笔记失败：${e.javaClass.simpleName}: ${e.message}",
            )
        }
        // The three failure variants all report success false, the created noteId and the parser's
        // reason.
        return when (val parsed = parseUseCase.parseNote(created.noteId)) {
            is NoteParser.ParseResult.Parsed -> {
                // The step count is informational: if loading steps throws, the count is 0 and the
                // outcome stays successful.
                val stepCount = runCatching { repository.loadSteps(parsed.sequenceId).size }.getOrDefault(0)
                NoteUploadExecuteOutcome(
                    success = true,
                    noteId = created.noteId,
                    sequenceId = parsed.sequenceId,
                    draftStepCount = stepCount,
                )
            }
            is NoteParser.ParseResult.Failed -> NoteUploadExecuteOutcome(
                success = false,
                noteId = created.noteId,
                reason = parsed.reason,
            )
            is NoteParser.ParseResult.NetworkFailed -> NoteUploadExecuteOutcome(
                success = false,
                noteId = created.noteId,
                reason = parsed.reason,
            )
            is NoteParser.ParseResult.NotStartable -> NoteUploadExecuteOutcome(
                success = false,
                noteId = created.noteId,
                reason = parsed.reason,
            )
        }
    }

    /**
     * The installed-app lookup runs on the IO dispatcher and receives this bridge.
     */
    override suspend fun loadCandidates(): List<TextNormalizer.Candidate> =
        withContext(Dispatchers.IO) { InstalledAppsFetcher(this@ExplorerNoteUploadBridge).fetch() }

    // 未配置 Key、请求失败、弃权或输出无效时返回 null；仅当 appPackage 在候选集内时返回该包名。
    override suspend fun classifyWithModel(ocrText: String, candidates: List<TextNormalizer.Candidate>): String? {
        val res = withContext(Dispatchers.IO) { classifyLlmClient.classify(ocrText, candidates) }
        return when (res) {
            is GenerateResult.Skipped -> { log("classify llm=skipped(no key)"); null }
            is GenerateResult.Failed -> { log("classify llm=failed(${res.reason})"); null }
            is GenerateResult.Content -> {
                // Built before parsing, so membership checks are exact, case-sensitive set
                // lookups.
                val allowed = candidates.map { it.packageName }.toSet()
                var text = res.text.trim()
                // 去掉 Markdown 代码块围栏
                if (text.startsWith("```")) {
                    // For "```json\n{...}\n```" the text after the first line is "{...}\n```", and
                    // cutting before the last fence leaves "{...}". A fence with no newline leaves
                    // "", which is reported as an empty response. Without a closing fence the
                    // remainder is kept whole.
                    val afterFence = text.removePrefix("```").substringAfter('\n', "")
                    text = afterFence.substringBeforeLast("```", afterFence).trim()
                }
                val body = text.trim()
                val outcome: ClassifyOutcome = if (body.isEmpty()) {
                    ClassifyOutcome.ProposalInvalid("响应为空")
                } else {
                    val root = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
                    if (root == null) {
                        ClassifyOutcome.ProposalInvalid("响应不是 JSON 对象")
                    } else {
                        // A missing field is invalid, while an explicit JSON null is treated as
                        // abstaining.
                        val pkgElement = root.get("appPackage")
                        if (pkgElement == null) {
                            ClassifyOutcome.ProposalInvalid("响应缺少 appPackage 字段")
                        } else if (pkgElement is JsonNull) {
                            ClassifyOutcome.Abstain
                        } else if (pkgElement !is JsonPrimitive) {
                            ClassifyOutcome.ProposalInvalid("appPackage 不是字符串")
                        } else {
                            val pkg = pkgElement.asString.trim()
                            // The literal text "null" in any case counts as abstaining, the same
                            // as an empty string.
                            if (pkg.isEmpty() || pkg.equals("null", ignoreCase = true)) {
                                ClassifyOutcome.Abstain
                            } else if (pkg !in allowed) {
                                ClassifyOutcome.ProposalInvalid("输出不在候选集：$pkg")
                            } else {
                                ClassifyOutcome.PackageMatch(pkg)
                            }
                        }
                    }
                }
                // Only a match yields a package; abstain and invalid both log their cause and
                // return null.
                when (outcome) {
                    is ClassifyOutcome.PackageMatch -> { log("classify llm=hit pkg=${outcome.packageName}"); outcome.packageName }
                    ClassifyOutcome.Abstain -> { log("classify llm=abstain"); null }
                    is ClassifyOutcome.ProposalInvalid -> { log("classify llm=invalid(${outcome.reason})"); null }
                }
            }
        }
    }

    // 按应用名（4）、包名（3）、包名末段（2）在文本中的命中打分，取最高分的候选。
    override fun classifyLocally(ocrText: String, candidates: List<TextNormalizer.Candidate>): String? {
        val blob = TextNormalizer.normalize(ocrText)
        // Blank normalized text or no candidates gives null without scoring.
        if (blob.isBlank() || candidates.isEmpty()) return null

        // Scores do not add: maxOf keeps the best single hit. A candidate whose normalized label
        // of two or more characters appears scores 4 even if its package tail also matches.
        // Candidates with no hit are dropped.
        val scored = candidates.mapNotNull { c ->
            var score = 0
            val label = TextNormalizer.normalize(c.label)
            if (label.length >= 2 && blob.contains(label)) score = maxOf(score, 4)
            val pkg = TextNormalizer.normalize(c.packageName)
            if (pkg.isNotBlank() && blob.contains(pkg)) score = maxOf(score, 3)
            // For "com.example.notes" the tail is "notes"; a name with no dot uses the whole name.
            // Tails shorter than three characters are ignored.
            val tail = pkg.substringAfterLast('.', pkg) // 包名末段
            if (tail.length >= 3 && blob.contains(tail)) score = maxOf(score, 2)
            if (score > 0) c.packageName to score else null
        }
        if (scored.isEmpty()) return null
        val top = scored.maxOf { it.second }
        // 最高分并列：不择一，多于一个不同包名时返回 null。
        return scored.filter { it.second == top }.map { it.first }.distinct().singleOrNull()
    }

    override fun log(message: String) {
        Log.i("ExplorerNoteUpload", message)
    }

    /**
     * Runs one upload flow for [request] (one at a time; see [ExplorerNoteUploadFlowRunner.startFlow])
     * and emits its events until the flow ends.
     */
    fun uploadNote(request: NoteUploadRequest): Flow<FlowEvent> = channelFlow { consentGate.startFlow(request, this) }
}
