/*
 * Routes a value either to the color setter's resolver or to the zip companion's converter, as
 * chosen by kind, and passes the captured scope along.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject;
import org.mozilla.javascript.Scriptable;

public final class ColorSetterObjectInvoker implements Function1 {
    public final int kind;
    public final Scriptable scope;

    public ColorSetterObjectInvoker(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke(Object p1) {
        // No cast is made here, so any object, null included, reaches the chosen handler
        // unchanged; kind 0 resolves it and every other kind converts it.
        switch (kind) {
            case 0:
                return ColorNativeObject.Setter.resolveValue(p1, scope);
            default:
                return ((ZipNativeObject.Companion) null).convertValue(p1, scope);
        }
    }
}
