/*
 * Validates one screen entry of a skill pack JSON against closed key whitelists and type, length
 * and range rules, then resolves each control's anchor against a set of observed UI nodes.
 * parseScreen works top-down: screen fields first, then the arrival step pair, then each control's
 * anchor, text slots and node match. It stops at the first broken rule with an
 * IllegalArgumentException whose message starts with a JSON path such as
 * screens[1].controls[3].role. A matched node supplies the bounds, state and structure JSON stored
 * on ValidatedControl; without a match those strings hold only kind/value or "{}". The helpers at
 * the bottom share the type checks and error path format.
 */
package com.garroro.app.data.explore

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

// ===================================================================
// SkillPackValidator —— 技能包 schema v3 的代码硬校验
// ===================================================================
//
// 作用
//   对技能包结构化 JSON 做**代码硬校验**并解析入领域模型：键白名单（未定义字段一律拒）、
//   screens/controls/anchor 逐层解析、anchor.kind 须在 [AllowedKeys] 词表内（禁坐标）、
//   屏抵达路径 arriveFromStep/arriveToStep 须为合法步号；anchor 在观察节点
//   [ObservedIndex] 中匹配，命中节点的状态/结构字段写入控件。
//   任一规则不成立 → 抛 IllegalArgumentException 并携具体原因串。
object SkillPackValidator {

    // ---- schema v3 白名单 ----
    // 顶层键（仅放行这些，未识别字段一律拒）。
    val TOP_LEVEL_KEYS = setOf("schemaVersion", "appPackage", "skillName", "skillDescription", "steps", "terminalAssertion", "screens")
    /**
     * Screen-level whitelist: rejectUnknownKeys fails on any other key, so a new screen field
     * needs an entry here as well as handling in parseScreen.
     */
    val SCREEN_KEYS = setOf("screenKey", "title", "description", "arriveFromStep", "arriveToStep", "controls")
    /**
     * Keys allowed on a control; parseScreen requires anchor and role and treats purpose and
     * conditions as optional.
     */
    val CONTROL_KEYS = setOf("anchor", "role", "purpose", "initialState", "defaultEnabled", "conditions", "uiProps")
    /**
     * An anchor may hold only kind and value, and both must be non-blank strings.
     */
    val ANCHOR_KEYS = setOf("kind", "value")

    /** 单屏组件个数上限（超限驳回）。 */
    const val MAX_CONTROLS_PER_SCREEN = 10
    /** 文本槽上限字数（screen.title ≤30 / screen.description ≤200 / control.role ≤30 / control.purpose ≤120 / control.conditions ≤120；超限驳回）。 */
    const val TEXT_SLOT_TITLE = 30
    const val TEXT_SLOT_SCREEN_DESC = 200
    const val TEXT_SLOT_ROLE = 30
    const val TEXT_SLOT_PURPOSE = 120
    const val TEXT_SLOT_CONDITIONS = 120

    /**
     * 观察节点集合：anchor 在此匹配；未命中时控件记为未观察（observed=false）。
     */
    data class ObservedIndex(
        val nodes: List<ObservedNode> = emptyList(),
    )

    /** 单个观察节点。 */
    data class ObservedNode(
        val kind: String = "TEXT",
        val value: String,
        val enabled: Boolean,
        val clickable: Boolean,
        val checked: Boolean,
        val selected: Boolean,
        val focused: Boolean,
        val visible: Boolean = true,
        val className: String? = null,   // CLASS_NAME 锚匹配用
        val resourceId: String? = null,  // ID 锚匹配用
        val text: String? = null,        // TEXT / TEXT_TO_CLICKABLE 锚匹配用
        val desc: String? = null,        // DESC 锚匹配用
        val bounds: List<Number>? = null, // 恰为 4 个数时写入 JSON
        val order: Int = 0,              // 匹配时按此排序
    )

    /** 校验后的技能包。 */
    data class ValidatedSkillPack(
        val appPackage: String,
        val skillName: String,
        val skillDescription: String,
        val sequence: DraftValidator.ValidatedDraft,
        val screens: List<ValidatedScreen>,
    )

