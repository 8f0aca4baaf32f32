/*
 * Converts between recorded user actions, the SequenceIr step list and schema v2 explore-sequence
 * JSON. Recording goes from UserAction to SequenceIr in createRecording and back in toUserAction.
 * Explorer entities become steps through buildStep, and toJsonString exports a SequenceIr to v2
 * JSON by calling toSchemaStep for each step. The only shared state is the immutable
 * SUPPORTED_LOCATOR_KINDS set. Conversion failures are thrown as IllegalArgumentException, and
 * only toJsonString wraps them in a Result.
 */
package app.sequence

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garroro.app.data.explore.ExplorerRiskKeywordFilter
import com.garroro.app.data.explore.ExplorerSequenceEntity
import com.garroro.app.data.explore.ExplorerStepEntity
import com.garroro.app.data.explore.LocatorResolver
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.domain.model.SelectorCandidate
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.RecordingLocatorCodec

object ExploreSchemaCodec {

    /** Locator kinds schema v2 can express: the selector kinds (no COORD tap point). */
    private val SUPPORTED_LOCATOR_KINDS: Set<String> = SelectorCandidate.Kind.entries.map { it.name }.toSet()

    // ─── schema v2 → SequenceIr ───

    /**
     * 单步 ExplorerStep → SequenceStepIr：
     *  - 定位取自 LocatorResolver；
     *  - LONG_CLICK/TEXT_INPUT 的 params.inputText 从 step.inputText 透传；
     *  - SCROLL/AUTO_SCROLL 统一写成 scroll_to_control 形态的 AUTO_SCROLL；
     *  - 无定位的滚动、SWIPE 以及解析失败的步骤直接抛 IllegalArgumentException。
     */
    fun buildStep(seq: ExplorerSequenceEntity, step: ExplorerStepEntity): SequenceStepIr {
        // This prefix begins every error message for the step, so a failure names its ordinal, for
        // example "第3步".
        val idx = "第${step.ord}步"
        // The locator is resolved once, before the action branch. CLICK, LONG_CLICK and TEXT_INPUT
        // pass it through even when it is null, because for them only act.error decides failure.
        val locator = LocatorResolver.resolveLocator(step)?.let {
            SequenceLocatorIr(kind = it.kind, value = it.value, fuzziness = it.fuzziness)
        }
        return when (step.actionType) {
            ActionType.CLICK -> {
                // A non-null error string from the resolver aborts the step. Without an error,
                // selectedSelectorJson may still be null when act.action is null.
                val act = LocatorResolver.resolveLocatedAction(step, seq.appPackage)
                act.error?.let { throw IllegalArgumentException("$idx（CLICK）$it") }
                SequenceStepIr(
                    action = "CLICK",
                    locator = locator,
                    params = SequenceParamsIr(
                        locatorMode = "SELECTOR",
                        selectedSelectorJson = act.action?.selectedSelectorJson,
                        packageName = seq.appPackage,
                        activityName = step.expectedActivity
                    ),
                    riskFlag = step.riskFlag,
                    riskReason = step.riskReason
                )
            }
            // The locator and the selector that gets delivered both come from
            // resolveLocatedAction, so they describe the same target.
            ActionType.LONG_CLICK, ActionType.TEXT_INPUT -> {
                // 定位（kind+value）与投递 selector 同源自 JS 目标（resolveLocatedAction）。
                val act = LocatorResolver.resolveLocatedAction(step, seq.appPackage)
                act.error?.let { throw IllegalArgumentException("$idx（${step.actionType.name}）$it") }
                SequenceStepIr(
                    action = step.actionType.name,
                    locator = locator,
                    params = SequenceParamsIr(
                        inputText = step.inputText,
                        locatorMode = "SELECTOR",
                        selectedSelectorJson = act.action?.selectedSelectorJson,
                        packageName = seq.appPackage,
                        activityName = step.expectedActivity
                    ),
                    riskFlag = step.riskFlag,
                    riskReason = step.riskReason
                )
            }
            // Both scroll types are emitted as AUTO_SCROLL, so an imported step never keeps SCROLL
            // as its action.
            ActionType.SCROLL, ActionType.AUTO_SCROLL -> {
                if (locator == null) {
                    throw IllegalArgumentException("$idx（${step.actionType.name}）无定位单次手势滚动暂不导入回放（方向语义不可表达）")
                }
                // A locator kind that the resolver cannot turn into a script is rejected here,
                // after the null check above has passed.
                val resolveJs = LocatorResolver.resolveScrollJs(step)
                    ?: throw IllegalArgumentException("$idx 定位 kind 不在词表内")
                // 显式写入完整的 scroll_to_control spec。
                val spec = JsonObject().apply {
                    addProperty("mode", "scroll_to_control")
                    addProperty("resolveJs", resolveJs)
                    addProperty("kind", locator.kind)
                    addProperty("dir", "down")
                    addProperty("loopUntilFound", true)
                    addProperty("maxScrolls", 20)
                    addProperty("clickAfterFound", false)
                    addProperty("duration", 500)
                    addProperty("swipeWaitMs", 300)
                }.toString()
                SequenceStepIr(
                    action = "AUTO_SCROLL",
                    locator = locator,
                    params = SequenceParamsIr(
                        // TEXT 定位时文本目标同时写入 params.targetText。
                        targetText = if (locator.kind == "TEXT") locator.value else null,
                        autoScrollSpecJson = spec,
                        packageName = seq.appPackage,
                        activityName = step.expectedActivity
                    ),
                    riskFlag = step.riskFlag,
                    riskReason = step.riskReason
                )
            }
            // A SWIPE step always throws. Because `when` is used as an expression, it must cover
            // every ActionType.
            ActionType.SWIPE -> throw IllegalArgumentException(
                "$idx（SWIPE）滑动步骤暂不导入回放（点击器无等价语义）")
        }
    }

