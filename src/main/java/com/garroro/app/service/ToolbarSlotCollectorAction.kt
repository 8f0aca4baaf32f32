/*
 * Collects the toolbar plugin slot registry's flow and mirrors each emitted slot list into the
 * floating panel's toolbar. Each emission is combined with the default items and compared with the
 * current items. Only when they differ are the items replaced, mode 2 dropped back to mode 1 if
 * its selected item vanished, and the panel state and height refreshed.
 */
package com.garroro.app.service

import com.garroro.app.service.toolbar.ToolbarPluginSlot

import kotlinx.coroutines.flow.FlowCollector

class ToolbarSlotCollectorAction(private val service: FloatingBallService) {
    suspend fun run() {
        val registry = service.toolbarPluginSlotRegistry
        val collector = ToolbarSlotEmitter(service)
        // collect suspends until the flow completes, so run() stays suspended for as long as the
        // slots keep being collected.
        registry.slots.collect(collector)
    }

    private class ToolbarSlotEmitter(private val service: FloatingBallService) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            @Suppress("UNCHECKED_CAST")
            val slots = value as List<ToolbarPluginSlot>
            val panelController = service.panelController
            // With no panel the emission is dropped, not queued.
            if (panelController != null) {
                val newItems = FloatingPanelController.withDefaultItems(slots)
                val oldItems = panelController.toolbarItems

                // Skipping equal lists avoids a redundant state refresh and height recalculation.
                if (newItems != oldItems) {
                    panelController.toolbarItems = newItems

                    val previousMode = panelController.actionType

                    // Example: actionType "x" with new item ids a and b gives false, so a panel in
                    // mode 2 falls back to mode 1 with no action type.
                    val previousStillExists = previousMode != null &&
                        newItems.isNotEmpty() &&
                        newItems.any { item -> item.id == previousMode }

                    // Leave mode 2 when its selected slot no longer exists.
                    if (panelController.runMode == 2 && !previousStillExists) {
                        panelController.runMode = 1
                        panelController.actionType = null
                    }

                    panelController.refreshPanelState()

                    // Runs after the refresh so the height is adjusted to the new item set.
                    panelController.adjustActionPanelHeight(false)
                }
            }
        }
    }
}