    /**
     * A screen that passed validation: arriveFromStep and arriveToStep are either both null or
     * both in 1..stepCount with from ≤ to.
     */
    data class ValidatedScreen(
        val screenKey: String,
        val title: String,
        val description: String?,
        val arriveFromStep: Int?, // 抵达路径起点步号
        val arriveToStep: Int?,
        val controls: List<ValidatedControl>, // 空数组屏 = 零控件合法
    )

    /** 校验后的单个控件（含命中观察节点时的状态与结构字段）。 */
    data class ValidatedControl(
        val anchorKind: String,   // kind 来自 AllowedKeys 闭枚举
        val anchorValue: String,
        val anchorJson: String,   // kind/value（命中时含 bounds）的 JSON
        val role: String,
        val purposeText: String?,
        val initialStateJson: String, // 命中节点的状态 JSON，未命中为 {}
        val defaultEnabled: Boolean?, // 命中节点的 enabled
        val availabilityConditionsText: String?,
        val uiPropsJson: String,
        val observed: Boolean, // 是否命中观察节点
    )

    /**
     * 解析并校验第 [screenIndex] 个屏 [obj]；抵达路径步号须落在 [1, [stepCount]]。
     * 任一规则不成立 → 抛 IllegalArgumentException 携**具体原因串**。
     */
    fun parseScreen(
        obj: JsonElement,
        screenIndex: Int,
        stepCount: Int,
        observed: ObservedIndex,
    ): ValidatedScreen {
        // Every error message starts with this path, e.g. screens[2], then screens[2].title or
        // screens[2].controls[0].anchor deeper down.
        val path = "screens[$screenIndex]"
        val sObj = requireObject(obj, path)
        // The whitelist check runs before any field is read, so an unknown key is reported even
        // when required fields are also missing.
        rejectUnknownKeys(sObj, SCREEN_KEYS, path)

        val screenKey = getRequiredString(sObj, "screenKey", path)
        // The 40-character cap uses String.length, which counts UTF-16 units rather than visible
        // characters.
        if (screenKey.length > 40) {
            throw IllegalArgumentException("$path.screenKey 超过 40 字符")
        }
        // 文本槽上限：screen.title ≤30 / screen.description ≤200
        val title = getRequiredString(sObj, "title", path)
        if (title.length > TEXT_SLOT_TITLE) {
            throw IllegalArgumentException("$path.title 超过 $TEXT_SLOT_TITLE 字")
        }
        // description is optional, but if present it must be a non-blank string; an explicit JSON
        // null is not a JsonPrimitive and fails as "must be a string".
        val description = sObj.get("description")?.let { asNonBlankString(it, "$path.description") }
        if (description != null && description.length > TEXT_SLOT_SCREEN_DESC) {
            throw IllegalArgumentException("$path.description 超过 $TEXT_SLOT_SCREEN_DESC 字")
        }
        // 屏抵达路径 arriveFromStep/arriveToStep：须同时给出（合法步号 且 from≤to）
        val arriveFrom = sObj.get("arriveFromStep")?.let { requireInt(it, "$path.arriveFromStep") }
        val arriveTo = sObj.get("arriveToStep")?.let { requireInt(it, "$path.arriveToStep") }
        // With stepCount=5: from=2 with to absent fails the pairing check, from=0 fails the range
        // check, and from=4, to=3 passes both range checks but fails ordering. With stepCount=0
        // any given pair fails.
        if (arriveFrom != null || arriveTo != null) {
            if (arriveFrom == null || arriveTo == null) {
                throw IllegalArgumentException("$path 抵达路径须同时给出 arriveFromStep/arriveToStep")
            }
            if (arriveFrom !in 1..stepCount) {
                throw IllegalArgumentException("$path.arriveFromStep=$arriveFrom 超出步区间 [1,$stepCount]")
            }
            if (arriveTo !in 1..stepCount) {
                throw IllegalArgumentException("$path.arriveToStep=$arriveTo 超出步区间 [1,$stepCount]")
            }
            if (arriveFrom > arriveTo) {
                throw IllegalArgumentException("$path.arriveFromStep=$arriveFrom 大于 arriveToStep=$arriveTo")
            }
        }

        // controls 缺失或为 null 时按空数组处理
        val controlsJson = (sObj.get("controls") as? JsonArray)
            ?: (if (sObj.get("controls") == null || sObj.get("controls") is JsonNull) JsonArray() else throw IllegalArgumentException("$path.controls 须为数组"))

        val controls = mutableListOf<ValidatedControl>()
        // The count is checked before any control is parsed, so 11 well-formed controls are still
        // rejected.
        if (controlsJson.size() > MAX_CONTROLS_PER_SCREEN) {
            throw IllegalArgumentException("$path 控件数=${controlsJson.size()} 超过上限 $MAX_CONTROLS_PER_SCREEN（请精简）")
        }
        for (i in 0 until controlsJson.size()) {
            val cObj = controlsJson.get(i)
            val cp = "$path.controls[$i]"
            // Each array element must itself be an object; a string or number entry fails here
            // with its own index in the path.
            val co = requireObject(cObj, cp)
            rejectUnknownKeys(co, CONTROL_KEYS, cp)

            // An explicit null anchor gets past this check but fails requireObject on the next
            // line.
            val anchorObj = co.get("anchor") ?: throw IllegalArgumentException("$cp.anchor 必填")
            val aObj = requireObject(anchorObj, "$cp.anchor")
            rejectUnknownKeys(aObj, ANCHOR_KEYS, "$cp.anchor")

            val kind = getRequiredString(aObj, "kind", "$cp.anchor")
            // Only kinds listed in AllowedKeys.KEYS pass, which keeps coordinates and other
            // locators out of the pack.
            if (kind !in AllowedKeys.KEYS) {
                throw IllegalArgumentException("$cp.anchor.kind=$kind 不在定位词表内（禁坐标）")
            }
            val anchorValue = getRequiredString(aObj, "value", "$cp.anchor")

            val role = getRequiredString(co, "role", cp)
            // 文本槽上限：control.role ≤30 / control.purpose ≤120 / control.conditions ≤120
            if (role.length > TEXT_SLOT_ROLE) {
                throw IllegalArgumentException("$cp.role 超过 $TEXT_SLOT_ROLE 字")
            }
            val purpose = co.get("purpose")?.let { asNonBlankString(it, "$cp.purpose") }
            if (purpose != null && purpose.length > TEXT_SLOT_PURPOSE) {
                throw IllegalArgumentException("$cp.purpose 超过 $TEXT_SLOT_PURPOSE 字")
            }
            val conditions = co.get("conditions")?.let { asNonBlankString(it, "$cp.conditions") }
            if (conditions != null && conditions.length > TEXT_SLOT_CONDITIONS) {
                throw IllegalArgumentException("$cp.conditions 超过 $TEXT_SLOT_CONDITIONS 字")
            }

            // 按 kind 在观察节点（按 order 排序）中取首个匹配；未命中时 observed=false。
            var hit: ObservedNode? = null
            // sortedBy is stable, so nodes with equal order keep their list order; the sort is
            // redone for every control.
            for (n in observed.nodes.sortedBy { it.order }) {
                // TEXT_TO_CLICKABLE also matches the node's value field. A kind allowed by
                // AllowedKeys but missing from these branches never matches, so its control is
                // always stored as unobserved.
                val matched = when (kind) {
                    "ID" -> n.resourceId == anchorValue
                    "TEXT" -> n.text == anchorValue
                    "DESC" -> n.desc == anchorValue
                    "CLASS_NAME" -> n.className == anchorValue
                    "TEXT_TO_CLICKABLE" -> (n.text == anchorValue || n.value == anchorValue)
                    else -> false
                }
                if (matched) {
                    hit = n
                    break
                }
            }
            // anchorJson 由 kind/value + 命中节点 bounds 物化
            val anchorJson = JsonObject().apply {
                addProperty("kind", kind)
                addProperty("value", anchorValue)
                // 未命中节点时只含 kind/value。
                hit?.let { n ->
                    if (n.bounds != null && n.bounds.size == 4) {
                        // Bounds of any other length are dropped. toInt truncates, so 10.7 is
                        // written as 10.
                        val arr = JsonArray().apply { n.bounds.forEach { v -> add(v.toInt()) } }
                        add("bounds", arr)
                    }
                }
            }.toString()

            // State flags are always written. text, desc, id and cls are added only when non-null,
            // under the same short names that uiProps uses.
            val initialStateJson = if (hit != null) JsonObject().apply {
                addProperty("enabled", hit.enabled); addProperty("clickable", hit.clickable)
                addProperty("checked", hit.checked); addProperty("selected", hit.selected); addProperty("focused", hit.focused)
                addProperty("visible", hit.visible)
                if (hit.text != null) addProperty("text", hit.text); if (hit.desc != null) addProperty("desc", hit.desc)
                if (hit.resourceId != null) addProperty("id", hit.resourceId); if (hit.className != null) addProperty("cls", hit.className)
                val b = hit.bounds
                if (b != null && b.size == 4) { val ba = JsonArray().apply { b.forEach { v -> add(v.toInt()) } }; add("bounds", ba) }
            }.toString() else "{}"
            // Stays null when no node matched, so "unknown" is kept apart from a node that was
            // observed disabled.
            val defaultEnabled = hit?.enabled

            // uiProps = 命中节点的 cls/id/text/desc/bounds
            val uiPropsJson = if (hit != null) JsonObject().apply {
                // Holds the same structure fields as initialStateJson but none of the state flags.
                if (hit.className != null) addProperty("cls", hit.className)
                if (hit.resourceId != null) addProperty("id", hit.resourceId)
                if (hit.text != null) addProperty("text", hit.text)
                if (hit.desc != null) addProperty("desc", hit.desc)
                val b = hit.bounds
                if (b != null && b.size == 4) { val ba = JsonArray().apply { b.forEach { v -> add(v.toInt()) } }; add("bounds", ba) }
            }.toString() else "{}"

            // Controls keep their input order, so index i here corresponds to controls[i] in error
            // paths.
            controls += ValidatedControl(
                anchorKind = kind,
                anchorValue = anchorValue,
                anchorJson = anchorJson,
                role = role,
                purposeText = purpose,
                initialStateJson = initialStateJson,
                defaultEnabled = defaultEnabled,
                availabilityConditionsText = conditions,
                uiPropsJson = uiPropsJson,
                observed = (hit != null),
            )
        }

        // controls can be empty when the JSON array was empty, missing or null.
        return ValidatedScreen(
            screenKey = screenKey,
            title = title, description = description,
            arriveFromStep = arriveFrom, arriveToStep = arriveTo,
            controls = controls,
        )
    }

