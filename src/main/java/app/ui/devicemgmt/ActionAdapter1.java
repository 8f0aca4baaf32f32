/*
 * Turns a one-argument callback into a no-argument action whose argument depends on kind: null for
 * 0 and 1, ViewKind.DEVICE_MGMT for 2, ExploreMode.None for 3, and a fixed string for any other
 * kind.
 */
package app.ui.devicemgmt;

import app.ui.screen.ExploreMode;
import app.ui.screen.ViewKind;
import kotlin.jvm.functions.Function1;

public final class ActionAdapter1 implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final Function1 callback;

    public ActionAdapter1(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Because callback is an untyped Function1, nothing checks at compile time that it accepts
        // the value a given kind sends.
        switch (kind) {
            case 0: {
                callback.invoke(null);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                callback.invoke(null);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                callback.invoke(ViewKind.DEVICE_MGMT);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                callback.invoke(ExploreMode.None);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                callback.invoke("脚本管理");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
