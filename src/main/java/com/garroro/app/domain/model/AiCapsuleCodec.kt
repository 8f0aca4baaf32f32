/*
 * Converts capsule payloads to and from JSON and renders a one-line status text. decode parses
 * leniently: missing optional fields take defaults, unknown enum names fall back to PENDING or
 * NONE, and any exception during parsing yields null instead of propagating. encode writes the
 * same member names decode reads. It writes enums by name and leaves out null optional fields.
 * humanLine works only on the payload and never touches JSON.
 */
package com.garroro.app.domain.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object AiCapsuleCodec {
    /**
     * decode uses this as the version when "v" is absent or JSON null.
     */
    const val VERSION = 1

    /** Returns the member, or null when it is absent or a JSON null. */
    private fun JsonObject.nonNull(key: String): JsonElement? {
        val v = get(key)
        return if (v is JsonNull) null else v
    }

    /**
     * asString throws for an object member; inside decode that exception becomes a null result or
     * a dropped step.
     */
    private fun JsonObject.str(key: String): String? = nonNull(key)?.asString

    /** Returns null when the JSON is malformed or lacks a flow id, steps or step keys. */
    fun decode(json: String): AiCapsulePayload? = runCatching {
        val obj = JsonParser.parseString(json).asJsonObject
        // A non-numeric "v" throws here, so decode returns null.
        val version = obj.nonNull("v")?.asInt ?: VERSION
        val flowId = obj.str("flowId").orEmpty()
        // An absent or blank kind becomes "note_upload", which humanLine later passes to titleOf.
        val kind = obj.str("kind").orEmpty().ifBlank { "note_upload" }
        val bodyText = obj.str("bodyText").orEmpty()
        val appPackage = obj.str("appPackage")
        // This return exits decode itself, not just the lambda, so a payload without a steps array
        // yields null.
        val stepsArr = obj.getAsJsonArray("steps") ?: return null
        // Each element is parsed in its own runCatching. For example, with one object element and
        // one number element, the number throws and is dropped, leaving one step.
        val steps = stepsArr.mapNotNull { el ->
            runCatching {
                val s = el.asJsonObject
                AiCapsuleStep(
                    key = s.str("key").orEmpty(),
                    label = s.str("label").orEmpty(),
                    status = s.str("status")?.let { name ->
                        AiCapsuleStepStatus.entries.firstOrNull { it.name == name }
                    } ?: AiCapsuleStepStatus.PENDING,
                    detail = s.str("detail").orEmpty(),
                )
            }.getOrNull()
        }
        // The check runs after bad elements are dropped, so a blank flowId, no surviving step, or
        // any surviving step with a blank key rejects the whole payload.
        if (flowId.isBlank() || steps.isEmpty() || steps.any { it.key.isBlank() }) return null
        val c = obj.get("consent") as JsonObject?
        val consent = AiCapsuleConsent(
            state = c?.str("state")?.let { name ->
                AiCapsuleConsentState.entries.firstOrNull { it.name == name }
            } ?: AiCapsuleConsentState.NONE,
            text = c?.str("text").orEmpty().ifBlank {
                "笔记文本与 OCR 文字将发送给你配置的 DeepSeek Key 解析；图片默认仅存本机，只有视觉解析触发时才发送降采样图"
            },
            confirmText = c?.str("confirmText").orEmpty().ifBlank { "继续" },
            cancelText = c?.str("cancelText").orEmpty().ifBlank { "取消" },
        )
        // When terminal is present, missing booleans read as false and a missing draftStepCount
        // reads as 0.
        val t = obj.get("terminal") as JsonObject?
        val terminal = t?.let {
            AiCapsuleTerminal(
                success = it.nonNull("success")?.asBoolean ?: false,
                summary = it.str("summary").orEmpty(),
                manualFallback = it.nonNull("manualFallback")?.asBoolean ?: false,
                noteId = it.str("noteId"),
                sequenceId = it.str("sequenceId"),
                draftStepCount = it.nonNull("draftStepCount")?.asInt ?: 0,
            )
        }
        AiCapsulePayload(
            v = version,
            flowId = flowId,
            steps = steps,
            consent = consent,
            kind = kind,
            bodyText = bodyText,
            appPackage = appPackage,
            terminal = terminal,
        )
    }.getOrNull()

    /**
     * The consent block and bodyText are always written, so decode never needs its consent
     * defaults for encoded output unless a text is blank.
     */
    fun encode(payload: AiCapsulePayload): String {
        val root = JsonObject()
        root.addProperty("v", payload.v)
        root.addProperty("flowId", payload.flowId)
        root.addProperty("kind", payload.kind)
        root.add("steps", JsonArray().apply {
            for (step in payload.steps) {
                add(JsonObject().apply {
                    addProperty("key", step.key)
                    addProperty("label", step.label)
                    addProperty("status", step.status.name)
                    addProperty("detail", step.detail)
                })
            }
        })
        root.add("consent", JsonObject().apply {
            addProperty("state", payload.consent.state.name)
            addProperty("text", payload.consent.text)
            addProperty("confirmText", payload.consent.confirmText)
            addProperty("cancelText", payload.consent.cancelText)
        })
        root.addProperty("bodyText", payload.bodyText)
        payload.appPackage?.let { root.addProperty("appPackage", it) }
        payload.terminal?.let {
            root.add("terminal", JsonObject().apply {
                addProperty("success", it.success)
                addProperty("summary", it.summary)
                addProperty("manualFallback", it.manualFallback)
                it.noteId?.let { id -> addProperty("noteId", id) }
                it.sequenceId?.let { sid -> addProperty("sequenceId", sid) }
                addProperty("draftStepCount", it.draftStepCount)
            })
        }
        return root.toString()
    }

    /**
     * The priority order is: terminal summary first, then the first FAILED step, then the first
     * RUNNING step, otherwise the bare title.
     */
    fun humanLine(payload: AiCapsulePayload): String {
        val title = AiCapsulePayload.titleOf(payload.kind)
        payload.terminal?.let { return "$title · ${it.summary}" }
        payload.steps.firstOrNull { it.status == AiCapsuleStepStatus.FAILED }
            ?.let { step ->
                val suffix = if (step.detail.isBlank()) "" else "：${step.detail}"
                return "$title · ${step.label}失败$suffix"
            }
        payload.steps.firstOrNull { it.status == AiCapsuleStepStatus.RUNNING }
            ?.let { return "$title · ${it.label}" }
        return title
    }
}
