/*
 * Kind picks among three value handlers at call time: 0 the color setter, 1 the dispose companion,
 * and anything else the zip companion. Each handler receives the value first and the captured
 * scope second.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.augment.threads.VolatileDisposeNativeObject;
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject;
import org.mozilla.javascript.Scriptable;

// Dispatches a single-argument call to one of several script functions, chosen by kind.
public final class ColorSetterInvoker implements Function1 {
    /**
     * Fixed per instance, so one object always routes to the same handler; every value other than
     * 0 and 1 reaches the zip branch.
     */
    public final int kind;
    /**
     * Passed unchanged to whichever handler runs and not otherwise read.
     */
    public final Scriptable scope;

    public ColorSetterInvoker(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return ColorNativeObject.Setter.setFromValue(p1, scope);
            case 1:
                return ((VolatileDisposeNativeObject.Companion) null).handleValue(p1, scope);
            default:
                return ((ZipNativeObject.Companion) null).processValue(p1, scope);
        }
    }
}
