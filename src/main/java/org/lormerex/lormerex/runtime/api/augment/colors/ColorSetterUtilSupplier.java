/*
 * Defers creating a scoped object until invoked, building it with the color setter for kind 0 or
 * with Util's regular-function companion otherwise.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.api.augment.util.Util;
import org.mozilla.javascript.Scriptable;

public final class ColorSetterUtilSupplier implements Function0 {
    public final int kind;
    public final Scriptable scope;

    public ColorSetterUtilSupplier(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 is matched explicitly. Every other int, negatives included, takes the
        // default branch, so an unknown kind is not rejected.
        switch (kind) {
            case 0:
                return ColorNativeObject.Setter.createInScope(scope);
            default:
                return ((Util.RegularFunction.Companion) null).createInScope(scope);
        }
    }
}
