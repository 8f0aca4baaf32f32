package com.garroro.app.data.explore

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** Signatures of explore events: the parts joined with '|', a null part written as empty. */
object CleanupHelper {
    fun buildSignature(vararg parts: Any?): String = parts.joinToString("|") { it?.toString().orEmpty() }

    /** A failure attribution: one of [VERDICTS] and the model's short reason. */
    data class VerdictResult(val verdict: String, val reason: String?)

    /** The verdicts the attribution prompt allows. */
    private val VERDICTS = setOf("TRANSIENT", "DEVICE_EVIDENCE", "STALE", "UNKNOWN")

    /**
     * Reads the model's reply `{"verdict": …, "reason": …}` (the outermost braces of [content]); a
     * reply without that object, or with a verdict outside [VERDICTS], is UNKNOWN.
     */
    fun parse(content: String): VerdictResult {
        val start = content.indexOf('{')
        val end = content.lastIndexOf('}')
        val obj = if (start >= 0 && end > start) {
            runCatching { JsonParser.parseString(content.substring(start, end + 1)).asJsonObject }.getOrNull()
        } else {
            null
        } ?: return VerdictResult("UNKNOWN", null)
        val verdict = runCatching { CloseButtonFinder.readNonBlank(obj, "verdict")?.trim()?.uppercase() }.getOrNull()
        val reason = runCatching { CloseButtonFinder.readNonBlank(obj, "reason")?.trim() }.getOrNull()
        return VerdictResult(if (verdict in VERDICTS) verdict!! else "UNKNOWN", reason)
    }

    /** The stored attribution (attributionJson): verdict, reason and the action derived from it. */
    fun buildRecord(verdict: VerdictResult, action: String?): String =
        JsonObject().apply {
            addProperty("verdict", verdict.verdict)
            verdict.reason?.let { addProperty("reason", it) }
            action?.let { addProperty("action", it) }
        }.toString()
}
