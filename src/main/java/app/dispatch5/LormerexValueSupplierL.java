/*
 * Adapts Lormerex.supplyFreshValue() to a Supplier; it holds no state, so each get() makes a new
 * call.
 */
package app.dispatch5;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;

public final class LormerexValueSupplierL implements Supplier {

    @Override
    public final Object get() {
        return Lormerex.supplyFreshValue();
    }
}
