/*
 * Turns one exploration transcript into a skill pack for one app package and stores it in the
 * exploration map. The flow checks the input, checks whether the map already has the app, and
 * waits for the user's consent. It then generates a pack through the injected ports, validates it
 * strictly, and writes it. Every stage sends RUNNING, DONE or FAILED step events to stepSink, and
 * each return path in runPipeline sends one FlowFinished event. The order is fixed: consent, then
 * entry creation, then the entry lookup, then generation. Validation failures are fed back into at
 * most two generation calls, and token counts are summed across those calls.
 */
package com.garroro.app.data.explore

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.garroro.app.domain.model.AiCapsuleStep
import com.garroro.app.domain.model.AiCapsuleStepStatus
import com.garroro.app.domain.model.AiCapsuleTerminal
import com.garroro.app.data.explore.SkillPackValidator.ValidatedSkillPack

/**
 * 探索地图流水：识别目标应用 → 检查探索地图收录 → 等同意 → 生成技能包 → 写入探索地图，逐阶段经 [stepSink] 推送。
 * 未同意 / 识别失败则**不创建应用条目**、不生成技能包、不写地图；确认才创建缺失条目 → 生成技能包 → 严格校验 →
 * 写入探索地图（DRAFT）→ 终态。
 *
 * 副作用全经 [ExplorePorts] 由 host 侧注入——本 runner 只编排步骤。
 */
class ExploreRunner(val ports: ExplorePorts, val stepSink: OrchestratorCoroutine) {

    /**
     * host 注入的副作用端口。[regenerateSkill]：生成技能包（返回 [VerifyOutcome]）；[writeExploreMap]：写探索地图。
     */
    interface ExplorePorts {
        /**
         * Called once per run. The answer picks the consent wording and decides whether an app
         * entry must be created after consent.
         */
        suspend fun isMapRecorded(appPackage: String): Boolean
        /**
         * Called once, after consent and after any entry creation. Its answer decides the "not on
         * the device" check for every generation attempt.
         */
        suspend fun hasTargetEntry(appPackage: String): Boolean
        /**
         * Only called after consent is granted, and only when isMapRecorded returned false.
         */
        suspend fun addTargetEntry(appPackage: String)
        /**
         * reasons is null on the first call. On a retry it holds up to five trimmed, non-blank
         * lines from the previous validation error.
         */
        suspend fun regenerateSkill(
            appPackage: String,
            transcript: String,
            reasons: List<String>?,
        ): VerifyOutcome
        /**
         * The generation passed here carries token totals and a call count summed over every
         * successful generation call in this run, not just the last one.
         */
        suspend fun writeExploreMap(pack: ValidatedSkillPack, generation: SkillPackGeneration): SkillStoreWriteOutcome
        /**
         * Suspends until the user answers. A false answer ends the flow before anything is created
         * or generated.
         */
        suspend fun askConsent(flowId: String, gateText: String): Boolean
        fun log(message: String)
    }

    companion object {
        /** 步骤事件，label 由 stepKey 映射。 */
        fun stepEvent(flowId: String, stepKey: String, status: AiCapsuleStepStatus, detail: String): SkillStoreFlowEvent.StepChanged {
            // Any key other than the three listed, including "write", gets the map-writing label,
            // so a new step key must be added here or it will be mislabeled.
            val label = when (stepKey) {
                "identify" -> "识别目标应用"
                "check_map" -> "检查探索地图收录"
                "generate" -> "生成技能包"
                else -> "写入探索地图"
            }
            return SkillStoreFlowEvent.StepChanged(
                flowId,
                AiCapsuleStep(key = stepKey, label = label, status = status, detail = detail),
            )
        }
    }

    /** 推送未写入地图的终态（explore = false）及说明。 */
    suspend fun emitTerminal(flowId: String, finalReply: String, appPackage: String?) {
        // success is always false here. appPackage is null only when no target app was identified.
        stepSink(
            SkillStoreFlowEvent.FlowFinished(flowId, AiCapsuleTerminal(success = false, summary = finalReply), appPackage),
        )
    }

