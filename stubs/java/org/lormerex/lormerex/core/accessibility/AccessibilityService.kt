// Stand-in for the legacy JavaScript runtime's accessibility service
// org.lormerex.lormerex.core.accessibility.AccessibilityService (the runtime is not in the tree):
// the connected service registers itself as the single instance and clears it when it goes away,
// telling the registered callback; callers ask hasInstance() before they read the screen or act.
package org.lormerex.lormerex.core.accessibility

import android.view.accessibility.AccessibilityEvent

open class AccessibilityService : android.accessibilityservice.AccessibilityService() {
    override fun onServiceConnected() {
        super.onServiceConnected()
        connected = this
        callback?.onConnected()
    }

    override fun onDestroy() {
        if (connected === this) {
            connected = null
            callback?.onDisconnected()
        }
        super.onDestroy()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    companion object {
        @Volatile
        private var connected: AccessibilityService? = null

        @Volatile
        private var callback: AccessibilityServiceCallback? = null

        @JvmStatic
        fun hasInstance(): Boolean = connected != null

        @JvmStatic
        fun getInstance(): AccessibilityService? = connected

        @JvmStatic
        fun setCallback(callback: AccessibilityServiceCallback?) {
            this.callback = callback
        }
    }
}

/** The connected service, as Kotlin callers read it. */
val AccessibilityService.Companion.instance: AccessibilityService?
    get() = getInstance()
