/*
 * Chooses between applying the color setter to an argument array and evaluating with a Rhino
 * Context inside the captured scope.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.util.RhinoUtils;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public final class ColorSetterRhinoArrayInvoker implements Function1 {
    public final int kind;
    public final Scriptable scope;

    public ColorSetterRhinoArrayInvoker(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument's expected type depends on kind: Object[] for 0 and a Context for any other
        // value. A mismatch throws ClassCastException at the cast.
        switch (kind) {
            case 0:
                return ColorNativeObject.Setter.invokeWithArgs(scope, (Object[]) p1);
            default:
                return RhinoUtils.evaluateInScope((Context) p1, scope);
        }
    }
}
