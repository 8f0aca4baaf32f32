package app.assistant.ui;

import app.ui.devicemgmt.SchedTaskUiKt;
import app.ui.screen.DeviceSchedTask;

/**
 * Variant 0 needs a VirtualScreenSetupState in value, any other variant a DeviceSchedTask. first
 * and second are passed on in that order, so swapping them swaps the two callbacks.
 */
public final class ComposeDelegatePair implements S7.o_2 {
    public final int variant;
    public final Object value;
    public final S7.a_2 first;
    public final S7.a_2 second;
    public final int flags;

    public ComposeDelegatePair(Object value, S7.a_2 first, S7.a_2 second, int flags, int variant) {
        this.variant = variant;
        this.value = value;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.variant) {
            case 0:
                int updateChangedFlags = A0.w_2.F(this.flags | 1);
                WirelessDebugScreens.UsbDebugSection((VirtualScreenSetupState) this.value, this.first, this.second, composer, updateChangedFlags);
                return D7.D_2.a;
            default:
                int updateChangedFlags2 = A0.w_2.F(this.flags | 1);
                SchedTaskUiKt.TaskRow((DeviceSchedTask) this.value, this.first, this.second, composer, updateChangedFlags2);
                return D7.D_2.a;
        }
    }
}
