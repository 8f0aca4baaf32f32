/*
 * Supplier that chooses by selector between two static supply methods and a new empty
 * LinkedHashSet.
 */
package app.bridge;

import java.util.LinkedHashSet;
import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.shizuku.Shizuku;

public final class ShizukuSupplier implements Supplier<Object> {
    public final int selector;
    public ShizukuSupplier(int selector) { this.selector = selector; }

    @Override
    public final Object get() {
        switch (selector) {
            case 0: return Device.supplyFallback();
            case 1: return Shizuku.supplyDefault();
            // A fresh set is built per get. LinkedHashSet keeps the insertion order of whatever
            // the caller adds.
            default: return new LinkedHashSet<Object>();
        }
    }
}
