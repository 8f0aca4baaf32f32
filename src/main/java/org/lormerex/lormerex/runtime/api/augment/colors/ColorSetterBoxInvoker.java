/*
 * Sends a single value to either the color setter or the dispose companion, as chosen by kind, and
 * runs it against the captured scope.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.augment.threads.VolatileDisposeNativeObject;
import org.mozilla.javascript.Scriptable;

public final class ColorSetterBoxInvoker implements Function1 {
    public final int kind;
    public final Scriptable scope;

    public ColorSetterBoxInvoker(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // Kind 0 accepts any object and passes it before the scope. Every other kind needs an
            // Object[] and passes the scope first, so the argument order differs between the two
            // targets.
            case 0:
                return ColorNativeObject.Setter.setFromObject(obj, scope);
            default:
                return ((VolatileDisposeNativeObject.Companion) null).handleArgs(scope, (Object[]) obj);
        }
    }
}
