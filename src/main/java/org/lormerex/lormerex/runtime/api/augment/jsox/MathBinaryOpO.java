/*
 * Adapts a two-argument call to Mathx.Companion.o and casts both arguments to Double first.
 */
package org.lormerex.lormerex.runtime.api.augment.jsox;

import kotlin.jvm.functions.Function2;

public final class MathBinaryOpO implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Mathx.Companion.o((Double) obj, (Double) obj2);
    }
}