    /**
     * SequenceStepIr → schema v2 ExplorerStep。**绝不生成空定位**：
     * AUTO_SCROLL 需要可导出的定位或目标文本（spec.targetText 或 TEXT 定位），
     * 其余动作需要受支持的选择器定位；转不动一律 IllegalArgumentException。
     */
    fun toSchemaStep(
        step: SequenceStepIr,
        index: Int,
        appPackage: String
    ): JsonObject {
        // The index is 1-based when toJsonString calls this, so the messages count steps from 1.
        val idx = "第${index}步"
        // SCRIPT 无 schema v2 等价。
        if (step.action == "SCRIPT") {
            throw IllegalArgumentException("$idx（SCRIPT）脚本步骤无法导出为探索序列草稿（schema v2 无脚本动作）")
        }
        // v2 无 swipe 动作，手势坐标无法表达，显式报错。
        if (step.action == "SWIPE") {
            throw IllegalArgumentException("$idx（SWIPE）滑动步骤无法导出为探索序列草稿（v2 不表达手势坐标）")
        }
        // AUTO_SCROLL：按 spec.mode 决定定位来源；无 spec 时只认受支持的 locator。
        val loc = if (step.action == "AUTO_SCROLL") {
            val specJson = step.params?.autoScrollSpecJson
            if (specJson != null && !specJson.isBlank()) {
                // Malformed JSON, or JSON that is not an object, yields null here instead of
                // throwing. The mode is then null, and the else branch falls back to a TEXT
                // locator.
                val spec = runCatching {
                    JsonParser.parseString(specJson).asJsonObject
                }.getOrNull()
                val mode = spec?.get("mode")?.takeUnless { it is JsonNull }?.asString
                when (mode) {
                    "scroll_to_control" -> step.locator?.takeIf {
                        it.kind in SUPPORTED_LOCATOR_KINDS
                    } ?: throw IllegalArgumentException(
                        "$idx（AUTO_SCROLL/scroll_to_control）缺少定位，无法导出")
                    // 图片/坐标滚动在 schema v2 下没有等价定位。
                    "scroll_to_image", "scroll_to_coord" -> {
                        throw IllegalArgumentException(
                            "$idx（AUTO_SCROLL/$mode）图片/坐标滚动无法导出为探索草稿（schema v2 无等价定位）")
                    }
                    else -> {
                        // Example: a spec with no mode and targetText "Settings" becomes the
                        // locator TEXT/"Settings" with contains matching. If targetText is blank,
                        // the step's own TEXT locator value is used instead.
                        val targetText = spec?.get("targetText")?.takeUnless { it is JsonNull }?.asString
                            ?.takeIf { it.isNotBlank() }
                            ?: step.locator?.takeIf { it.kind == "TEXT" }?.value
                            ?: throw IllegalArgumentException(
                                "$idx（AUTO_SCROLL）缺少目标文本，无法导出为探索草稿")
                        SequenceLocatorIr(
                            kind = "TEXT",
                            value = targetText,
                            fuzziness = "contains")
                    }
                }
            } else {
                // With no spec, or a blank one, the step's locator must already be a supported
                // selector kind.
                step.locator?.takeIf {
                    it.kind in SUPPORTED_LOCATOR_KINDS
                } ?: throw IllegalArgumentException(
                    "$idx（AUTO_SCROLL）缺少定位，无法导出为探索草稿（v2 不表达无参滚动手势）")
            }
        } else {
            // An existing locator wins, even one with an unsupported kind, which is rejected
            // further down. Otherwise the selector JSON is parsed into an exact-match locator.
            step.locator ?: RecordingLocatorCodec.parseCandidate(step.params?.selectedSelectorJson)?.let { c ->
                SequenceLocatorIr(
                    kind = c.kind.name, value = c.value, fuzziness = "exact")
            }
        }
        // 非 AUTO_SCROLL 动作缺少定位时不可导出。
        if (step.action != "AUTO_SCROLL" && loc == null) {
            throw IllegalArgumentException(
                "$idx（${step.action}）缺少可导出的选择器定位（坐标步骤禁导出）")
        }
        // Past the previous check, loc is never null. These checks therefore apply to every
        // locator, including the ones built from targetText or from selector JSON.
        loc?.let {
            if (it.kind !in SUPPORTED_LOCATOR_KINDS) {
                // 坐标等不受支持的定位在 schema v2 下无等价。
                throw IllegalArgumentException(
                    "$idx 坐标定位（${it.value}）不支持导出（schema v2 禁坐标）")
            }
            // A blank targetText in the spec cannot get here, but a TEXT locator with a blank
            // value can.
            if (it.value.isBlank()) {
                throw IllegalArgumentException("$idx 定位值为空")
            }
        }
        // This expression check covers only LONG_CLICK and TEXT_INPUT. CLICK steps with an
        // expression TEXT_TO_CLICKABLE value still export.
        if ((step.action == "LONG_CLICK" || step.action == "TEXT_INPUT") &&
            loc != null && loc.kind == "TEXT_TO_CLICKABLE"
        ) {
            if (LocatorResolver.isExpression(loc.value)) {
                // 原生路径无法匹配表达式，直接报错。
                throw IllegalArgumentException(
                    "$idx（${step.action}）表达式定位不支持导出（v2 原生路径无法匹配表达式）")
            }
        }
        // Input text is required only for TEXT_INPUT. For LONG_CLICK it is read but never written
        // to the output.
        val inputText = step.params?.inputText
        if (step.action == "TEXT_INPUT" && inputText.isNullOrBlank()) {
            throw IllegalArgumentException("$idx（TEXT_INPUT）缺少输入文本")
        }
        // The output holds actionType, an optional locatorHint, inputText for TEXT_INPUT, and
        // expectedPkg for the three click-like actions. AUTO_SCROLL steps carry only their
        // locator, not the scroll spec.
        return JsonObject().apply {
            addProperty("actionType", step.action)
            if (loc != null) add("locatorHint", JsonObject().apply {
                addProperty("kind", loc.kind)
                addProperty("value", loc.value)
                addProperty("fuzziness", loc.fuzziness)
            })
            if (step.action == "TEXT_INPUT") {
                addProperty("inputText", inputText)
            }
            if (step.action == "CLICK" || step.action == "LONG_CLICK" || step.action == "TEXT_INPUT") {
                addProperty("expectedPkg", appPackage)
            }
        }
    }

