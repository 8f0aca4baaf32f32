/*
 * Produces an object for the captured scope only when invoked: a default from the color setter
 * when kind is 0, otherwise one built by the zip companion's createInScope.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject;
import org.mozilla.javascript.Scriptable;

public final class ColorSetterSupplier implements Function0 {
    public final int kind;
    public final Scriptable scope;

    public ColorSetterSupplier(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke() {
        // Each call delegates again, so whether repeated calls return the same object depends on
        // the delegate, not on this class.
        switch (kind) {
            case 0:
                return ColorNativeObject.Setter.getDefault(scope);
            default:
                return ((ZipNativeObject.Companion) null).createInScope(scope);
        }
    }
}
