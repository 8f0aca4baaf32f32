/*
 * Turns the action list of a CrawlPath into a schema-version-2 script JSON and hands its text to
 * DraftValidator, returning that validator's Result. build maps each action to a step through
 * buildActionStep, derives one terminal assertion from the path's final screen with locatorData,
 * then wraps both with the package and title. Any action without a storable form fails the whole
 * build rather than being dropped.
 */
package app.crawl

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garroro.app.data.explore.DraftValidator

/**
 * 把 CrawlPath 落为脚本 JSON（actionType:CLICK/LONG_CLICK/SCROLL +
 * locatorHint{kind,value,fuzziness}），并交 [DraftValidator] 校验。
 */
object CrawlScriptBuilder {

    /** 单个脚本最多落库的动作数。 */
    private const val MAX_ACTIONS = 20

    /**
     * Checks run in this order: a blank package fails first, then the path is cut to MAX_ACTIONS
     * before the emptiness check. So a 25-action path keeps actions 1–20, and a Back at position
     * 22 no longer causes failure.
     */
    fun build(appPackage: String, title: String, path: CrawlPath): Result<DraftValidator.ValidatedDraft> {
        if (appPackage.isBlank()) return Result.failure(IllegalArgumentException("appPackage 为空"))
        val actions = path.actions.take(MAX_ACTIONS)
        if (actions.isEmpty()) return Result.failure(IllegalArgumentException("结论路径为空"))

        val steps = JsonArray()
        for (action in actions) {
            val step = when (action) {
                is Action.Tap -> buildActionStep("CLICK", action.target)
                is Action.LongPress -> buildActionStep("LONG_CLICK", action.target)
                Action.Scroll -> JsonObject().apply { addProperty("actionType", "SCROLL") }
                // A null step returns failure naming the action key, and no partial script is
                // produced. Null comes from Back, or from a Tap or LongPress whose target has no
                // selector.
                Action.Back -> null  // Back 没有可落库的动作类型
            } ?: return Result.failure(IllegalArgumentException("动作不可落库：${action.key()}"))
            steps.add(step)
        }
        // 终点断言：优先 activity → ACTIVITY；否则该屏首个文本 → TEXT_PRESENT；
        // 再否则首个 resourceId → CONTROL_PRESENT；都没有则 PKG_FOREGROUND。
        val terminalAssertion = path.terminalScreen.run {
            when {
                // The activity wins over node content. A text assertion keeps at most 30
                // characters of the first non-blank node text.
                activity != null && activity.isNotBlank() -> locatorData("ACTIVITY", activity)
                else -> nodes.asSequence().mapNotNull { it.text?.takeIf(String::isNotBlank) }.firstOrNull()
                    ?.let { locatorData("TEXT_PRESENT", it.take(30)) }
                    ?: nodes.asSequence().mapNotNull { it.resourceId }.firstOrNull()
                        ?.let { locatorData("CONTROL_PRESENT", it) }
                    ?: locatorData("PKG_FOREGROUND", packageName)
            }
        }
        val obj = JsonObject().apply {
            addProperty("schemaVersion", 2)
            addProperty("appPackage", appPackage)
            // A blank title is replaced by a generated one that embeds the package.
            addProperty("title", title.ifBlank { "自主探索 $appPackage" })
            add("steps", steps)
            add("terminalAssertion", terminalAssertion)
        }
        // 交 DraftValidator 校验
        return DraftValidator.validateDraft(obj.toString()) { true }
    }

    /** 把点击类动作落为步骤 JSON；目标无 locator → null（该步不可落库）。 */
    fun buildActionStep(actionType: String, target: ActionTarget): JsonObject? {
        // The kind and value come straight from the target's selector, and fuzziness is always
        // written as exact.
        val locator = target.selector() ?: return null
        return JsonObject().apply {
            addProperty("actionType", actionType)
            add("locatorHint", JsonObject().apply {
                addProperty("kind", locator.kind)
                addProperty("value", locator.value)
                addProperty("fuzziness", "exact")
            })
        }
    }

    /**
     * Unlike action steps, assertion locators carry only kind and value, with no fuzziness field.
     */
    fun locatorData(kind: String, value: String): JsonObject = JsonObject().apply {
        addProperty("kind", kind)
        addProperty("value", value)
    }
}
