/*
 * Stores, per note id, an optional version string and a key-to-long map as JSON under the
 * preference key "marked:<noteId>", and keeps decoded entries in an in-memory map. getEntry checks
 * that map first and only reads and parses preferences on a miss. saveEntry writes the same JSON
 * shape that getEntry reads.
 */
package com.garroro.app.data.explore

import android.content.SharedPreferences
import app.di.InjectedApplication
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 分组驱动"已标记集合"的持久化存取并做一份内存缓存。
 */
class ExplorerDriverMarks(context: InjectedApplication) {
    val prefs: SharedPreferences = context.getSharedPreferences(
        "explorer_driver_marks",
        android.content.Context.MODE_PRIVATE,
    )
    val lock = Any()
    val cache = HashMap<String, ExplorerDriverMarks.CacheEntry>()

    fun getEntry(noteId: String): ExplorerDriverMarks.CacheEntry {
        cache[noteId]?.let { return it }
        val raw = prefs.getString("marked:$noteId", null)
        // A missing preference, text that is not a JSON object, or any parse failure falls through
        // to an entry with null version and no keys; an explicit JSON null version also reads back
        // as null.
        val entry = raw?.let { s ->
            runCatching { JsonParser.parseString(s).asJsonObject }.getOrNull()?.let { root ->
                val version = root["version"]?.takeUnless { it is JsonNull }?.asString
                val keys = LinkedHashMap<String, Long>()
                // 读取失败时保留已读出的键
                runCatching {
                    root.getAsJsonObject("keys")?.let { keysObject ->
                        for ((key, value) in keysObject.entrySet()) {
                            // A key whose value cannot be read as a long is kept with 0 rather
                            // than dropped.
                            keys[key] = runCatching { value.asLong }.getOrDefault(0L)
                        }
                    }
                }
                CacheEntry(
                    version = version,
                    keys = keys,
                )
            }
        } ?: CacheEntry(version = null, keys = emptyMap())
        // Every outcome is cached, including the empty fallback, so later calls for the same id
        // never reread preferences.
        cache[noteId] = entry
        return entry
    }

    fun saveEntry(noteId: String, version: String?, entry: LinkedHashMap<String, Long>) {
        val payload = JsonObject().apply {
            if (version == null) add("version", JsonNull.INSTANCE) else addProperty("version", version)
            val keys = JsonObject()
            entry.forEach { (id, reason) -> keys.addProperty(id, reason) }
            add("keys", keys)
        }.toString()
        // For version "v2" and entry {a=5} the stored text is {"version":"v2","keys":{"a":5}};
        // apply() writes asynchronously.
        prefs.edit().putString("marked:$noteId", payload).apply()
    }

    data class CacheEntry(
        val version: String?,
        val keys: Map<String, Long>,
    )
}
