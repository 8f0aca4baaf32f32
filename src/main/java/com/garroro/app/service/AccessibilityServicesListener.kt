package com.garroro.app.service

import android.content.Context
import android.view.accessibility.AccessibilityManager
import org.lormerex.lormerex.core.accessibility.AccessibilityService

/** Refreshes the settings state and the connection state when the enabled accessibility services change. */
class AccessibilityServicesListener(
    private val context: Context,
) : AccessibilityManager.AccessibilityServicesStateChangeListener {
    override fun onAccessibilityServicesStateChanged(manager: AccessibilityManager) {
        HostAccessibilityState.refreshSettingsState(context)
        // Connected if the upstream instance exists or the Usher service is enabled; a throwing
        // hasInstance counts as not connected.
        HostAccessibilityState.serviceConnected.value =
            runCatching { AccessibilityService.hasInstance() }.getOrDefault(false) ||
                HostAccessibilityState.isUsherServiceEnabled()
    }
}
