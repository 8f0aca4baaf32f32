/*
 * Puts three array-taking operations behind Kotlin's one-argument function type. Kind, set once,
 * selects which one runs, and the captured scope goes to each.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.augment.threads.VolatileDisposeNativeObject;
import org.lormerex.lormerex.runtime.api.augment.util.MorseCodeNativeObject;
import org.mozilla.javascript.Scriptable;

public final class ColorSetterArrayInvoker implements Function1 {
    public final int kind;
    public final Scriptable scope;

    public ColorSetterArrayInvoker(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke(Object p1) {
        // The cast comes before the switch, so every kind requires an Object[], and any other
        // argument throws ClassCastException whatever the kind.
        Object[] args = (Object[]) p1;
        switch (kind) {
            case 0:
                return ColorNativeObject.Setter.setWithArgs(scope, args);
            case 1:
                return ((VolatileDisposeNativeObject.Companion) null).invokeArgs(scope, args);
            // Kinds other than 0 and 1, negative ones included, fall through to the Morse-code
            // companion.
            default:
                return ((MorseCodeNativeObject.Companion) null).invokeArgs(scope, args);
        }
    }
}
