/*
 * Holds a callback and one device so a no-argument click can run the callback with that device;
 * invoke returns Unit after the call.
 */
package app.ui.devicemgmt;

import app.ui.screen.DeviceMgmtDevice;
import kotlin.jvm.functions.Function1;

public final class ActionAdapter0d implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final Function1 callback;
    public final DeviceMgmtDevice item;

    public ActionAdapter0d(Function1 callback, DeviceMgmtDevice item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // The case 0 and default branches match, so invoke acts the same whatever kind the
        // constructor received.
        switch (kind) {
            case 0: {
                callback.invoke(item);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                callback.invoke(item);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
