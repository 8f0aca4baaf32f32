package com.garroro.app.data.explore

import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.SelectorCandidate
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.RecordingLocatorCodec
import com.garroro.app.service.RecordingLocatorCodec.escapeJs
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Turns an explore step's locator hint ({kind, value, fuzziness} JSON) into engine selector
 * expressions and action scripts.
 */
object LocatorResolver {

    /** A step's locator: kind is one of [SelectorCandidate.Kind]'s names; only exact matching is built. */
    data class LocatorHint(val kind: String, val value: String, val fuzziness: String?)

    /** The action script for a step, or why none could be built. */
    data class ResolvedAction(val code: String?, val reason: String?)

    /** Null when the step has no hint, or the hint is not an object with a kind and a non-blank value. */
    fun parseLocatorHint(step: ExplorerStepEntity): LocatorHint? {
        val raw = step.locatorHintJson?.takeIf { it.isNotBlank() } ?: return null
        val obj = runCatching { JsonParser.parseString(raw) }.getOrNull() as? JsonObject ?: return null
        val kind = obj["kind"]?.takeIf { it.isJsonPrimitive }?.asString ?: return null
        val value = obj["value"]?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() } ?: return null
        val fuzziness = obj["fuzziness"]?.takeIf { it.isJsonPrimitive }?.asString
        return LocatorHint(kind, value, fuzziness)
    }

    /** Null when the hint's kind is not in the selector vocabulary. */
    fun toSelectorCandidate(hint: LocatorHint): SelectorCandidate? {
        val kind = runCatching { SelectorCandidate.Kind.valueOf(hint.kind) }.getOrNull() ?: return null
        return SelectorCandidate(kind = kind, value = hint.value, score = 100)
    }

    /** The selector for the hint, e.g. `text("OK")`; a class name is matched whole. */
    fun selectorExpression(hint: LocatorHint): String {
        val value = escape(hint.value)
        return when (hint.kind) {
            "ID" -> "id(\"$value\")"
            "DESC" -> "desc(\"$value\")"
            "CLASS_NAME" -> "className(\"$value\")"
            // An expression yielding the node is used as it is.
            "TEXT_TO_CLICKABLE" -> hint.value
            else -> "text(\"$value\")"
        }
    }

    /** Escapes text for a double-quoted script string literal. */
    fun escape(text: String): String = text.escapeJs()

    /**
     * The click script of a CLICK step: finds the node (two tries), throws AUTO_LOCATOR_NOT_FOUND
     * when absent and AUTO_CLICK_REJECTED when the click is refused. A non-blank appPackage limits
     * the search to that package.
     */
    fun resolveAction(step: ExplorerStepEntity, appPackage: String): ResolvedAction {
        if (step.actionType != ActionType.CLICK) return ResolvedAction(null, "非 CLICK 步")
        val hint = parseLocatorHint(step) ?: return ResolvedAction(null, "缺少 locatorHint")
        val candidate = toSelectorCandidate(hint)
            ?: return ResolvedAction(null, "定位 kind 不在词表内：${hint.kind}")
        val finder = if (candidate.kind == SelectorCandidate.Kind.TEXT_TO_CLICKABLE) {
            candidate.value
        } else {
            val scoped = if (appPackage.isBlank()) "" else ".packageName(\"${escape(appPackage)}\")"
            selectorExpression(hint) + scoped + ".findOne(2500)"
        }
        return ResolvedAction(
            "var __n = null; for (var __i = 0; __i < 2 && __n == null; __i++) { if (__i > 0) sleep(600); __n = " +
                finder +
                "; } if (!__n) { throw new Error(\"AUTO_LOCATOR_NOT_FOUND\"); } if (__n.click() === false) { throw new Error(\"AUTO_CLICK_REJECTED\"); }",
            null,
        )
    }
    /** A step's locator as exported: its hint, with a missing fuzziness read as "exact". */
    data class Locator(val kind: String, val value: String, val fuzziness: String)

    /** The clicker action a step becomes (selector mode, its hint as the selected selector), or why not. */
    data class LocatedAction(val action: UserAction?, val error: String?)

    fun resolveLocator(step: ExplorerStepEntity): Locator? =
        parseLocatorHint(step)?.let { Locator(it.kind, it.value, it.fuzziness ?: "exact") }

    /** True when a TEXT_TO_CLICKABLE value is a script expression (e.g. `text("OK").findOne()`), not plain text. */
    fun isExpression(value: String): Boolean = Regex("^\\s*[A-Za-z_$][\\w$]*\\s*\\(").containsMatchIn(value)

    /** The script expression finding the node of a scroll step's hint; null when the kind is not in the vocabulary. */
    fun resolveScrollJs(step: ExplorerStepEntity): String? {
        val hint = parseLocatorHint(step) ?: return null
        toSelectorCandidate(hint) ?: return null
        return selectorExpression(hint)
    }

    /**
     * The step as a selector-mode clicker action in [appPackage]: the locator and the delivered
     * selector both come from the step's hint.
     */
    fun resolveLocatedAction(step: ExplorerStepEntity, appPackage: String): LocatedAction {
        val hint = parseLocatorHint(step) ?: return LocatedAction(null, "缺少 locatorHint")
        val candidate = toSelectorCandidate(hint)
            ?: return LocatedAction(null, "定位 kind 不在词表内：${hint.kind}")
        val selectorJson = RecordingLocatorCodec.toJson(candidate)
            ?: return LocatedAction(null, "选择器序列化失败")
        return LocatedAction(
            UserAction(
                actionType = step.actionType,
                targetText = hint.value.takeIf { candidate.kind == SelectorCandidate.Kind.TEXT },
                targetId = hint.value.takeIf { candidate.kind == SelectorCandidate.Kind.ID },
                targetClassName = hint.value.takeIf { candidate.kind == SelectorCandidate.Kind.CLASS_NAME },
                targetContentDescription = hint.value.takeIf { candidate.kind == SelectorCandidate.Kind.DESC },
                coordinateX = 0f,
                coordinateY = 0f,
                timestamp = 0L,
                packageName = appPackage.takeIf { it.isNotBlank() },
                activityName = step.expectedActivity,
                inputText = step.inputText,
                locatorMode = LocatorMode.SELECTOR,
                selectedSelectorJson = selectorJson,
            ),
            null,
        )
    }
}
