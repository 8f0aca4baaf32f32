/*
 * Supplier whose selector picks between a static default supplier, a fixed empty string and a new
 * two-element char array.
 */
package app.bridge;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.device.Device;

public final class DeviceSupplier implements Supplier<Object> {
    public final int selector;
    public DeviceSupplier(int selector) { this.selector = selector; }

    @Override
    public final Object get() {
        switch (selector) {
            case 0: return Device.supplyDefault();
            case 1: return "";
            // A new array is built on each get, so two calls never hand out the same array.
            default: return new char[2];
        }
    }
}
