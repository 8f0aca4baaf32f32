/*
 * Adapts a two-argument call to Mathx.Companion.c and casts both arguments to Double first.
 */
package org.lormerex.lormerex.runtime.api.augment.jsox;

import kotlin.jvm.functions.Function2;

public final class MathBinaryOpC implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Mathx.Companion.c((Double) obj, (Double) obj2);
    }
}
