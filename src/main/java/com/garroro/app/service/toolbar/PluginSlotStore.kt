/*
 * Holds the toolbar plugin slot list as a StateFlow mirrored under its own key in the shared
 * preferences file. Construction loads the list, passes it through withBuiltinClickerLast, and
 * writes the result back only when it differs. After that, savePluginSlots replaces the flow value
 * and rewrites the stored JSON.
 */
package com.garroro.app.service.toolbar

import android.content.Context
import app.di.InjectedApplication
import app.dispatch.withBuiltinClickerLast
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 工具栏插件槽位的存取（与 [LaunchTargetStore] 同构）。 */
class PluginSlotStore(private val context: InjectedApplication) {
    private val _mutableSlots: MutableStateFlow<List<ToolbarPluginSlot>>
    val slots: StateFlow<List<ToolbarPluginSlot>>

    init {
        // 一次性就地迁移：存量/空存储补"可点击强制占行尾"，有变化才回写持久化。
        val loaded = loadSlots()
        val migrated = loaded.withBuiltinClickerLast()
        // List equality compares the slot data classes field by field, so an unchanged list causes
        // no write.
        if (migrated != loaded) {
            context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).edit()
                .putString(KEY_PLUGIN_SLOTS, PluginSlotJson.gson.toJson(migrated))
                .apply()
        }
        _mutableSlots = MutableStateFlow(migrated)
        slots = _mutableSlots.asStateFlow()
    }

    fun flow(): StateFlow<List<ToolbarPluginSlot>> = slots

    /**
     * The list is stored exactly as given; withBuiltinClickerLast is applied only in init.
     */
    fun savePluginSlots(slots: List<ToolbarPluginSlot>) {
        _mutableSlots.value = slots
        context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).edit()
            .putString(KEY_PLUGIN_SLOTS, PluginSlotJson.gson.toJson(slots))
            .apply()
    }

    private fun loadSlots(): List<ToolbarPluginSlot> {
        val raw = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).getString(KEY_PLUGIN_SLOTS, null)
        if (raw.isNullOrBlank()) return emptyList()
        // Corrupt JSON produces an empty list, which init then migrates just like an empty store.
        return runCatching { PluginSlotJson.gson.fromJson<List<ToolbarPluginSlot>>(raw, PluginSlotJson.slotListType) }
            .getOrNull()
            .orEmpty()
    }

    private companion object {
        const val PREFS_USER = "zhiliu_user_preferences"
        const val KEY_PLUGIN_SLOTS = "toolbar_plugin_slots"
    }
}
