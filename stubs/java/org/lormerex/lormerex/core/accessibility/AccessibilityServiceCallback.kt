// Stand-in for the legacy JavaScript runtime's AccessibilityServiceCallback (the runtime is not in
// the tree): told when the runtime's accessibility service connects and disconnects.
package org.lormerex.lormerex.core.accessibility

interface AccessibilityServiceCallback {
    fun onConnected()

    fun onDisconnected()
}
