/*
 * Supplies a value by selector. 0 asks MorseCodeNativeObject.Companion.d and any other value asks
 * ZipNativeObject.Companion.m, each with the stored scope. The choice is fixed at construction,
 * and each get repeats the lookup.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject;
import org.mozilla.javascript.Scriptable;

public final class NativeObjectSupplier implements Function0 {
    public final int selector;
    public final Scriptable scope;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ((MorseCodeNativeObject.Companion) null).d(this.scope);
            default:
                return ((ZipNativeObject.Companion) null).m(this.scope);
        }
    }

    public NativeObjectSupplier(int i, Scriptable scriptable) {
        this.selector = i;
        this.scope = scriptable;
    }
}
