package app.agent.aiui

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/** 动作白名单与 locator / 参数字段的纯校验逻辑。 */
object AiUiActArgParser {

    // 允许的 locator kind 白名单。
    private val LOCATOR_KINDS = setOf("text", "desc", "id", "className")
    internal val DIRECTIONS = setOf("up", "down", "left", "right")

    /** 白名单动作。 */
    internal val ALLOWED_ACTIONS = setOf("click", "long_click", "swipe", "input_text", "back", "home")

    internal val ACTION_LABELS: Map<String, String> = mapOf(
        "click" to "点击", "long_click" to "长按", "swipe" to "滑动",
        "input_text" to "输入文本", "back" to "按返回键", "home" to "按 Home 键",
    )

    /**
     * Absent is kept separate from Err so an omitted optional locator passes while a malformed one
     * is rejected.
     */
    internal sealed interface LocatorResult {
        data class Ok(val locator: Action.Locator) : LocatorResult
        data class Err(val reason: String) : LocatorResult
        data object Absent : LocatorResult
    }

    /**
     * 对可选字段 `locator` 进行校验；缺失 / `null` 视为 [LocatorResult.Absent]。
     * 不合法（非对象 / 含未知字段 / 缺少 kind 或 value / kind 不在白名单 / value 含非法字符 / 含表达式语法 / 空串）统一返回 [LocatorResult.Err]。
     */
    internal fun parseLocator(obj: JsonElement?): LocatorResult {
        // A missing key and an explicit JSON null are treated the same.
        if (obj == null || obj is JsonNull) return LocatorResult.Absent
        val map = obj as? JsonObject ?: return LocatorResult.Err("locator 必须是对象")
        // Any key other than kind and value is rejected. Keys are sorted so the error text is
        // stable.
        val extra = map.keySet() - setOf("kind", "value")
        if (extra.isNotEmpty()) return LocatorResult.Err("locator 存在未知字段：${extra.sorted().joinToString(",")}")
        // A missing or null kind is an error here, unlike an absent locator.
        val kind = when (val r = readStringField(map, "kind", 20)) {
            is StringArgResult.Ok -> r.value
            is StringArgResult.Err -> return LocatorResult.Err(r.reason)
            is StringArgResult.Absent -> return LocatorResult.Err("locator.kind 缺失")
        }
        if (kind !in LOCATOR_KINDS) return LocatorResult.Err("locator.kind 不在白名单：$kind")
        val value = when (val r = readStringField(map, "value", 200)) {
            is StringArgResult.Ok -> r.value
            is StringArgResult.Err -> return LocatorResult.Err(r.reason)
            is StringArgResult.Absent -> return LocatorResult.Err("locator.value 缺失")
        }
        // readStringField has already trimmed the value, so whitespace-only input is rejected. The
        // 200-character limit counts the untrimmed text.
        if (value.isBlank()) return LocatorResult.Err("locator.value 不能为空")
        if (value.contains('(')) return LocatorResult.Err("locator.value 不允许表达式语法（含括号）")
        // Rejects C0 controls and DEL, including tabs or newlines left inside after trimming.
        if (value.any { it.code < 0x20 || it.code == 0x7F }) {
            return LocatorResult.Err("locator.value 含非法控制字符")
        }
        return LocatorResult.Ok(Action.Locator(kind, value))
    }

    // --- 解析工具 ---

    // 整数字段须为 0..8192 内的整数，含小数部分的数值按非法返回错误。
    internal sealed interface IntArgResult {
        data object Absent : IntArgResult
        data class Ok(val value: Int) : IntArgResult
        data class Err(val reason: String) : IntArgResult
    }

    internal fun readIntField(p: JsonObject, field: String): IntArgResult {
        val v = p.get(field) ?: return IntArgResult.Absent
        if (v is JsonNull) return IntArgResult.Absent
        // Only JSON numbers are accepted; the numeric string "5" is rejected.
        if (v !is JsonPrimitive || !v.asJsonPrimitive.isNumber) return IntArgResult.Err("$field 必须是整数")
        val d = v.asDouble
        val l = d.toLong()
        // Rejects fractions: 3.0 gives 3, but 3.5 fails. Huge values saturate in toLong() and then
        // fail the range check.
        if (d != l.toDouble()) return IntArgResult.Err("$field 必须是整数")
        if (l !in 0L..8192L) return IntArgResult.Err("$field 超出范围 0..8192")
        return IntArgResult.Ok(l.toInt())
    }

    internal sealed interface StringArgResult {
        data object Absent : StringArgResult
        data class Ok(val value: String) : StringArgResult
        data class Err(val reason: String) : StringArgResult
    }

    internal fun readStringField(p: JsonObject, field: String, maxLength: Int): StringArgResult {
        val v = p.get(field) ?: return StringArgResult.Absent
        if (v is JsonNull) return StringArgResult.Absent
        // Numbers and booleans are not turned into strings.
        if (v !is JsonPrimitive || !v.asJsonPrimitive.isString) return StringArgResult.Err("$field 必须是字符串")
        val s = v.asString
        if (s.length > maxLength) return StringArgResult.Err("$field 超过 $maxLength 字符")
        return StringArgResult.Ok(s.trim())
    }
}
