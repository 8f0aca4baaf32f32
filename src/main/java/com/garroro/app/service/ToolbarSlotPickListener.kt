/*
 * Handles a picker result for the floating panel, with behavior chosen by kind. Kind 0 applies a
 * click mode and saves it, kind 2 applies a step component type, and any other kind reorders the
 * toolbar items. Labels are matched against enum entries. Reordering updates the panel, then
 * rebuilds the registry's slot list in the new order and saves it.
 */
package com.garroro.app.service

import android.content.Context

import com.garroro.app.service.toolbar.ToolbarPluginSlot

import app.dispatch.withBuiltinClickerLast

class ToolbarSlotPickListener(private val panel: FloatingPanelController, private val kind: Int) : kotlin.Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Apply the picked click mode and remember it.
                val selected = p1 as String
                // An unmatched label returns early, leaving the mode, its label and the saved
                // preference unchanged.
                val mode = AddToolClickMode.entries.firstOrNull { it.label == selected } ?: return Unit
                panel.clickMode = mode
                panel.actionLabel?.text = mode.label
                // The enum name is stored, not its display label.
                panel.stateHolder.service
                    .getSharedPreferences("zhiliu_user_preferences", Context.MODE_PRIVATE)
                    .edit().putString("add_tool_click_mode", mode.name).apply()
            }

            2 -> {
                // Apply the picked step component type; an unknown label changes nothing.
                val selected = p1 as String
                val type = StepComponentType.entries.firstOrNull { it.label == selected } ?: return Unit
                panel.componentType = type
                panel.componentTypeLabel?.text = type.label
            }

            else -> {
                // Apply the new item order and persist it in the slot registry.
                @Suppress("UNCHECKED_CAST")
                val ordered = p1 as List<String>
                val current = panel.toolbarItems.associateBy { it.id }
                // Ids with no current item are dropped; for example, order [b, z, a] over items a
                // and b gives [b, a].
                val newItems = ordered.mapNotNull { current[it] }
                // An empty result is rejected, so a pick never clears the toolbar.
                if (newItems.isNotEmpty() && newItems != panel.toolbarItems) {
                    panel.toolbarItems = newItems
                    val newIds = newItems.map { it.id }
                    val registry = panel.stateHolder.service.toolbarPluginSlotRegistry
                    val currentSlots = registry.slots.value
                    val oldSlots = currentSlots.withBuiltinClickerLast()
                    val oldById = oldSlots.associateBy { it.id }
                    val merged = mutableListOf<ToolbarPluginSlot>()
                    val seen = linkedSetOf<String>()
                    // Slots named in the new order come first, each id at most once, because seen
                    // rejects duplicates.
                    newIds.forEach { id ->
                        val slot = oldById[id]
                        if (slot != null && seen.add(id)) merged.add(slot)
                    }
                    // Remaining slots keep their relative order from the withBuiltinClickerLast
                    // list and follow the picked ones; for example, new ids [c, a] over [a, b, c]
                    // give [c, a, b].
                    oldSlots.forEach { slot -> if (seen.add(slot.id)) merged.add(slot) }
                    // The registry is written only when the merged list differs from what it
                    // holds.
                    if (merged != currentSlots) registry.savePluginSlots(merged)
                    panel.refreshPanelState()
                }
            }
        }
        // Every kind returns Unit, because Function1 must return a value.
        return Unit
    }
}
