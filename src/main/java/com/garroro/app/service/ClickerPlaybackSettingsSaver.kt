/*
 * Normalizes the given clicker playback settings, publishes them to the store's settings state,
 * then writes them as JSON under a fixed key in the private user preferences file.
 */
package com.garroro.app.service

import android.content.Context

import app.sequence.ClickerPlaybackSettings

class ClickerPlaybackSettingsSaver(@JvmField val service: FloatingBallService) {
    fun saveSettings(settings: ClickerPlaybackSettings) {
        val store = service.clickerPlaybackSettingsStore
        val normalized = settings.normalized()
        // The in-memory state is set before the asynchronous apply() write, so observers see the
        // new settings without waiting for the disk write.
        store.settingsState.value = normalized
        store.context.getSharedPreferences("zhiliu_user_preferences", Context.MODE_PRIVATE)
            .edit()
            .putString(
                "clicker_playback_settings",
                ClickerPlaybackSettings.jsonParser.toJson(normalized.normalized()),
            )
            .apply()
    }
}
