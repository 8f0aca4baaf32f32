/*
 * Keeps the official and user style profiles together with the selected style key, and publishes
 * them as a StateFlow. Official profiles come from a bundled asset and user profiles from a
 * StyleProfileStore under the app's files directory. The selection is persisted in
 * SharedPreferences. The constructor loads everything once. After that, saves and selections
 * update both the preferences and mutableState, and every selection passes through
 * resolveSelection.
 */
package app.style

import android.content.SharedPreferences
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

public class StyleRepository(context: Context) {
    public data class State(
        public val officialProfiles: List<StyleProfile>,
        public val userProfiles: List<StyleProfile>,
        public val selectedKey: String,
        public val officialLoadError: String?,
    ) {
        /**
         * The empty state has no profiles, selects "none" and has no load error.
         */
        public constructor() : this(officialProfiles = emptyList(), userProfiles = emptyList(), selectedKey = "none", officialLoadError = null)
    }

    public val mutableState: MutableStateFlow<State>
    public val officialLoadResult: Pair<List<StyleProfile>, String?>
    public val prefs: SharedPreferences
    public val profiles: List<StyleProfile>
    public val store: StyleProfileStore
    public val state: StateFlow<State>

    init {
        prefs = context.getSharedPreferences("zhiliu_ai_style", Context.MODE_PRIVATE)
        store = StyleProfileStore(File(context.filesDir, "ai_styles"))
        officialLoadResult = loadOfficialProfiles(context = context)
        // If the user store fails to load, the repository starts with no user profiles instead of
        // failing to construct.
        profiles = runCatching {
            store.loadAll()
        }.getOrDefault(defaultValue = emptyList<StyleProfile>())
        // A stored key that no longer matches a profile resolves to "none" in state, but the
        // preference itself is not rewritten here.
        val selectedKey = resolveSelection(officialProfiles = officialLoadResult.first, selectedKey = prefs.getString("selected_key", null), userProfiles = profiles)
        mutableState = MutableStateFlow(State(officialProfiles = officialLoadResult.first, userProfiles = profiles, selectedKey = selectedKey, officialLoadError = officialLoadResult.second))
        state = mutableState.asStateFlow()
    }

    /**
     * Any failure, whether the asset is missing or fails to parse, gives an empty list plus an
     * error string. That string is built from a fixed prefix and either the exception message or
     * its class name.
     */
    private fun loadOfficialProfiles(context: Context): Pair<List<StyleProfile>, String?> = try {
        val reader = BufferedReader(InputStreamReader(context.assets.open("ai_styles/official_styles.json"), Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
        val text = reader.use { it.readText() }
        Pair(first = StyleProfileJson.parseProfiles(text), second = null)
    } catch (e: Exception) {
        Pair(first = emptyList(), second = "\u5b98\u65b9\u98ce\u683c\u52a0\u8f7d\u5931\u8d25\uff1a" + (e.message ?: e.javaClass.simpleName))
    }

    public fun setSelectedKey(selectedKey: String) {
        // The write is skipped when the stored value already equals the new one.
        if (prefs.getString("selected_key", null) == selectedKey) {
            return
        }
        val editor = prefs.edit()
        editor.putString("selected_key", selectedKey)
        editor.apply()
    }

    /**
     * The preferences are written before state is updated. No check is made here that the key
     * names an existing profile.
     */
    public fun selectKey(selectedKey: String) {
        this.setSelectedKey(selectedKey = selectedKey)
        mutableState.update { it.copy(selectedKey = selectedKey) }
    }

    @Synchronized
    public fun saveUserProfile(profile: StyleProfile): StyleProfile {
        val saved: StyleProfile
        saved = StyleProfileValidator.createProfile(profile, System.currentTimeMillis())
        store.save(saved)
        val refreshedProfiles: List<StyleProfile>
        // The list is reloaded from the store instead of being patched in memory, so state mirrors
        // whatever the store holds after the save.
        refreshedProfiles = store.loadAll()
        val currentKey = mutableState.value.selectedKey
        val nextSelected: String
        // The current key is re-resolved against the reloaded list, so a selection whose profile
        // is gone falls back to "none" and is persisted.
        nextSelected = resolveSelection(officialProfiles = mutableState.value.officialProfiles, selectedKey = currentKey, userProfiles = refreshedProfiles)
        setSelectedKey(selectedKey = nextSelected)
        mutableState.update { it.copy(userProfiles = refreshedProfiles, selectedKey = nextSelected) }
        return saved
    }

    @Synchronized
    public fun selectUserProfile(id: String) {
        // An id with no matching user profile is ignored silently.
        val profile = mutableState.value.userProfiles.firstOrNull { it.id == id } ?: return
        selectKey(selectedKey = "user:" + profile.id)
    }

    public companion object {
        // Keeps the key only while the profile it points to still exists, else falls back to "none".
        public fun resolveSelection(officialProfiles: List<StyleProfile>, selectedKey: String?, userProfiles: List<StyleProfile>): String {
            val normalized: String
            // The key is trimmed, so " user:a " is kept as "user:a" when profile a exists, while
            // null or blank input ends up as "none".
            normalized = selectedKey?.trim() ?: ""
            if (normalized != "none") {
                // For example, "official:warm" survives only if some official profile has id
                // "warm", and "user:x" survives only if a user profile has id "x".
                if (normalized.startsWith("official:", ignoreCase = false) && officialProfiles.any { it.id == normalized.removePrefix("official:") }) {
                    return normalized
                }
                if (normalized.startsWith("user:", ignoreCase = false) && userProfiles.any { it.id == normalized.removePrefix("user:") }) {
                    return normalized
                }
            }
            return "none"
        }
    }
}
