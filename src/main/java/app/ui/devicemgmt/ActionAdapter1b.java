/*
 * Turns a one-argument callback into a no-argument action that passes null for kind 0 or 1 and a
 * fixed string for every other kind, then returns Unit.
 */
package app.ui.devicemgmt;

import kotlin.jvm.functions.Function1;

public final class ActionAdapter1b implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final Function1 callback;

    public ActionAdapter1b(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Example: kind 2, or any value outside 0 and 1, reaches the default branch and sends the
        // string.
        switch (kind) {
            case 0: {
                callback.invoke(null);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                callback.invoke(null);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                callback.invoke("第三方SDK共享清单");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
