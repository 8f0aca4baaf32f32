/*
 * Turns one raw reply from the driver model into a DriverTurnResult, checking every id the model
 * mentions against the lookup maps held in PreparedTurn. The reply is trimmed, unwrapped from a
 * code fence and parsed as one JSON object. A reply that is empty or not an object returns a
 * degraded result at once. After that, the screen, controls, annotations, actionPlan, verdict and
 * capabilities sections are each read on their own: a missing or wrong-typed section is ignored,
 * and each bad entry is skipped silently. The object keeps no state between calls.
 */
package com.garroro.app.data.explore

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import app.crawl.Action
import app.crawl.Capability
import app.crawl.Directive
import app.crawl.DriverControlRole
import app.crawl.DriverTurnInput
import app.crawl.DriverTurnResult
import driver.Importance
import app.crawl.NodeAnnotation

/**
 * 把驱动模型返回的 JSON 解析成一轮驱动结果。
 */
object TurnParser {

    /**
     * Priorities are matched against these entry names without regard to case.
     */
    private val importanceLevels = Importance.entries

    /**
     * An annotation must use one of these designations, in any case, or it is dropped; the stored
     * value is the uppercase form.
     */
    private val designations = listOf("CONST", "VAR", "UNKNOWN")

    /** 把一条模型响应解析成一轮驱动结果 */
    fun parse(content: String, prepared: PreparedTurn): DriverTurnResult {
        val json = content.trim()
        // 去掉外层 ``` 代码块
        val stripped = if (json.startsWith("```")) {
            // Example: "```json\n{...}\n```" loses the opening fence and the language tag up to
            // the first newline, then the closing fence. A fence with no newline after it gives
            // "", which hits the empty-response branch below.
            json.removePrefix("```").substringAfter('\n', "").substringBeforeLast("```").trim()
        } else {
            json
        }
        if (stripped.isEmpty()) return DriverTurnResult(degraded = true, degradedReason = "响应为空")

        val root = try {
            // A reply that parses but is an array or primitive makes asJsonObject throw, so it
            // lands in the same degraded branch as malformed JSON.
            JsonParser.parseString(stripped).asJsonObject
        } catch (e: Throwable) {
            return DriverTurnResult(degraded = true, degradedReason = "响应不是 JSON 对象")
        }

        val screen = root.get("screen").obj()
        val screenTitle = cleaned(screen?.stringField("title"), 30)
        val screenDescription = cleaned(screen?.stringField("description"), 200)

        // 控件语义：按 id 映射到控件编号，去重，丢弃全空的条目
        val controls = ArrayList<DriverControlRole>()
        val controlIds = prepared.controlIds
        if (root.get("controls") is JsonArray) {
            root.get("controls").asJsonArray.forEach { element ->
                val control = element.obj() ?: return@forEach
                // The cap only skips further entries and does not break the loop, so at most 12
                // controls are kept.
                if (controls.size >= 12) return@forEach
                val id = control.stringField("id")?.trimmedOrNull().orEmpty()
                val ref = controlIds[id] ?: return@forEach
                // When two entries map to the same control index, the first one wins.
                if (controls.any { it.nodeIndex == ref }) return@forEach
                val role = cleaned(control.stringField("role"), 30)
                val purpose = cleaned(control.stringField("purpose"), 120)
                val conditions = cleaned(control.stringField("conditions"), 120)
                // An entry that carries only a valid id adds nothing, because all three text
                // fields are empty.
                if (role == null && purpose == null && conditions == null) return@forEach
                controls.add(DriverControlRole(ref, role, purpose, conditions))
            }
        }

        // 标注：TEXT 按文本 id 解析，CONTROL 只接受可编辑控件的 id
        val textIds = prepared.textIds
        val textKs = textIds.values.toSet()
        val controlKs = controlIds.values.toSet()
        val annotations = ArrayList<NodeAnnotation>()
        if (root.get("annotations") is JsonArray) {
            root.get("annotations").asJsonArray.forEach { element ->
                val annotation = element.obj() ?: return@forEach
                if (annotations.size >= 24) return@forEach
                val kind = annotation.stringField("type")?.trimmedOrNull().orEmpty()
                val type = when {
                    kind.equals("TEXT", ignoreCase = true) -> "TEXT"
                    kind.equals("CONTROL", ignoreCase = true) -> "CONTROL"
                    else -> return@forEach
                }
                val id = annotation.stringField("id")?.trimmedOrNull().orEmpty()
                val ref = if (type == "TEXT") {
                    textIds[id]
                } else {
                    // A CONTROL annotation needs an id that is in controlIds and also in
                    // editableControlIds.
                    controlIds[id]?.takeIf { id in prepared.editableControlIds }
                }
                if (ref == null) return@forEach
                if (if (type == "TEXT") ref !in textKs else ref !in controlKs) return@forEach
                // Duplicates are keyed on type plus index, so TEXT and CONTROL entries with the
                // same number can both stay.
                if (annotations.any { it.type == type && it.ref == ref }) return@forEach
                val rawDesignation = annotation.stringField("designation")?.trimmedOrNull().orEmpty()
                val designation = designations.find { it.equals(rawDesignation, ignoreCase = true) }
                    ?: return@forEach
                val role = cleaned(annotation.stringField("role"), 30)
                // Only JSON numbers count. A string "0.8" gives null, and 1.7 is clamped to 1.0.
                val confidence = (annotation.get("confidence") as? JsonPrimitive)
                    ?.takeIf { it.isNumber }
                    ?.asDouble
                    ?.coerceIn(0.0, 1.0)
                annotations.add(NodeAnnotation(type, ref, designation, role, confidence))
            }
        }

        // 行动计划：id 必须命中允许集合、同一动作只取首次、MUST 最多保留两条，多余的降为 COULD
        val actions = ArrayList<Directive>()
        // Deduplication uses action.key(), so two ids that resolve to the same action keep only
        // the first.
        val planIds = HashSet<String>()
        if (root.get("actionPlan") is JsonArray) {
            root.get("actionPlan").asJsonArray.forEach { element ->
                val obj = element.obj() ?: return@forEach
                val id = obj.stringField("id")?.trimmedOrNull().orEmpty()
                val action = prepared.actionIds[id] ?: return@forEach
                if (!planIds.add(action.key())) return@forEach
                val priorityRaw = obj.stringField("priority")?.trimmedOrNull().orEmpty()
                val priority = importanceLevels.find { it.name.equals(priorityRaw, ignoreCase = true) }
                    ?: Importance.COULD
                val reason = cleaned(obj.stringField("reason"), 60)
                actions.add(Directive(action.key(), priority, reason))
            }
        }
        val capped = ArrayList<Directive>(actions.size)
        var mustCount = 0
        // Order is kept. Example: MUST, MUST, MUST, COULD becomes MUST, MUST, COULD, COULD.
        actions.forEach { directive ->
            var value = directive
            if (value.priority == Importance.MUST) {
                mustCount++
                if (mustCount > 2) {
                    value = Directive(directive.actionKey, Importance.COULD, directive.reason)
                }
            }
            capped.add(value)
        }

        var stop = false
        var stopReason: String? = null
        if (root.get("verdict") is JsonObject) {
            val verdict = root.get("verdict").asJsonObject
            val verdictKey = verdict.stringField("decision")?.trimmedOrNull().orEmpty()
            // Only "stop" in any case sets stop; any other decision leaves it false. A stop with
            // no reason has a null stopReason.
            if (verdictKey.equals("stop", ignoreCase = true)) {
                stop = true
                stopReason = cleaned(verdict.stringField("reason"), 80)
            }
        }

        val validStateIds = HashSet<String>()
        // Capability screens may point only to the current state or to screens already discovered.
        validStateIds.add(prepared.input.stateId)
        prepared.input.context.discovered.forEach { validStateIds.add((it as app.crawl.DriverScreenBrief).stateId) }
        val capabilities = ArrayList<Capability>()
        if (root.get("capabilities") is JsonArray) {
            root.get("capabilities").asJsonArray.forEach { element ->
                val capability = element.obj() ?: return@forEach
                // The cap is checked before the key is derived, so at most 6 capabilities are
                // kept.
                if (capabilities.size >= 6) return@forEach
                val name = capability.stringField("name")?.trimmedOrNull()?.takeIf { it.isNotEmpty() }
                    ?.let { truncate(24, it) } ?: return@forEach
                val rawKey = capability.stringField("key")?.trimmedOrNull().orEmpty()
                // Example: "Login Flow!" becomes "loginflow". isLetterOrDigit is Unicode-aware, so
                // CJK characters are kept.
                var key = rawKey.lowercase()
                    .filter { it.isLetterOrDigit() || it == '|' || it == '_' || it == '-' }
                    .take(48)
                // key 为空或不含任何字母数字时，改用 name 派生
                if (key.isBlank() || key.none { it.isLetterOrDigit() }) {
                    val nameSlug = name.filter { it.isLetterOrDigit() }.take(24)
                    // Example: the name "Log in" gives "capability|Login", because the slug is not
                    // lowercased. A name with no letters or digits gives "capability|unknown".
                    key = if (nameSlug.isBlank()) "capability|unknown" else "capability|$nameSlug"
                }
                // The check runs on the final key, so a derived key that clashes with an earlier
                // one drops this entry.
                if (capabilities.any { it.key == key }) return@forEach
                val summary = cleaned(capability.stringField("summary"), 80)
                val screens = ArrayList<String>()
                if (capability.get("screens") is JsonArray) {
                    capability.get("screens").asJsonArray.forEach { raw ->
                        val stateId = (raw as? JsonPrimitive)?.asString?.trim().orEmpty()
                        if (stateId in validStateIds) screens.add(stateId)
                    }
                }
                capabilities.add(Capability(key, name, summary, screens.distinct()))
            }
        }

        // A stop verdict is not counted, so a reply that only says stop gives interpreted = false
        // with stop = true.
        val hasContent = screenTitle != null || screenDescription != null || controls.isNotEmpty() ||
            annotations.isNotEmpty() || capped.isNotEmpty() || capabilities.isNotEmpty()

        return DriverTurnResult(
            screenTitle = screenTitle,
            screenDescription = screenDescription,
            controls = controls,
            annotations = annotations,
            actions = capped,
            stop = stop,
            stopReason = stopReason,
            capabilities = capabilities,
            interpreted = hasContent,
        )
    }

