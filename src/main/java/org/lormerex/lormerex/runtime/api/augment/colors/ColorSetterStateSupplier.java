/*
 * Supplies a current value on demand, with no arguments, reading it either from the color setter
 * or from the zip companion for the captured scope.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject;
import org.mozilla.javascript.Scriptable;

public final class ColorSetterStateSupplier implements Function0 {
    public final int kind;
    public final Scriptable scope;

    public ColorSetterStateSupplier(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each invoke asks the chosen source again and the result can change
        // between calls. Kind 0 reads the color setter; any other kind reads the zip companion.
        switch (kind) {
            case 0:
                return ColorNativeObject.Setter.currentValue(scope);
            default:
                return ((ZipNativeObject.Companion) null).currentValue(scope);
        }
    }
}
