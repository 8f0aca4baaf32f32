/*
 * Stores pair-code cache entries as JSON strings in a private SharedPreferences file. Each app has
 * one key of the form pair_<appId>.
 */
package pair

import android.content.Context
import app.di.InjectedApplication
import org.json.JSONObject

/**
 * 配对码本地缓存（SharedPreferences）。
 */
class PairCodeStore(
    val context: InjectedApplication,
) {
    fun loadPairCode(appId: String): PairCodeCacheEntry? {
        val prefs = context.getSharedPreferences(PAIR_PREFS_NAME, Context.MODE_PRIVATE)
        // When nothing is stored for this appId, the result is null.
        val raw = prefs.getString("pair_$appId", null) ?: return null
        // Malformed JSON, or a missing code or expiresAt, throws, and getOrNull turns that into
        // null. A missing author or appName reads as empty and downloadCount as 0.
        return runCatching {
            val json = JSONObject(raw)
            // appId comes from the argument, not the stored JSON.
            PairCodeCacheEntry(
                appId = appId,
                code = json.getString("code"),
                expiresAtEpochSec = json.getLong("expiresAt"),
                author = json.optString("author"),
                appName = json.optString("appName"),
                downloadCount = json.optLong("downloadCount", 0L),
            )
        }.getOrNull()
    }

    /**
     * Overwrites any existing entry for the same appId, and apply() writes to disk in the
     * background.
     */
    fun savePairCode(entry: PairCodeCacheEntry) {
        val json = JSONObject()
            .put("code", entry.code)
            .put("expiresAt", entry.expiresAtEpochSec)
            .put("author", entry.author)
            .put("appName", entry.appName)
            .put("downloadCount", entry.downloadCount)
        context.getSharedPreferences(PAIR_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString("pair_${entry.appId}", json.toString())
            .apply()
    }

    companion object {
        private const val PAIR_PREFS_NAME = "zhiliu_pair_codes"
    }
}