    // ─── UserAction ↔ SequenceStepIr ───

    /**
     * 录制产出 → v1 SequenceIr：每个 UserAction 落一步，定位取首选候选
     * （无候选回退 COORD 坐标），录制字段写入 [SequenceParamsIr]。
     */
    fun createRecording(
        actions: List<UserAction>,
        title: String,
        packageName: String?,
        source: String = "recording"
    ): SequenceIr {
        // One timestamp is taken for the whole sequence, not one for each step.
        val createdAtMs = System.currentTimeMillis()
        // Steps keep the order and count of the actions, one step for each action.
        val steps = actions.map { action ->
            val best = RecordingLocatorCodec.pickPreferredCandidate(action)
            // Example of the fallback: coordinates 120.7 and 340.2 give the COORD value "120,340",
            // because toInt truncates the fractional part.
            val loc = best?.let {
                SequenceLocatorIr(
                    kind = it.kind.name, value = it.value, fuzziness = "exact"
                )
            } ?: SequenceLocatorIr(
                kind = "COORD",
                value = "${action.coordinateX.toInt()},${action.coordinateY.toInt()}",
                fuzziness = "exact"
            )
            // Risk is assessed on the locator value, which is the coordinate string when no
            // candidate exists, together with the input text.
            val (riskFlag, riskReason) = ExplorerRiskKeywordFilter.assess(
                loc.value, action.inputText
            )
            // The action is stored as the enum name, which lets toUserAction reverse it with
            // ActionType.valueOf.
            SequenceStepIr(
                action = action.actionType.name,
                locator = loc,
                params = SequenceParamsIr(
                    inputText = action.inputText,
                    x = action.coordinateX,
                    y = action.coordinateY,
                    endX = action.endCoordinateX,
                    endY = action.endCoordinateY,
                    locatorMode = action.locatorMode.name,
                    selectedSelectorJson = action.selectedSelectorJson,
                    selectorCandidatesJson = action.selectorCandidatesJson,
                    targetText = action.targetText,
                    targetId = action.targetId,
                    targetClassName = action.targetClassName,
                    targetContentDescription = action.targetContentDescription,
                    autoScrollSpecJson = action.autoScrollSpecJson,
                    packageName = action.packageName,
                    activityName = action.activityName,
                    actionSubtype = action.actionSubtype,
                    hierarchyPath = action.hierarchyPath,
                    // 非正时间戳视为缺失。
                    timestampMs = action.timestamp.takeIf { it > 0 }
                ),
                riskFlag = riskFlag,
                riskReason = riskReason
            )
        }
        // Recordings are tagged version 1, while toJsonString produces schemaVersion 2.
        return SequenceIr(
            version = 1,
            title = title,
            appPackage = packageName,
            source = source,
            steps = steps,
            createdAt = createdAtMs
        )
    }

