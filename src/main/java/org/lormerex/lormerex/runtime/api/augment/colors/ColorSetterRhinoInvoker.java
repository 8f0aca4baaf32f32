/*
 * Either converts a value through the color setter or runs with a Rhino Context in the captured
 * scope, depending on kind.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.util.RhinoUtils;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public final class ColorSetterRhinoInvoker implements Function1 {
    public final int kind;
    public final Scriptable scope;

    public ColorSetterRhinoInvoker(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kind 0 forwards any object as it is, while other kinds cast the argument to Context, so
        // passing a plain value there throws ClassCastException.
        switch (kind) {
            case 0:
                return ColorNativeObject.Setter.convertValue(p1, scope);
            default:
                return RhinoUtils.runInScope((Context) p1, scope);
        }
    }
}
