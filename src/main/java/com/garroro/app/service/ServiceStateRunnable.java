/*
 * Toolbar action chosen by kind: 0 marks the controller active and refreshes the toolbar, and any
 * other kind closes the menu and calls openFromEntry on the service with the source tag "toolbar".
 */
package com.garroro.app.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceStateRunnable implements Function0 {
    public final int kind;
    public final FloatingToolbarController controller;

    public ServiceStateRunnable(FloatingToolbarController floatingtoolbarcontroller, int i) {
        this.kind = i;
        this.controller = floatingtoolbarcontroller;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FloatingToolbarController floatingtoolbarcontroller = this.controller;
                // The flag is set before the refresh, so refreshToolbar sees the new state.
                floatingtoolbarcontroller.active = true;
                floatingtoolbarcontroller.refreshToolbar();
                return Unit.INSTANCE;
            default:
                FloatingToolbarController floatingtoolbarcontroller2 = this.controller;
                // Closing the menu first means no menu stays open once control passes to the
                // service.
                floatingtoolbarcontroller2.dismissMenu();
                floatingtoolbarcontroller2.settingsSaver.service.openFromEntry("toolbar");
                return Unit.INSTANCE;
        }
    }
}
