/*
 * Zero-argument action that passes a value chosen by kind to a stored one-argument callback:
 * Boolean.FALSE for kind 0, and a fixed message string for any other kind.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RestoreKeyAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    public RestoreKeyAction(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Boolean value = Boolean.FALSE;
                    // The callback receives a boxed Boolean here but a String in the other branch,
                    // so it must accept both types.
                    callback.invoke(value);
                    return Unit.INSTANCE;
                }
            default:
                {
                    callback.invoke("设备密钥恢复（须人工核验，请联系支持）");
                    return Unit.INSTANCE;
                }
        }
    }
}