    /**
     * SequenceIr → v2 单应用 JSON 字符串：逐步委托 [toSchemaStep] 构建 v2 步，
     * 再组装 title/entryState/terminalAssertion；任何失败以 Result.failure 返回。
     *
     * appPackage 必填（v2 单应用），步数上限 20。
     */
    fun toJsonString(seq: SequenceIr): Result<String> = runCatching {
        // A null or blank package makes the whole export fail before any step is converted.
        val pkg = seq.appPackage?.takeIf { it.isNotBlank() }
            ?: throw IllegalArgumentException("序列缺少 appPackage，无法导出为探索笔记（schema v2 仅单应用）")
        // A sequence of 20 steps passes and one of 21 fails. The check runs before any step is
        // built.
        if (seq.steps.size > 20) throw IllegalArgumentException("步数=${seq.steps.size} 超过探索序列上限 20 步")
        val stepsArr = JsonArray()
        // The first step that throws ends the loop. runCatching turns that exception, or any
        // other, into Result.failure.
        seq.steps.forEachIndexed { i, s -> stepsArr.add(toSchemaStep(s, i + 1, pkg)) }
        JsonObject().apply {
            addProperty("schemaVersion", 2)
            addProperty("appPackage", pkg)
            // Titles keep at most their first 64 UTF-16 chars, so a surrogate pair can be split at
            // the boundary.
            addProperty("title", seq.title.take(64))
            add("entryState", JsonObject().apply {
                addProperty("pkg", pkg)
            })
            add("steps", stepsArr)
            // The terminal assertion expects the same package that the entry state starts in.
            add("terminalAssertion", JsonObject().apply {
                addProperty("kind", "PKG_FOREGROUND")
                addProperty("value", pkg)
            })
        }.toString()
    }

