/*
 * Adapts one of two script-facing operations to Kotlin's one-argument function type. The branch is
 * fixed at construction by kind, and the captured Rhino scope goes along on every call.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject;
import org.mozilla.javascript.Scriptable;

public final class ColorSetterArgsInvoker implements Function1 {
    public final int kind;
    public final Scriptable scope;

    public ColorSetterArgsInvoker(int kind, Scriptable scriptable) {
        this.kind = kind;
        this.scope = scriptable;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kind 0 treats the argument as an argument array for the color setter. Any other kind
        // passes it unchanged to the zip companion, so the caller must pick a kind that matches
        // what it passes.
        switch (kind) {
            case 0:
                return ColorNativeObject.Setter.applyArgs(scope, (Object[]) p1);
            default:
                return ((ZipNativeObject.Companion) null).wrapValue(p1, scope);
        }
    }
}
