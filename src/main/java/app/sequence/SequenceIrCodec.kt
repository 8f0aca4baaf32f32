/*
 * Converts SequenceIr to and from JSON with one shared Gson instance and enforces the contract
 * that publishing and parsing both use. parse returns null on any failure instead of throwing.
 */
package app.sequence

import com.google.gson.Gson

/**
 * SequenceIr 的 Gson codec；parse 反序列化后再跑 [isValid] 二次校验，静默丢弃不合法产物。
 */
object SequenceIrCodec {
    val gson = Gson()

    /** 解析校验载荷；任一环节失败返回 null。 */
    fun parse(serialized: String?): SequenceIr? {
        // Null, blank or oversized input is rejected before Gson runs.
        if (serialized.isNullOrBlank() || serialized.length > MAX_BYTES) return null
        val parsed = runCatching { gson.fromJson(serialized, SequenceIr::class.java) }.getOrNull() ?: return null
        // Gson can leave non-null Kotlin fields null when keys are missing, so isValid may throw;
        // a throw counts as invalid.
        return parsed.takeIf { runCatching { isValid(it) }.getOrDefault(false) }
    }

    fun toJson(ir: SequenceIr): String = gson.toJson(ir)

    /** 契约校验：任一失败即拒。 */
    fun isValid(ir: SequenceIr): Boolean = with(ir) {
        if (version != 1) return false
        if (title.isBlank() || title.length > 64) return false
        if (source !in SequenceSources.allowed) return false
        if (steps.size !in 1..MAX_STEPS) return false
        if (appPackage != null && appPackage.length > 120) return false
        // Each step needs a known action, a delay in 0..60000 if one is set, and a well-formed
        // locator if one is present. For example, a CLICK with only x and no y, locator or
        // selector is rejected.
        val indexedSteps = steps.all { step ->
            step.action in SupportedStepActions.validActions &&
                (step.delayMs == null || step.delayMs in 0..MAX_DELAY_MS) &&
                (
                    step.locator == null || (
                        step.locator.kind in SupportedLocatorKinds.validKinds &&
                            step.locator.value.isNotBlank() &&
                            step.locator.fuzziness in listOf("exact", "contains", "fuzzy")
                        )
                    ) &&
                    when (step.action) {
                        "TEXT_INPUT", "CLICK", "LONG_CLICK" ->
                            step.locator != null ||
                                step.params?.selectedSelectorJson != null ||
                                step.params?.selectorCandidatesJson != null ||
                                (step.params?.x != null && step.params?.y != null)
                        "SCRIPT" -> !step.params?.scriptText.isNullOrBlank()
                        else -> true
                    }
        }
        // Size is measured as the character length of the re-serialized JSON, the same limit that
        // parse applies to its input.
        indexedSteps && toJson(this).length <= MAX_BYTES
    }

    private const val MAX_STEPS = 500
    private const val MAX_DELAY_MS = 60_000
    private const val MAX_BYTES = 256_000
}