    /**
     * Returns null for SCRIPT steps and for any action name that is not an ActionType constant, so
     * callers must be ready to skip steps.
     */
    fun toUserAction(step: SequenceStepIr): UserAction? {
        // SCRIPT 无对应的 ActionType，不映射。
        if (step.action == "SCRIPT") return null
        // 未知 action → null 跳过
        val at = runCatching { ActionType.valueOf(step.action) }.getOrNull() ?: return null
        // When params is missing, an all-default SequenceParamsIr is used so the field reads below
        // still work.
        val p = step.params ?: SequenceParamsIr()
        // An explicit mode name that parses wins, and an unrecognized one falls through to
        // inference. Example: with no selector JSON, a COORD locator gives COORDINATE and a TEXT
        // locator gives AUTO.
        val mode = p.locatorMode?.let {
            runCatching { LocatorMode.valueOf(it) }.getOrNull()
        } ?: if (p.selectedSelectorJson != null || p.selectorCandidatesJson != null) {
            LocatorMode.SELECTOR
        } else {
            if (step.locator?.kind == "COORD") LocatorMode.COORDINATE else LocatorMode.AUTO
        }
        // selectedSelectorJson 优先；缺失时由受支持的 locator 合成单条 selector。
        val selectedSelectorJson = p.selectedSelectorJson ?: step.locator?.let { loc ->
            val candidate = if (loc.kind in SUPPORTED_LOCATOR_KINDS) {
                runCatching { SelectorCandidate.Kind.valueOf(loc.kind) }.getOrNull()
                    ?.let { kind ->
                        SelectorCandidate(kind = kind, value = loc.value, score = 100)
                    }
            } else {
                null
            }
            candidate?.let { RecordingLocatorCodec.toJson(it) }
        }
        // Missing coordinates become 0, and missing end coordinates copy the start. For example,
        // x=50 with endX null gives endCoordinateX 50. A missing timestamp becomes 0, the value
        // that createRecording treats as absent.
        return UserAction(
            actionType = at,
            targetText = p.targetText,
            targetId = p.targetId,
            targetClassName = p.targetClassName,
            targetContentDescription = p.targetContentDescription,
            coordinateX = p.x ?: 0f,
            coordinateY = p.y ?: 0f,
            endCoordinateX = p.endX ?: p.x ?: 0f,
            endCoordinateY = p.endY ?: p.y ?: 0f,
            timestamp = p.timestampMs ?: 0L,
            packageName = p.packageName,
            activityName = p.activityName,
            inputText = p.inputText,
            hierarchyPath = p.hierarchyPath,
            actionSubtype = p.actionSubtype,
            locatorMode = mode,
            selectorCandidatesJson = p.selectorCandidatesJson,
            selectedSelectorJson = selectedSelectorJson,
            autoScrollSpecJson = p.autoScrollSpecJson
        )
    }
}
