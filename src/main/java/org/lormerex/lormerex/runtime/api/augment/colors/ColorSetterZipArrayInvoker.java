/*
 * Sends its argument either to the color setter as a single value or to the zip companion as an
 * argument array, as kind decides.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject;
import org.mozilla.javascript.Scriptable;

public final class ColorSetterZipArrayInvoker implements Function1 {
    public final int kind;
    public final Scriptable scope;

    public ColorSetterZipArrayInvoker(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke(Object p1) {
        // Argument order flips between branches: value then scope for kind 0, scope then array
        // otherwise. Only the second branch requires an Object[].
        switch (kind) {
            case 0:
                return ColorNativeObject.Setter.applyValue(p1, scope);
            default:
                return ((ZipNativeObject.Companion) null).processArgs(scope, (Object[]) p1);
        }
    }
}
