/*
 * Checks a JSON draft produced by an assistant against fixed whitelists and rebuilds it into two
 * storable JSON strings. validateDraft parses the root and checks the top-level fields. It then
 * passes each steps element to validateStep and the terminalAssertion object to
 * validateTerminalAssertion. All three share the helpers requireObject, requireStringValue,
 * rejectUnknownFields and requireStringField, which throw IllegalArgumentException. The first
 * exception raised anywhere ends validation, and validateDraft's runCatching turns it into
 * Result.failure.
 */
package com.garroro.app.data.explore

import com.garroro.app.domain.model.ActionType
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

/**
 * 把助理吐出的草稿 JSON **按 schema v2 二次校验**，拒收一切未定义字段、坐标、越界、无 hint 步，
 * 把合格草稿规范化为可落库的 steps 与 terminal_assertion 两份 JSON 串。本对象**纯函数、不依赖
 * Android 类型**；host 包名可知性由调用方注入。
 *
 * 校验顺序：先拒未定义字段，再查 actionType，再查 locatorHint.kind / fuzziness、expectEffect.kind；
 * `terminalAssertion` 是顶层独立字段、不属任一 step，缺失即拒。
 */
object DraftValidator {

    /** 校验通过的规范化草稿（父字段 + 已校验步 + 两份可落库 JSON）。 */
    data class ValidatedDraft(
        val appPackage: String,
        val title: String,
        /** 入口 activity；可空＝草稿未给 entryState.activity。 */
        val entryActivity: String?,
        val steps: List<ValidatedStep>,
        val normalizedStepsJson: String,
        val terminalAssertionJson: String,
    ) {
        /** riskFlag 为真的步。 */
        val riskySteps: List<ValidatedStep> get() = steps.filter { it.riskFlag }
    }

    /**
     * 已校验步。[normalizedJson] 是规范化后的单步 JSON 片段（仅白名单字段，未知字段已拒）。
     */
    data class ValidatedStep(
        val ord: Int,
        val actionType: ActionType,
        val locatorKind: String?,
        val locatorValue: String?,
        val fuzziness: String?,
        val inputText: String?,
        val expectedPkg: String?,
        val expectedActivity: String?,
        val expectEffectKind: String?,
        val expectEffectValue: String?,
        val riskFlag: Boolean,
        val riskReason: String?,
        val normalizedJson: String,
    )

    /**
     * The closed vocabulary for locatorHint.kind comes from AllowedKeys.KEYS. Any kind outside it
     * is rejected at the locatorHint check in validateStep.
     */
    private val FALLBACK_SET: Set<String> = AllowedKeys.KEYS

    /** locatorHint.fuzziness 允许值。 */
    private val MATCH_MODES = setOf("exact", "contains", "fuzzy")
    /** expectEffect.kind 闭集。 */
    private val EXPECT_EFFECT_KINDS = setOf(
        "ANY", "PAGE_CHANGED", "TARGET_GONE", "STATE_CHANGED", "CONTENT_CHANGED", "POSITION_CHANGED",
    )
    /** terminal_assertion.kind 闭集（可判词表，反向：非此集＝拒「恒真断言」）。 */
    private val TERMINAL_KINDS = setOf("PKG_FOREGROUND", "ACTIVITY", "TEXT_PRESENT", "CONTROL_PRESENT")

    /** 顶层草稿字段白名单。 */
    private val DRAFT_KEYS = setOf(
        "schemaVersion", "appPackage", "title", "entryState", "steps", "terminalAssertion",
    )

    /** 单步字段白名单。 */
    private val STEP_KEYS = setOf(
        "actionType", "locatorHint", "inputText",
        "expectedPkg", "expectedActivity", "expectEffect",
    )
    /** locatorHint 字段白名单。 */
    private val LOCATOR_HINT_KEYS = setOf("kind", "value", "fuzziness")
    /** entryState 字段白名单。 */
    private val ENTRY_STATE_KEYS = setOf("pkg", "activity")
    /** expectEffect 字段白名单。 */
    private val EXPECT_EFFECT_KEYS = setOf("kind", "value")
    /** terminal_assertion 字段白名单。 */
    private val TERMINAL_ASSERTION_KEYS = setOf("kind", "value")

    /** 须为 JSON 对象 → 转为对象返回。 */
    private fun requireObject(raw: JsonElement, where: String): JsonObject {
        if (raw !is JsonObject) throw IllegalArgumentException("$where 须为 JSON 对象")
        // The is-check above already guarantees the type, so this cast cannot fail.
        return raw.asJsonObject
    }

