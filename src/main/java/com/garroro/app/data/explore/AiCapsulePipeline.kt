/*
 * Runs one note upload as a linear flow of detection, optional consent, target-app classification
 * and plan execution, reporting progress to the sink as it goes. Each stage emits a RUNNING step
 * and then DONE or FAILED via buildStep. Every exit path ends with exactly one FlowFinished event.
 * All outside work goes through the Ports interface: candidate loading, model and local
 * classification, consent prompting, execution and logging.
 */
package com.garroro.app.data.explore

import android.net.Uri
import com.garroro.app.domain.model.AiCapsuleStep
import com.garroro.app.domain.model.AiCapsuleStepStatus
import com.garroro.app.domain.model.AiCapsuleTerminal

/**
 * AI 胶囊一键流水线：识别 → 设备端授权 → 分类 → 写草稿序列。全程逐卡片回传状态。
 */
class AiCapsulePipeline(
    private val ports: Ports,
    private val sink: OrchestratorContinuation,
) {

    /**
     * Events reach the sink strictly in stage order, and each early return comes right after its
     * FlowFinished. Callers therefore never see steps after a terminal event.
     */
    suspend fun process(request: NoteUploadRequest) {
        val flowId = request.flowId
        // Trimming makes a whitespace-only body count as empty, so such a note with no images
        // fails detection.
        val body = request.bodyText.trim()
        val images = request.imageUris

        sink.invoke(buildStep(flowId, "detect", AiCapsuleStepStatus.RUNNING, ""))
        if (body.isEmpty() && images.isEmpty()) {
            ports.log("detect empty body=0 images=0")
            sink.invoke(buildStep(flowId, "detect", AiCapsuleStepStatus.FAILED, "没有可上传的内容"))
            sink.invoke(
                FlowEvent.FlowFinished(
                    flowId,
                    AiCapsuleTerminal(success = false, summary = "没有可上传的内容（正文和图片都为空）。"),
                    null,
                ),
            )
            return
        }
        ports.log("detect ok ${"正文 ${body.length} 字 · 图片 ${images.size} 张"}")
        sink.invoke(
            buildStep(flowId, "detect", AiCapsuleStepStatus.DONE, "正文 ${body.length} 字 · 图片 ${images.size} 张"),
        )

        // Under PROMPT_EVERY_TIME, ConsentRequested is emitted before suspending on askConsent, so
        // the UI can show the prompt the port waits on. A decline finishes the flow with no
        // package and no classify step.
        when (request.consentMode) {
            NoteUploadConsentMode.PROMPT_EVERY_TIME -> {
                sink.invoke(FlowEvent.ConsentRequested(flowId))
                val consent = ports.askConsent(
                    flowId,
                    "笔记文本与 OCR 文字将发送给你配置的 DeepSeek Key 解析；" +
                        "图片默认仅存本机，只有视觉解析触发时才发送降采样图",
                )
                ports.log("consent ${if (consent) "granted" else "declined"}")
                if (!consent) {
                    sink.invoke(
                        FlowEvent.FlowFinished(
                            flowId,
                            AiCapsuleTerminal(success = false, summary = "已取消，未上传。"),
                            null,
                        ),
                    )
                    return
                }
            }
            NoteUploadConsentMode.PRESET_GRANTED -> {
                ports.log("consent preset=granted")
            }
        }

        sink.invoke(buildStep(flowId, "classify", AiCapsuleStepStatus.RUNNING, ""))
        // A preset package that is blank after trimming is treated as absent, so classification
        // runs.
        val presetPackage = request.presetAppPackage?.trim()
        // Candidates are loaded only when classification is needed. With a preset they stay empty,
        // so chosenLabel below is always null and the package name is shown instead.
        val candidates = if (presetPackage.isNullOrEmpty()) ports.loadCandidates() else emptyList()
        val chosenPackage = if (presetPackage.isNullOrEmpty()) {
            // The local classifier runs only when the model returns null. A non-null blank model
            // answer skips it and fails the blank check below.
            val modelPackage = ports.classifyWithModel(body, candidates)
                ?: ports.classifyLocally(body, candidates).also { ports.log("classify local=${it ?: "none"}") }
            modelPackage
        } else {
            ports.log("classify preset=$presetPackage")
            presetPackage
        }

        // Reached with a null or blank package. manualFallback lets the user pick the app by hand.
        // The summary reports the fixed classify failure text.
        if (chosenPackage.isNullOrBlank()) {
            ports.log("classify failed candidates=${candidates.size}")
            sink.invoke(buildStep(flowId, "classify", AiCapsuleStepStatus.FAILED, "无法归类到候选应用"))
            sink.invoke(
                FlowEvent.FlowFinished(
                    flowId,
                    AiCapsuleTerminal(
                        success = false,
                        summary = "上传失败：${"无法归类到候选应用".trim().removeSuffix("。")}。可点下方「手动选择应用」重试。",
                        manualFallback = true,
                    ),
                    null,
                ),
            )
            return
        }

        // Takes the label of the first candidate whose packageName equals the chosen one. If the
        // classifier returns a package not in the list, the result is null.
        val chosenLabel = candidates.firstOrNull { it.packageName == chosenPackage }?.label
        ports.log("classify done pkg=$chosenPackage label=${chosenLabel ?: ""}")
        // The classify step's detail is the raw package name, not the label.
        sink.invoke(buildStep(flowId, "classify", AiCapsuleStepStatus.DONE, chosenPackage))

        sink.invoke(buildStep(flowId, "execute", AiCapsuleStepStatus.RUNNING, ""))
        val outcome = ports.executePlan(chosenPackage, body, images)

        if (outcome.success) {
            ports.log("execute done note=${outcome.noteId} seq=${outcome.sequenceId} steps=${outcome.draftStepCount}")
            sink.invoke(
                buildStep(flowId, "execute", AiCapsuleStepStatus.DONE, "草稿序列 ${outcome.draftStepCount} 步"),
            )
            // A null, empty or whitespace-only label falls back to the package. For example, a
            // label of "  " with package a.b shows a.b.
            val appLabel = chosenLabel?.trim()?.ifEmpty { chosenPackage } ?: chosenPackage
            val message = "已归类到$appLabel，草稿序列 ${outcome.draftStepCount} 步，可去探索地图▶跑通一次"
            sink.invoke(
                FlowEvent.FlowFinished(
                    flowId,
                    AiCapsuleTerminal(
                        success = true,
                        summary = message,
                        manualFallback = false,
                        noteId = outcome.noteId,
                        sequenceId = outcome.sequenceId,
                        draftStepCount = outcome.draftStepCount,
                    ),
                    chosenPackage,
                ),
            )
        } else {
            // A null failure reason is replaced by a fixed default so the step detail and summary
            // are never empty.
            val reason = outcome.reason ?: "未知原因"
            ports.log("execute failed reason=$reason")
            sink.invoke(buildStep(flowId, "execute", AiCapsuleStepStatus.FAILED, reason))
            // Failure after classification still carries chosenPackage and any noteId the
            // execution produced. The reason is trimmed and loses one trailing full stop before
            // one is appended, so "X。" yields a single stop.
            sink.invoke(
                FlowEvent.FlowFinished(
                    flowId,
                    AiCapsuleTerminal(
                        success = false,
                        summary = "上传失败：${reason.trim().removeSuffix("。")}。可点下方「手动选择应用」重试。",
                        manualFallback = true,
                        noteId = outcome.noteId,
                    ),
                    chosenPackage,
                ),
            )
        }
    }

    /** 流水线依赖的外部端口。 */
    interface Ports {
        /**
         * Only loadCandidates, classifyWithModel, askConsent and executePlan suspend. log and
         * classifyLocally are plain calls.
         */
        suspend fun loadCandidates(): List<TextNormalizer.Candidate>
        suspend fun classifyWithModel(body: String, candidates: List<TextNormalizer.Candidate>): String?
        suspend fun askConsent(flowId: String, prompt: String): Boolean
        suspend fun executePlan(executionPackage: String, body: String, images: List<Uri>): NoteUploadExecuteOutcome
        fun log(message: String)
        fun classifyLocally(body: String, candidates: List<TextNormalizer.Candidate>): String?
    }

    companion object {
        /**
         * Any id other than detect or classify gets the execute label. The id itself is stored
         * unchanged as the step key.
         */
        fun buildStep(flowId: String, id: String, status: AiCapsuleStepStatus, detail: String): FlowEvent.StepChanged =
            FlowEvent.StepChanged(
                flowId = flowId,
                step = AiCapsuleStep(
                    key = id,
                    label = when (id) {
                        "detect" -> "识别用户上传探索笔记"
                        "classify" -> "归类目标应用存放"
                        else -> "正在启动相应命令"
                    },
                    status = status,
                    detail = detail,
                ),
            )
    }
}