    // ---- 小工具 ----
    internal fun requireObject(v: JsonElement, path: String): JsonObject =
        (v as? JsonObject) ?: throw IllegalArgumentException("$path 须为 JSON 对象")
    /**
     * Accepts only JSON numbers with no fractional part. The string "3" fails isNumber, and 2.5
     * gives asInt 2 but asDouble 2.5, so the round-trip comparison rejects it.
     */
    private fun requireInt(v: JsonElement, path: String): Int {
        val prim = v as? JsonPrimitive ?: throw IllegalArgumentException("$path 须为整数")
        if (!prim.isNumber) throw IllegalArgumentException("$path 须为整数")
        val i = prim.asInt
        // 带小数部分的数值不算整数
        if (prim.asDouble != i.toDouble()) throw IllegalArgumentException("$path 须为整数")
        return i
    }
    internal fun rejectUnknownKeys(obj: JsonObject, allowed: Set<String>, path: String) {
        // All offending keys are collected before throwing, so one message names every unknown
        // field at once.
        val unknown = obj.keySet().filterNot { it in allowed }
        if (unknown.isNotEmpty()) {
            // 报错串列出全部未定义字段名，形如 `XX 含未定义字段 A,B（schema v3 白名单外）`。
            throw IllegalArgumentException("$path 含未定义字段 ${unknown.joinToString(",")}（schema v3 白名单外）")
        }
    }
    internal fun getRequiredString(obj: JsonObject, key: String, path: String): String {
        // A missing key produces a "required" error. An explicit null is present, so it reaches
        // asNonBlankString and fails as "must be a string".
        val v = obj.get(key) ?: throw IllegalArgumentException("$path.$key 必填")
        return asNonBlankString(v, "$path.$key")
    }
    internal fun asNonBlankString(v: JsonElement, path: String): String {
        val prim = v as? JsonPrimitive ?: throw IllegalArgumentException("$path 须为字符串")
        if (!prim.isString) throw IllegalArgumentException("$path 须为字符串")
        val s = prim.asString
        // Whitespace-only strings count as blank. An accepted string is returned untrimmed, so the
        // length limits in parseScreen include surrounding spaces.
        if (s.isBlank()) throw IllegalArgumentException("$path 不能为空")
        return s
    }
}
