package org.lormerex.lormerex.runtime.api.augment.jsox;

import S7.o_2;

public final class MathBinaryOpC implements o_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Mathx.Companion.c((Double) obj, (Double) obj2);
    }
}
