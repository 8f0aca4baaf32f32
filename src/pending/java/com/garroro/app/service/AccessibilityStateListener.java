package com.garroro.app.service;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import D7.o_2;
import D7.p_2;
import p9.V_2;

import org.lormerex.lormerex.core.accessibility.AccessibilityService;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {

    public AccessibilityStateListener(Context context) {
        this.context = context;
    }

    public final Context context;

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        Context context = this.context;
        // Settings state is refreshed first, so the fallback check below reads current values.
        HostAccessibilityState.refreshSettingsState(context);
        V_2 flow = HostAccessibilityState.serviceConnected;
        Object result;
        try {
            // Any throwable from hasInstance is caught and counted as not connected, so the system
            // callback never throws.
            result = AccessibilityService.Companion.hasInstance();
        } catch (Throwable ex) {
            result = p_2.a(ex);
        }
        boolean failed = result instanceof o_2.a_2;
        Boolean connected;
        if (failed) {
            connected = Boolean.FALSE;
        } else {
            connected = (Boolean) result;
        }
        // Connected if the service instance exists or the fallback service is enabled
        if (!connected.booleanValue() && !HostAccessibilityState.isUsherServiceEnabled()) {
            connected = Boolean.FALSE;
        } else {
            connected = Boolean.TRUE;
        }
        // The enabled argument is not used. The published value is always recomputed from the
        // service and settings state.
        flow.j(null, connected);
    }
}
