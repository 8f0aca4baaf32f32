// Stand-in for the legacy JavaScript runtime's accessibility service entry
// org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher (the runtime is not in the
// tree): the component the system binds once the user enables the app's accessibility service
// (AccessibilityServiceChecker and HostAccessibilityState look for it by this name). It is the
// runtime's AccessibilityService, which publishes the connected instance.
package org.lormerex.lormerex.core.accessibility

class AccessibilityServiceUsher : AccessibilityService()
