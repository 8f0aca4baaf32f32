/*
 * Adapts Lormerex.supplyInitialValue() to a Supplier; it holds no state, so each get() calls it
 * again.
 */
package app.dispatch5;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;

public final class LormerexValueSupplierI implements Supplier {

    @Override
    public final Object get() {
        return Lormerex.supplyInitialValue();
    }
}