    /** 须为非空白字符串字面值 → 取其值；其它原子/null/容器皆拒。 */
    private fun requireStringValue(raw: JsonElement, where: String): String {
        // Numbers and booleans are primitives but not strings, so a value such as 5 or true is
        // rejected here. JsonNull, arrays and objects are rejected too.
        if (raw !is JsonPrimitive || !raw.isString) {
            throw IllegalArgumentException("$where 须为字符串")
        }
        val value = raw.asString
        // This catches both "" and whitespace-only values such as "  ", since isBlank is true for
        // each.
        if (value.isBlank()) throw IllegalArgumentException("$where 不能为空")
        return value
    }

    /** 未定义字段拒。 */
    private fun rejectUnknownFields(obj: JsonObject, allowed: Set<String>, where: String) {
        // Every offending key is collected before throwing, so the message lists them all at once.
        // For example, extra keys x and y under a step produce "x,y".
        val unknown = obj.keySet().filter { it !in allowed }
        if (unknown.isNotEmpty()) {
            throw IllegalArgumentException("$where 含未定义字段 ${unknown.joinToString(",")}（schema v2 白名单外，禁坐标/禁扩展）")
        }
    }

    /**
     * An absent key gives the "required" message. An explicit JSON null is present as JsonNull, so
     * it falls through to requireStringValue and is reported as not a string.
     */
    private fun requireStringField(obj: JsonObject, key: String, where: String): String {
        val raw = obj.get(key)
            ?: throw IllegalArgumentException("$where.$key 必填")
        return requireStringValue(raw, "$where.$key")
    }

    /**
     * 整草稿闭集校验。[packageKnown] 注入 host 包名可知性判定（不可知即拒）。任何校验失败都以
     * [Result.failure] 返回，异常消息含拒绝原因。
     */
    fun validateDraft(draftJson: String, packageKnown: (String) -> Boolean): Result<ValidatedDraft> = runCatching {
        // A malformed draft string makes JsonParser throw. runCatching catches that as well, so
        // bad syntax also comes back as Result.failure.
        val root = requireObject(JsonParser.parseString(draftJson), "草稿")
        rejectUnknownFields(root, DRAFT_KEYS, "草稿")
        // schemaVersion 硬锁 2：缺失或非原子值按 -1 处理。
        val version = (root.get("schemaVersion") as? JsonPrimitive)?.asInt ?: -1
        if (version != 2) throw IllegalArgumentException("schemaVersion 须为 2")

        val appPackage = requireStringField(root, "appPackage", "草稿")
        // The injected predicate runs before any other content check, so an unknown package fails
        // even if the title or steps are also invalid.
        if (!packageKnown(appPackage)) {
            throw IllegalArgumentException("appPackage=$appPackage 不在机内也不在 AppEntry")
        }
        val title = requireStringField(root, "title", "草稿")

        // This stays null when entryState is absent or carries no activity, which becomes
        // ValidatedDraft.entryActivity.
        var entryActivity: String? = null
        root.get("entryState")?.let { es ->
            val o = requireObject(es, "entryState")
            rejectUnknownFields(o, ENTRY_STATE_KEYS, "entryState")
            val pkg = o.get("pkg")?.let { requireStringValue(it, "entryState.pkg") }
            // entryState.pkg may be omitted; only a present value must equal appPackage.
            if (pkg != null && pkg != appPackage) {
                throw IllegalArgumentException("entryState.pkg=$pkg 与 appPackage=$appPackage 不一致（v1 不做跨应用序列）")
            }
            entryActivity = o.get("activity")?.let { requireStringValue(it, "entryState.activity") }
        }

        // A missing steps field or a non-array value such as an object both land on this error.
        val stepsArr = (root.get("steps") as? JsonArray)?.asJsonArray
            ?: throw IllegalArgumentException("steps 须为非空数组")
        // The count must lie in the closed range 1..20. For example, an empty array (0) or 21
        // steps fails.
        if (stepsArr.size() !in 1..20) throw IllegalArgumentException("步数=${stepsArr.size()} 超出 [1,20]")

        // Steps are checked in array order with 0-based indices in messages, so the first bad step
        // stops the rest.
        val validated = stepsArr.mapIndexed { i, raw -> validateStep(raw, i, appPackage) }

        // terminal_assertion：顶层独立字段、缺失＝拒。
        val normalizedTerminal = validateTerminalAssertion(root.get("terminalAssertion"))

        // Each step's normalized string is parsed back into a tree and collected into one array,
        // giving a single JSON array string for storage.
        val stepsJson = JsonArray().also { arr ->
            validated.forEach { arr.add(JsonParser.parseString(it.normalizedJson)) }
        }.toString()

        ValidatedDraft(
            appPackage = appPackage,
            title = title,
            entryActivity = entryActivity,
            steps = validated,
            normalizedStepsJson = stepsJson,
            terminalAssertionJson = normalizedTerminal.toString(),
        )
    }

