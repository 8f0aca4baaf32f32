/*
 * A one-time cleanup scans every stored screen, builds a lowercase keyword window from its title,
 * activity, controls and texts, and checks it with SensitiveTextMatcher. For each screen judged
 * sensitive, it marks the screen and rewrites each control's role, TEXT anchor value and desc
 * property. It then deletes the screen's texts, controls, screen row and the entries keyed by its
 * package and screen key. runCleanupOnce guards the whole pass with a preference flag, so later
 * calls return 0.
 */
package com.garroro.app.data.explore

import com.google.gson.JsonNull
import com.google.gson.JsonParser

class ExploreMigrator(
    private val repository: ExplorerDao,
    private val preferences: ExplorerPrivacyStore,
) {

    suspend fun runCleanupOnce(): Int {
        // The flag is set only after cleanupSequences returns, so a pass that throws runs again on
        // the next call.
        if (preferences.preferences().getBoolean("cleanup_v1_done", false)) return 0
        val removed = cleanupSequences()
        preferences.preferences().edit().putBoolean("cleanup_v1_done", true).apply()
        return removed
    }

    suspend fun cleanupSequences(): Int {
        val now = System.currentTimeMillis()
        var removed = 0
        val hiddenMarker = "敏感页（仅存结构）"
        for (screen in repository.getAllScreens()) {
            // A failed lookup yields an empty list, so the screen is still judged on its title and
            // activity alone.
            val controls = runCatching { repository.getControlsByScreen(screen.id) }.getOrDefault(emptyList())
            val texts = runCatching { repository.getScreenTexts(screen.id) }.getOrDefault(emptyList())

            // Build the keyword window from the screen, its controls and texts
            val sb = StringBuilder()
            sb.append(screen.title).append('\n').append(screen.activity)
            for (c in controls) {
                sb.append('\n').append(c.role).append('\n').append(c.anchorJson).append('\n').append(c.uiPropsJson)
            }
            for (t in texts) sb.append('\n').append(t.text)
            // Chat keywords count only when some control's UI props JSON contains the editable
            // key.
            val hasEditText = controls.any { it.uiPropsJson.contains("\"editable\"") }
            val window = sb.toString().lowercase()
            if (window.isBlank()) continue

            // One password or personal-info match is enough; for example, a window with one chat
            // keyword but no editable control is not sensitive.
            val isSensitive = SensitiveTextMatcher.countKeywordMatches(window, SensitiveTextMatcher.passwordKeywords) >= 1 ||
                SensitiveTextMatcher.countKeywordMatches(window, SensitiveTextMatcher.personalInfoKeywords) >= 1 ||
                (hasEditText && SensitiveTextMatcher.countKeywordMatches(window, SensitiveTextMatcher.chatKeywords) >= 1)
            if (!isSensitive) continue

            // Screens already titled with hiddenMarker are not marked again, but they are still
            // redacted and removed.
            if (screen.title != hiddenMarker) {
                repository.markSensitive(screen.id, now)
            }

            // Redact the stored controls of the sensitive screen
            for (c in controls) {
                val role = c.role
                val low = role.lowercase()
                // A role matching any password or personal-info keyword is replaced with a fixed
                // label.
                val pwd = SensitiveTextMatcher.countKeywordMatches(low, SensitiveTextMatcher.passwordKeywords) >= 1 ||
                    SensitiveTextMatcher.countKeywordMatches(low, SensitiveTextMatcher.personalInfoKeywords) >= 1
                val newRole = if (pwd) "控件" else role

                var newAnchor = c.anchorJson
                // Anchor JSON that does not parse as an object is kept unchanged.
                val anchorObj = runCatching { JsonParser.parseString(c.anchorJson).asJsonObject }.getOrNull()
                if (anchorObj != null) {
                    val kind = anchorObj.get("kind")?.takeIf { it !is JsonNull }?.asString
                    if (kind == "TEXT") {
                        anchorObj.addProperty("value", "****")
                        newAnchor = anchorObj.toString()
                    }
                }

                var newUi = c.uiPropsJson
                val uiObj = runCatching { JsonParser.parseString(c.uiPropsJson).asJsonObject }.getOrNull()
                if (uiObj != null && uiObj.has("desc")) {
                    uiObj.remove("desc")
                    newUi = uiObj.toString()
                }

                // Only controls with at least one changed field are written back.
                if (newRole != c.role || newAnchor != c.anchorJson || newUi != c.uiPropsJson) {
                    repository.updateScreenControl(c.id, newRole, newAnchor, newUi, now)
                }
            }
            // Removal runs after redaction, and removed counts screens, not controls.
            repository.deleteScreenTexts(screen.id)
            repository.deleteScreenControls(screen.id, now)
            repository.deleteScreen(screen.id)
            repository.deleteByKeys(screen.appPackage, screen.screenKey)
            removed++
        }
        return removed
    }

}
