/*
 * Reads the playback settings once, when the store is built, from private shared preferences. It
 * exposes them as a read-only StateFlow backed by a mutable one. Missing or blank JSON gives
 * defaults, and parsed values are normalized first.
 */
package app.sequence

import android.content.Context
import app.di.InjectedApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ClickerSettingsStore(val context: InjectedApplication) {
    val settingsState: MutableStateFlow<ClickerPlaybackSettings> = MutableStateFlow(
        compute(context)
    )
    val settingsStream: StateFlow<ClickerPlaybackSettings> = settingsState.asStateFlow()

    private fun compute(context: InjectedApplication): ClickerPlaybackSettings {
        val sharedPreferences = context.getSharedPreferences("zhiliu_user_preferences", Context.MODE_PRIVATE)
        val rawJson = sharedPreferences.getString("clicker_playback_settings", null)
        if (rawJson.isNullOrBlank()) return ClickerPlaybackSettings()
        // runCatching turns a Gson parse exception into null. A null result, including JSON that
        // is just null, also falls back to defaults.
        return runCatching {
            ClickerPlaybackSettings.jsonParser.fromJson(rawJson, ClickerPlaybackSettings::class.java)
        }.getOrNull()?.normalized()
            ?: ClickerPlaybackSettings()
    }
}
