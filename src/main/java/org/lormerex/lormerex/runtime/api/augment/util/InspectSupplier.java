/*
 * Exposes Inspect.i as a java.util.function.Supplier and calls it again on every get.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import java.util.function.Supplier;

public final class InspectSupplier implements Supplier {
    @Override
    public final Object get() {
        return Inspect.i();
    }
}
