/*
 * Wrapper that calls an ActionDispatcher with a stored flag and text when invoked, so the call can
 * be posted as a Function0; a null dispatcher makes it do nothing.
 */
package app.scrollstep.internal;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import app.ui.devicemgmt.ActionDispatcher;

public final class CallbackInvoker implements Function0 {
    public final ActionDispatcher callback;
    public final boolean flag;
    public final String text;

    public CallbackInvoker(ActionDispatcher callback, boolean flag, String text) {
        this.callback = callback;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        ActionDispatcher callback = this.callback;
        if (callback != null) {
            callback.invoke(flag, text);
        }

        return Unit.INSTANCE;
    }
}
