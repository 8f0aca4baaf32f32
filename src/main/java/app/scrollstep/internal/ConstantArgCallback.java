/*
 * Wraps a one-argument callback as a no-argument function that passes a fixed argument, chosen by
 * mode, and always returns Unit.
 */
package app.scrollstep.internal;

import kotlin.jvm.functions.Function1;

import app.ui.screen.ViewKind;

public final class ConstantArgCallback implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public final Function1 callback;

    public ConstantArgCallback(Function1 block, int mode) {
        this.mode = mode;
        this.callback = block;
    }

    public final Object invoke() {
        // Mode 0 passes null, mode 1 passes ViewKind.LAYOUT, and any other mode passes a fixed
        // string literal.
        switch (this.mode) {
            case 0:
                this.callback.invoke((Object) null);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.callback.invoke(ViewKind.LAYOUT);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke("升级会员");
                return kotlin.Unit.INSTANCE;
        }
    }
}
