/*
 * Wraps two static supply methods as a java.util.function.Supplier, with the constructor's
 * selector choosing which one each get call runs.
 */
package app.bridge;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.colors.Colors;
import org.lormerex.lormerex.runtime.api.augment.device.Device;

public final class ColorsSupplier implements Supplier<Object> {
    public final int selector;
    public ColorsSupplier(int selector) { this.selector = selector; }

    @Override
    public final Object get() {
        switch (selector) {
            case 0: return Device.supplyInitial();
            // Every selector except 0 takes this branch.
            default: return Colors.supplyDefault();
        }
    }
}
