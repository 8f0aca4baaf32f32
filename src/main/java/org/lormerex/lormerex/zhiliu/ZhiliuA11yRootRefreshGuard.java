package org.lormerex.lormerex.zhiliu;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

import org.lormerex.lormerex.core.accessibility.AccessibilityService;

/**
 * Tells callers whether an accessibility event should trigger a fresh root lookup. The guard only
 * acts in fast mode, and any doubt resolves toward refreshing.
 */
public final class ZhiliuA11yRootRefreshGuard {

    /**
     * Volatile so a mode set by noteMode on one thread is seen by the next check on another.
     */
    private static volatile boolean fastModeActive = false;

    private ZhiliuA11yRootRefreshGuard() {
    }

    public static void noteMode(int mode) {
        // Mode 1 is the fast mode; any other mode turns the guard off.
        fastModeActive = mode == 1;
    }

    /**
     * Decide whether the caller should fetch a fresh accessibility root for this event.
     *
     * @return {@code false} outside fast mode or for events from this app's own
     *         package; {@code true} otherwise, also when the check itself fails.
     */
    public static boolean shouldRefreshRoot(AccessibilityEvent event) {
        try {
            if (!fastModeActive) return false;
            Context ctx = AccessibilityService.Companion.getInstance();
            // With no running service instance there is no own package to compare against, so
            // refresh.
            if (ctx == null) return true;
            CharSequence pkg = event.getPackageName();
            if (pkg == null) return true;
            // Events from another package need a fresh root.
            return !ctx.getPackageName().contentEquals(pkg);
        } catch (Throwable ignored) {
            // A failed check must not suppress a refresh.
            return true;
        }
    }
}
