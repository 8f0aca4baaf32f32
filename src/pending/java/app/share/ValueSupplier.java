package app.share;

import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.threads.Threads;

/**
 * No-argument function returning a value chosen by {@code kind}: the current
 * time in millis, or one of the script runtime's companion objects.
 */
public final class ValueSupplier implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Wall-clock time, boxed to Long. It can jump whenever the device clock is changed.
            case 0: return System.currentTimeMillis();
            case 1: return Lormerex.Companion.k();
            case 2: return Device.Companion.d();
            case 3: return Console.Companion.c();
            // Covers kind 4 and any value without a case.
            default:
                return Threads.Companion.f();
        }
    }
}
