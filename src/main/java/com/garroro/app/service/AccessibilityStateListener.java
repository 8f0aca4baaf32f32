package com.garroro.app.service;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import kotlin.Result;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.lormerex.lormerex.core.accessibility.AccessibilityService;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {

    public AccessibilityStateListener(Context context) {
        this.context = context;
    }

    public final Context context;

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        // Settings state is refreshed first, so the fallback check below reads current values.
        HostAccessibilityState.refreshSettingsState(context);
        MutableStateFlow flow = HostAccessibilityState.serviceConnected;
        Object result;
        try {
            // Any throwable from hasInstance is caught and counted as not connected, so the system
            // callback never throws.
            result = AccessibilityService.Companion.hasInstance();
        } catch (Throwable ex) {
            result = ResultKt.createFailure(ex);
        }
        boolean failed = result instanceof Result.Failure;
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
        flow.setValue(connected);
    }
}