    /**
     * 主流水。未同意 / 识别失败 → 不创建应用条目、不生成技能包、不写地图；否则确认 → 创建缺失条目 →
     * 生成技能包 → 宿主校验（最多 2 次）→ 写入探索地图（DRAFT）。
     */
    suspend fun runPipeline(request: SkillStoreRequest) {
        val flowId = request.flowId
        // Trimming makes a whitespace-only package count as blank below.
        val appPackage = request.appPackage.trim()

        // ── 识别目标应用 ──────────────────────────────────────────────────────────────────────
        stepSink(stepEvent(flowId, "identify", AiCapsuleStepStatus.RUNNING, ""))
        // No lookup is done; the identified app is just the trimmed request value.
        val resolvedPkg = appPackage
        if (resolvedPkg.isBlank()) {
            stepSink(stepEvent(flowId, "identify", AiCapsuleStepStatus.FAILED, "未识别到目标应用"))
            emitTerminal(flowId, "未识别到目标应用，未存入探索地图。", null)
            return
        }

        val transcript = request.transcript.trim()
        // A whitespace-only transcript counts as empty. The package is still reported in the
        // terminal event because it was identified.
        if (transcript.isEmpty()) {
            stepSink(stepEvent(flowId, "identify", AiCapsuleStepStatus.FAILED, "转录为空"))
            emitTerminal(flowId, "没有可用的探索转录，未存入探索地图。", resolvedPkg)
            return
        }

        // Length is counted in UTF-16 chars of the trimmed transcript, for example "com.a.b · 转录
        // 1234 字".
        val identifyDesc = "$resolvedPkg · 转录 ${transcript.length} 字"
        ports.log("identify ok $identifyDesc")
        stepSink(stepEvent(flowId, "identify", AiCapsuleStepStatus.DONE, identifyDesc))

        // ── 检查地图收录 ──────────────────────────────────────────────────────────────────────
        stepSink(stepEvent(flowId, "check_map", AiCapsuleStepStatus.RUNNING, ""))
        val inMap = ports.isMapRecorded(resolvedPkg)
        // check_map is marked DONE before consent. If an entry is created later, the same step is
        // sent again with new detail.
        stepSink(stepEvent(flowId, "check_map", AiCapsuleStepStatus.DONE, if (inMap) "已收录" else "未收录"))

        // ── 给出 gate 并等同意 ────────────────────────────────────────────────────────────────
        // 未收录：gate 点名应用 + 「创建并存储」+ 默认「暂不」；已收录仅说明将发送转录。
        val gate = if (!inMap) Gate(
            "探索地图尚未收录 $resolvedPkg。继续将创建应用条目，并把本回合探索转录发送到你配置的 DeepSeek 端点生成技能包。",
            "创建并存储",
            "暂不",
        ) else Gate(
            "将把本回合探索转录发送到你配置的 DeepSeek 端点生成技能包（内容已在本对话出现过）。",
            "继续",
            "取消",
        )
        // This event only gives the UI its button labels. The wait for the answer happens in
        // askConsent, which receives the same gate text.
        stepSink(SkillStoreFlowEvent.ConsentRequested(flowId, gate.text, gate.confirmText, gate.cancelText))
        val granted = ports.askConsent(flowId, gate.text)
        ports.log("consent ${if (granted) "granted" else "declined"} create=${!inMap}")
        // A decline returns before addTargetEntry, so a missing entry is never created.
        if (!granted) {
            // 取消一律不创建应用条目，亦不存入探索地图。
            emitTerminal(
                flowId,
                if (inMap) "已取消：未存入探索地图。" else "已取消：未创建应用条目，未存入探索地图。",
                resolvedPkg,
            )
            return
        }

        // 确认后才创建应用条目：仅缺失时；已收录则不改应用条目。
        if (!inMap) {
            ports.addTargetEntry(resolvedPkg)
            ports.log("target app added pkg=$resolvedPkg")
            // This re-sends check_map as DONE so the UI shows that the entry now exists.
            stepSink(stepEvent(flowId, "check_map", AiCapsuleStepStatus.DONE, "未收录 → 已创建条目"))
        }

        // ── 生成技能包 → 宿主严格校验 ──────────────────────────────────────────────────────────
        stepSink(stepEvent(flowId, "generate", AiCapsuleStepStatus.RUNNING, ""))

        // 校验时 appPackage 是否在机内，由 hasTargetEntry 的结果决定。
        val installed = ConstantBooleanFunction(ports.hasTargetEntry(resolvedPkg))
        // The first attempt sends at most 8000 chars. A 9000-char transcript becomes its first
        // 8000 chars plus the truncation marker.
        var prompt = if (transcript.length <= 8000) transcript else transcript.take(8000) + "\n…（转录过长，已截断）"
        // Stays null until a validation failure supplies reasons for the next call.
        var failures: List<String>? = null
        // Counts only validation failures. A Failed result from regenerateSkill ends the flow at
        // once without a retry. For example, attempt 1 fails validation (attempts=1) and the loop
        // retries; attempt 2 fails (attempts=2) and the next loop pass stops.
        var attempts = 0
        var reasons: List<String> = emptyList()
        var aggregateIn = 0L
        var aggregateOut = 0L
        var aggregateCalls = 0
        // 校验失败时带上失败原因重新生成，最多 2 次。
        while (true) {
            if (attempts >= 2) {
                // Reports only the first reason from the last failed validation. The fallback text
                // is used only when that list is empty.
                val reason = reasons.firstOrNull() ?: "输出未通过宿主校验"
                ports.log("generate exhausted attempts reasons=${reasons.joinToString(" | ")}")
                stepSink(stepEvent(flowId, "generate", AiCapsuleStepStatus.FAILED, reason))
                emitTerminal(flowId, "技能包未通过宿主校验（$reason），未写入探索地图。", resolvedPkg)
                return
            }
            // Every attempt reuses the same resolvedPkg. The prompt and the failures list change
            // between attempts.
            when (val gen = ports.regenerateSkill(resolvedPkg, prompt, failures)) {
                is VerifyOutcome.Failed -> {
                    ports.log("generate failed attempt=${attempts + 1} reason=${gen.reason}")
                    stepSink(stepEvent(flowId, "generate", AiCapsuleStepStatus.FAILED, gen.reason))
                    emitTerminal(flowId, "技能包生成失败：${gen.reason}（未写入探索地图）", resolvedPkg)
                    return
                }
                is VerifyOutcome.Success -> {
                    val attemptGeneration = gen.generation
                    aggregateCalls += 1
                    aggregateIn += attemptGeneration.tokensIn
                    aggregateOut += attemptGeneration.tokensOut
                    // Keeps this attempt's rawJson, model and promptVersion but uses the running
                    // totals. For example, attempts of 1200 and 900 tokens in give 2100 with a
                    // call count of 2.
                    val generation = SkillPackGeneration(
                        attemptGeneration.rawJson, aggregateIn, aggregateOut,
                        attemptGeneration.model, attemptGeneration.promptVersion, aggregateCalls,
                    )
                    // Any exception thrown while validating is caught here. Its message becomes
                    // the retry reason.
                    val parsed = runCatching {
                        val pack = SkillPackValidator.requireObject(JsonParser.parseString(generation.rawJson), "技能包")
                        SkillPackValidator.rejectUnknownKeys(pack, SkillPackValidator.TOP_LEVEL_KEYS, "技能包")
                        // A missing or non-primitive schemaVersion becomes -1, so it fails the
                        // version check below.
                        val schemaVersion = pack["schemaVersion"]?.let {
                            (it as? JsonPrimitive)?.asInt
                        } ?: -1
                        if (schemaVersion != 3) throw IllegalArgumentException("schemaVersion 须为 3")
                        val packPkg = SkillPackValidator.getRequiredString(pack, "appPackage", "技能包")
                        // The pack must name exactly the trimmed package chosen for this run.
                        require(packPkg == resolvedPkg) {
                            "appPackage=$packPkg 与本次识别的目标应用 $resolvedPkg 不一致"
                        }
                        if (!installed(packPkg)) throw IllegalArgumentException("appPackage=$packPkg 不在机内")
                        val title = SkillPackValidator.getRequiredString(pack, "skillName", "技能包")
                        // The limit is counted in UTF-16 chars, as is the 200 limit on the
                        // description.
                        if (title.length > 40) throw IllegalArgumentException("skillName 超过 40 字")
                        // skillDescription is optional. When absent it becomes "", but when
                        // present it must be a non-blank string.
                        val description = pack["skillDescription"]?.let { SkillPackValidator.asNonBlankString(it, "skillDescription") } ?: ""
                        if (description.length > 200) throw IllegalArgumentException("skillDescription 超过 200 字")
                        // steps / terminalAssertion 重组为 schemaVersion 2 草稿形态，交 validateDraft 严格校验。
                        val draftRaw = JsonObject().apply {
                            // The draft is rebuilt as schemaVersion 2 and keeps only package,
                            // title, steps and terminalAssertion. The title comes from skillName.
                            addProperty("schemaVersion", 2)
                            addProperty("appPackage", packPkg)
                            addProperty("title", title)
                            add("steps", pack["steps"] ?: throw IllegalArgumentException("技能包.steps 必填"))
                            add("terminalAssertion", pack["terminalAssertion"] ?: throw IllegalArgumentException("技能包.terminalAssertion 必填"))
                        }.toString()
                        // validateDraft is given an always-true predicate because the installed
                        // check already ran above. getOrThrow rethrows into runCatching.
                        val validated = DraftValidator.validateDraft(draftRaw, ConstantBooleanFunction(true)).getOrThrow()
                        // screens：缺省或 null 视为空数组，至多 5 个，逐个宿主校验。
                        val screensJson = pack["screens"]
                        val screensArr =
                            if (screensJson == null || screensJson is JsonNull) {
                                JsonArray()
                            } else if (screensJson is JsonArray) {
                                screensJson
                            } else {
                                throw IllegalArgumentException("技能包.screens 须为数组")
                            }
                        // A missing or null screens value is treated as an empty array, so a pack
                        // with no screens passes this limit.
                        if (screensArr.size() > 5) {
                            throw IllegalArgumentException("界面数=${screensArr.size()} 超过上限 5（请精简）")
                        }
                        val stepCount = validated.steps.size
                        // Each screen is parsed with its index, the validated step count and
                        // request.observed. Any error it throws fails the whole attempt.
                        val screens = screensArr.mapIndexed { index, element ->
                            SkillPackValidator.parseScreen(element, index, stepCount, request.observed)
                        }
                        // CONTROL_PRESENT.value 须等于某已记录控件的锚值或控件名。
                        val termKind = JsonParser.parseString(validated.terminalAssertionJson).asJsonObject["kind"].asString
                        // terminalAssertionJson is parsed again here. Only CONTROL_PRESENT
                        // assertions are checked against the recorded controls.
                        if (termKind == "CONTROL_PRESENT") {
                            val termValue = JsonParser.parseString(validated.terminalAssertionJson).asJsonObject["value"].asString
                            val controls = screens.flatMap { it.controls }
                            // When no screen records any control, this check is skipped and any
                            // value is accepted.
                            if (controls.isNotEmpty() && controls.none { it.anchorValue == termValue || it.role == termValue }) {
                                throw IllegalArgumentException("terminalAssertion.value=$termValue 未引用任何已记录控件（须与控件锚值或控件名一致）")
                            }
                        }
                        ValidatedSkillPack(packPkg, title, description, validated, screens)
                    }
                    val pack = parsed.getOrNull()
                    if (pack == null) {
                        // Uses the exception message, or the exception's simple class name when
                        // the message is null.
                        val detail = parsed.exceptionOrNull()?.message ?: parsed.exceptionOrNull()?.javaClass?.simpleName ?: "未知校验错误"
                        // Splits the detail into trimmed, non-blank lines and keeps the first
                        // five. A seven-line message yields five reasons.
                        val newFailures = detail.lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.take(5).toList()
                        failures = newFailures
                        attempts += 1
                        ports.log("validate failed attempt=$attempts: ${newFailures.joinToString(" | ")}")
                        // Retries send a shorter prompt of at most 4000 chars, while the failure
                        // reasons travel separately.
                        prompt = if (transcript.length <= 4000) transcript else transcript.take(4000) + "\n…（转录过长，已截断）"
                        reasons = newFailures
                        continue
                    }
                    // Counts screens and the total controls across all screens of the validated
                    // pack.
                    val genDetail = "「${pack.title}」· 界面 ${pack.screens.size} · 控件 ${pack.screens.sumOf { it.controls.size }}"
                    stepSink(stepEvent(flowId, "generate", AiCapsuleStepStatus.DONE, genDetail))

                    // ── 写入探索地图（DRAFT，未验证）──────────────────────────────────────────────
                    stepSink(stepEvent(flowId, "write", AiCapsuleStepStatus.RUNNING, ""))
                    // Only a pack that passed every check reaches the map, together with the
                    // summed generation data.
                    val out = ports.writeExploreMap(pack, generation)
                    // A failed write produces no retry. The reason falls back to a fixed text when
                    // the port gives none.
                    if (!out.success) {
                        val reason = out.reason ?: "未知原因"
                        ports.log("write failed reason=$reason")
                        stepSink(stepEvent(flowId, "write", AiCapsuleStepStatus.FAILED, reason))
                        emitTerminal(flowId, "写入探索地图失败：$reason", resolvedPkg)
                        return
                    } else {
                        ports.log("write done note=${out.noteId} seq=${out.sequenceId} steps=${out.stepCount} screens=${out.screenCount} controls=${out.controlCount}")
                        stepSink(stepEvent(flowId, "write", AiCapsuleStepStatus.DONE, "界面 ${out.screenCount} · 控件 ${out.controlCount} · 序列 ${out.stepCount} 步"))
                        val title = pack.title
                        // The success terminal carries the note id, sequence id and step count
                        // returned by the write. The summary marks the pack as an unverified
                        // DRAFT.
                        stepSink(
                            SkillStoreFlowEvent.FlowFinished(
                                flowId,
                                AiCapsuleTerminal(
                                    success = true,
                                    summary = "已存入探索地图：$title（DRAFT，未验证）。请到探索地图跑通一次后再复用。",
                                    noteId = out.noteId,
                                    sequenceId = out.sequenceId,
                                    draftStepCount = out.stepCount,
                                ),
                                resolvedPkg,
                            ),
                        )
                    }
                    // Every successful validation ends the loop here, whether the write succeeded
                    // or not.
                    return
                }
            }
        }
    }

}
