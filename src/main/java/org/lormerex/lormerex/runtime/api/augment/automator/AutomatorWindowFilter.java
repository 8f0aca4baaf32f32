/*
 * Stateless accessibility window filter that leaves each accept or reject decision to
 * Auto.Companion.acceptsWindow.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import android.view.accessibility.AccessibilityWindowInfo;

import org.lormerex.lormerex.core.accessibility.AccessibilityBridge;

public final class AutomatorWindowFilter implements AccessibilityBridge.WindowFilter {
    @Override
    public final boolean filter(AccessibilityWindowInfo info) {
        return Auto.Companion.acceptsWindow(info);
    }
}
