/*
 * Adapts a one-argument call to a static helper picked by the selector fixed at construction: 0
 * goes to Arrayx.Proto.a, and any other value goes to Numberx.Proto.a.
 */
package org.lormerex.lormerex.runtime.api.augment.jsox;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

public final class ArrayNumberProtoCallB implements Function1 {
    public final int selector;
    public final ScriptRuntime runtime;
    public final Scriptable scope;

    @Override
    public final Object invoke(Object obj) {
        // Both branches pass the stored runtime and scope, followed by the argument cast to
        // Object[]. Any other argument type throws ClassCastException.
        switch (this.selector) {
            case 0:
                return Arrayx.Proto.a(this.runtime, this.scope, (Object[]) obj);
            default:
                return Numberx.Proto.a(this.runtime, this.scope, (Object[]) obj);
        }
    }

    public ArrayNumberProtoCallB(ScriptRuntime scriptRuntime, Scriptable scriptable, int i) {
        this.selector = i;
        this.runtime = scriptRuntime;
        this.scope = scriptable;
    }
}
