/*
 * Adapts a two-argument call to Inspect.l. Both arguments are cast to String, and any non-String
 * throws ClassCastException.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import kotlin.jvm.functions.Function2;

public final class InspectLBinaryCall implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Inspect.l((String) obj, (String) obj2);
    }
}
