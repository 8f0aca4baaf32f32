package org.lormerex.lormerex.runtime.api.augment.jsox;

import S7.o_2;

public final class NumberBinaryOpI implements o_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments must be Double; other types throw ClassCastException.
        return Numberx.i((Double) obj, (Double) obj2);
    }
}
