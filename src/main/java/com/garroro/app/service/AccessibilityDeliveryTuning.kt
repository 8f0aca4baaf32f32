package com.garroro.app.service

import org.lormerex.lormerex.core.accessibility.AccessibilityService

/** Keeps the connected accessibility service's event batching at no less than [FLOOR_MS]. */
object AccessibilityDeliveryTuning {
    private const val FLOOR_MS = 100L

    fun floorNotificationTimeout() {
        val service = AccessibilityService.getInstance() ?: return
        val info = service.serviceInfo ?: return
        if (info.notificationTimeout < FLOOR_MS) {
            info.notificationTimeout = FLOOR_MS
            service.serviceInfo = info
        }
    }
}