    /**
     * Returns null for a missing field, an object, an array or a number, so ids sent as numbers
     * never match.
     */
    private fun JsonObject.stringField(key: String): String? = get(key).str()

    /**
     * This always returns the trimmed string; the null seen by callers comes only from their safe
     * call on a null receiver.
     */
    private fun String.trimmedOrNull(): String? = trim()

    private fun JsonElement?.obj(): JsonObject? = this as? JsonObject

    private fun JsonElement?.str(): String? = (this as? JsonPrimitive)?.takeIf { it.isString }?.asString

    /**
     * 预处理后的一轮输入。
     */
    data class PreparedTurn(
        val input: DriverTurnInput,
        val actionIds: LinkedHashMap<String, Action>,
        val controlIds: LinkedHashMap<String, Int>,
        val textIds: LinkedHashMap<String, Int>,
        val editableControlIds: HashSet<String>,
        val userText: String,
    )

    /**
     * Null, empty or whitespace-only input gives null, so optional text fields stay unset and do
     * not count as content.
     */
    private fun cleaned(raw: String?, max: Int): String? {
        val value = raw?.trimmedOrNull() ?: return null
        if (value.isEmpty()) return null
        return truncate(max, value)
    }

    /**
     * Length is counted in UTF-16 code units, and a non-positive max gives "".
     */
    fun truncate(max: Int, value: String): String {
        if (max <= 0) return ""
        return if (value.length <= max) value else value.take(max)
    }

    /** 控件标签回退链：reference → desc → 类名末段；都为空时用“控件” */
    fun resolveLabel(reference: String?, desc: String?, classTail: String): String {
        // isBlank makes whitespace-only values fall through to the next candidate.
        val primary = reference?.takeIf { !it.isBlank() }
        val secondary = desc?.takeIf { !it.isBlank() }
        if (primary != null) return primary
        if (secondary != null) return secondary
        // Example: "android.widget.Button" gives "Button". A name with no dot is used whole, and
        // one ending in '.' gives a blank tail and so the default label.
        val tail = classTail.substringAfterLast('.', classTail)
        return if (tail.isBlank()) "控件" else tail
    }

}
