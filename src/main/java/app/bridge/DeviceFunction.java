/*
 * Exposes a few accessors through a Kotlin Function0, choosing among them by the selector given at
 * construction each time invoke runs.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.util.Inspect;

public final class DeviceFunction implements Function0<Object> {
    public final int selector;
    public DeviceFunction(int selector) { this.selector = selector; }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: { Device.Companion obj = null; return obj.lazyValue(); }
            // Selector 1 calls nothing and returns the Unit singleton.
            case 1: return Unit.INSTANCE;
            default: return Inspect.lazyValue();
        }
    }
}