    /**
     * raw is null when the key is absent, and JsonNull when it is written as null. Neither is a
     * JsonObject, so both are rejected.
     */
    private fun validateTerminalAssertion(raw: JsonElement?): JsonObject {
        if (raw == null || raw !is JsonObject) {
            throw IllegalArgumentException("terminalAssertion 缺失或非对象（须可判假的终态断言）")
        }
        val o = raw.asJsonObject
        rejectUnknownFields(o, TERMINAL_ASSERTION_KEYS, "terminalAssertion")
        val kind = requireStringField(o, "kind", "terminalAssertion")
        if (kind !in TERMINAL_KINDS) {
            throw IllegalArgumentException("terminalAssertion.kind=$kind 不在可判词表内（拒绝恒真断言）")
        }
        val value = requireStringField(o, "value", "terminalAssertion")
        // The assertion is rebuilt with only kind and value in a fixed order. Both have already
        // been proven non-blank strings.
        return JsonObject().apply {
            addProperty("kind", kind); addProperty("value", value)
        }
    }

    /**
     * index is the 0-based array position used in error paths, and appPackage is the draft's
     * package used to check expectedPkg.
     */
    private fun validateStep(raw: JsonElement, index: Int, appPackage: String): ValidatedStep {
        val where = "steps[$index]"
        val o = requireObject(raw, where)
        // 未定义字段校验先于 actionType / locatorHint 解析。
        rejectUnknownFields(o, STEP_KEYS, where)

        // actionType 须为 ActionType 枚举字面值（大小写敏感）。
        val actionTypeStr = requireStringField(o, "actionType", where)
        // valueOf throws on any name that is not an exact constant, e.g. "click" in lower case.
        // That failure is mapped to null so a step-specific message is raised instead.
        val actionType = runCatching { ActionType.valueOf(actionTypeStr) }.getOrNull()
            ?: throw IllegalArgumentException("$where.actionType=$actionTypeStr 不在六动作枚举内")

        // locatorHint：可选对象；提供则须通过字段+kind 闭集校验。CLICK/LONG_CLICK/TEXT_INPUT
        // 须有合法 locatorHint。
        val locatorHintObj: JsonObject? = o.get("locatorHint")?.let { lh ->
            val lo = requireObject(lh, "$where.locatorHint")
            rejectUnknownFields(lo, LOCATOR_HINT_KEYS, "$where.locatorHint")
            val kind = requireStringField(lo, "kind", "$where.locatorHint")
            if (kind !in FALLBACK_SET) {
                // The extra note is added only for kinds starting with COORD, POINT or POSITION,
                // e.g. "COORD_XY". Other unknown kinds get the plain message.
                val hint = if (kind.startsWith("COORD") || kind.startsWith("POINT") ||
                    kind.startsWith("POSITION")
                ) "（禁止坐标定位：生成不得给坐标，ACC-1）" else ""
                throw IllegalArgumentException("$where.locatorHint.kind=$kind 不在定位词表内$hint")
            }
            val value = requireStringField(lo, "value", "$where.locatorHint")
            // fuzziness defaults to "exact" when absent. The rebuilt locatorHint and
            // ValidatedStep.fuzziness therefore always carry a value whenever locatorHint exists.
            val fuzziness = lo.get("fuzziness")?.let { requireStringValue(it, "$where.locatorHint.fuzziness") } ?: "exact"
            if (fuzziness !in MATCH_MODES) {
                throw IllegalArgumentException("$where.locatorHint.fuzziness=$fuzziness 不在 ${MATCH_MODES.joinToString("/")} 内")
            }
            // The hint is rebuilt from checked values only, in the order kind, value, fuzziness.
            JsonObject().apply {
                addProperty("kind", kind); addProperty("value", value); addProperty("fuzziness", fuzziness)
            }
        }

        // inputText：字符串（TEXT_INPUT 必填，其它动作不允许）。
        val inputText = o.get("inputText")?.let { requireStringValue(it, "$where.inputText") }
        // CLICK/LONG_CLICK/TEXT_INPUT 均须 locatorHint；仅 TEXT_INPUT 须且只许 inputText。
        when (actionType) {
            // TEXT_INPUT needs both a locator and inputText. Missing either one is an error.
            ActionType.TEXT_INPUT -> {
                if (locatorHintObj == null) throw IllegalArgumentException("$where（TEXT_INPUT）缺少 locatorHint")
                if (inputText == null) throw IllegalArgumentException("$where（TEXT_INPUT）缺少 inputText")
            }
            // CLICK and LONG_CLICK need a locator and must not carry inputText.
            ActionType.CLICK, ActionType.LONG_CLICK -> {
                if (locatorHintObj == null) throw IllegalArgumentException("$where（$actionTypeStr）缺少 locatorHint")
                if (inputText != null) throw IllegalArgumentException("$where（$actionTypeStr）不允许携带 inputText")
            }
            // SCROLL/SWIPE/AUTO_SCROLL：locatorHint 可选。
            ActionType.SCROLL, ActionType.SWIPE, ActionType.AUTO_SCROLL -> {
                // Scrolling actions may omit locatorHint but still must not carry inputText.
                if (inputText != null) throw IllegalArgumentException("$where（$actionTypeStr）不允许携带 inputText")
            }
        }
        // expectedPkg：可选，须与 appPackage 一致（v1 不做跨应用序列）。
        val expectedPkg = o.get("expectedPkg")?.let { pv ->
            val ap = requireStringValue(pv, "$where.expectedPkg")
            // On success the checked value is returned unchanged, so the stored expectedPkg always
            // equals appPackage.
            if (ap != appPackage) throw IllegalArgumentException("$where.expectedPkg=$ap 与 appPackage=$appPackage 不一致（v1 不做跨应用序列）")
            ap
        }
        val expectedActivity = o.get("expectedActivity")?.let { requireStringValue(it, "$where.expectedActivity") }

        // expectEffect：可选，kind ∈ EXPECT_EFFECT_KINDS 精确匹配。
        val expectEffectObj: JsonObject? = o.get("expectEffect")?.let { ee ->
            val eo = requireObject(ee, "$where.expectEffect")
            rejectUnknownFields(eo, EXPECT_EFFECT_KEYS, "$where.expectEffect")
            val kind = requireStringField(eo, "kind", "$where.expectEffect")
            if (kind !in EXPECT_EFFECT_KINDS) {
                throw IllegalArgumentException("$where.expectEffect.kind=$kind 不在 ${EXPECT_EFFECT_KINDS.joinToString("/")} 内")
            }
            val value = eo.get("value")?.let { requireStringValue(it, "$where.expectEffect.value") }
            // value is written only when the draft supplied it, so expectEffectValue stays null
            // otherwise.
            JsonObject().apply { addProperty("kind", kind); if (value != null) addProperty("value", value) }
        }

        // 高危词检查 locatorHint.value 与 inputText：只标 riskFlag，不拒。
        val risk = KeywordSource.assess(locatorHintObj?.get("value")?.asString, inputText)

        // Keys are written in a fixed order and absent optional fields are skipped. For example, a
        // CLICK with only a locatorHint normalizes to {"actionType":"CLICK","locatorHint":{...}}.
        val normalized = JsonObject().apply {
            addProperty("actionType", actionTypeStr)
            locatorHintObj?.let { add("locatorHint", it) }
            inputText?.let { addProperty("inputText", it) }
            expectedPkg?.let { addProperty("expectedPkg", it) }
            expectedActivity?.let { addProperty("expectedActivity", it) }
            expectEffectObj?.let { add("expectEffect", it) }
        }.toString()

        // ord is 1-based, so steps[0] becomes ord 1. The locator and effect fields are read back
        // from the rebuilt objects, so they match normalizedJson.
        return ValidatedStep(
            ord = index + 1,
            actionType = actionType,
            locatorKind = locatorHintObj?.get("kind")?.asString,
            locatorValue = locatorHintObj?.get("value")?.asString,
            fuzziness = locatorHintObj?.get("fuzziness")?.asString,
            inputText = inputText,
            expectedPkg = expectedPkg,
            expectedActivity = expectedActivity,
            expectEffectKind = expectEffectObj?.get("kind")?.asString,
            expectEffectValue = expectEffectObj?.get("value")?.asString,
            riskFlag = risk.riskFlag,
            riskReason = risk.riskReason,
            normalizedJson = normalized,
        )
    }
}
