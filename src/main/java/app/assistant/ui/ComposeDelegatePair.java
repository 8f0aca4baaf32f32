/*
 * Holds one value, two Function0 callbacks and flags, and on invoke forwards them to a composable
 * chosen by variant. Variant 0 sends a VirtualScreenSetupState to UsbDebugSection, and any other
 * variant sends a DeviceSchedTask to SchedTaskUiKt.TaskRow.
 */
package app.assistant.ui;

import app.ui.devicemgmt.SchedTaskUiKt;
import app.ui.screen.DeviceSchedTask;

public final class ComposeDelegatePair implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object value;
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;
    public final int flags;

    /**
     * variant is the last argument. value must match the type its variant casts to, or invoke
     * throws ClassCastException.
     */
    public ComposeDelegatePair(Object value, kotlin.jvm.functions.Function0 first, kotlin.jvm.functions.Function0 second, int flags, int variant) {
        this.variant = variant;
        this.value = value;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.variant) {
            case 0:
                // Bit 0 is set before updateChangedFlags, e.g. flags 0 becomes 1. first and second
                // keep their order into both targets.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                WirelessDebugScreens.UsbDebugSection((VirtualScreenSetupState) this.value, this.first, this.second, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SchedTaskUiKt.TaskRow((DeviceSchedTask) this.value, this.first, this.second, composer, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
