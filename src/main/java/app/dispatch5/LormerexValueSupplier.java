package app.dispatch5;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;

/**
 * Holds no state; every get() calls Lormerex again, so any reuse of the value is up to Lormerex.
 */
public final class LormerexValueSupplier implements Supplier {

    @Override
    public final Object get() {
        return Lormerex.supplyNewValue();
    }
}
