/*
 * Checks an explorer map payload string by hand and turns the first problem found into a failed
 * Result. validatePayload parses the text and requires a JSON object whose schemaVersion is 1. It
 * then checks nodes, edges and assertions in that order, and stops at the first error. The two
 * private extensions hold the shared rule that each array must exist, be non-empty and contain
 * only objects with non-blank required string fields.
 */
package com.garroro.app.data.explore

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * 模块地图 payload 校验器（轻量、NOT 实现为 JSON Schema）。
 * 遇到第一个错误即以 IllegalArgumentException 失败，消息形如 `edges[0].from 必填` / `edges 不能为空`。
 */
internal object ExplorerPayloadValidator {
    fun validatePayload(payloadJson: String): Result<Unit> {
        // runCatching also turns parse errors, and type errors from getAsJsonArray or asInt, into
        // a failure Result.
        return runCatching {
            val root = JsonParser.parseString(payloadJson)
            require(root is JsonObject) { "payload 须为 JSON 对象" }
            val rootObject = root.asJsonObject
            // A missing schemaVersion becomes -1, so it fails here the same way a wrong number
            // does.
            require((rootObject.get("schemaVersion")?.asInt ?: -1) == 1) { "schemaVersion 须为 1" }
            rootObject.getAsJsonArray("nodes").validateRequiredFields("nodes", "id", "label")
            rootObject.getAsJsonArray("edges").validateEdges()
            rootObject.getAsJsonArray("assertions").validateRequiredFields("assertions", "id", "kind")
        }
    }

    private fun JsonArray?.validateRequiredFields(name: String, vararg fields: String) {
        // A missing key and an empty array both give the same "不能为空" message.
        val items = this ?: throw IllegalArgumentException("$name 不能为空")
        require(items.size() > 0) { "$name 不能为空" }
        items.forEachIndexed { index, value ->
            val item = value as? JsonObject ?: throw IllegalArgumentException("$name[$index] 须为对象")
            fields.forEach { field ->
                require(!item.get(field)?.asString.isNullOrBlank()) { "$name[$index].$field 必填" }
            }
        }
    }

    /**
     * Keeps the same shape as validateRequiredFields, but checks only the from and to fields of
     * each edge.
     */
    private fun JsonArray?.validateEdges() {
        val edges = this ?: throw IllegalArgumentException("edges 不能为空")
        require(edges.size() > 0) { "edges 不能为空" }
        edges.forEachIndexed { index, value ->
            val edge = value as? JsonObject ?: throw IllegalArgumentException("edges[$index] 须为对象")
            require(!edge.get("from")?.asString.isNullOrBlank()) { "edges[$index].from 必填" }
            require(!edge.get("to")?.asString.isNullOrBlank()) { "edges[$index].to 必填" }
        }
    }
}
