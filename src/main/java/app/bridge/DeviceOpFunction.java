/*
 * Kotlin Function0 with no selector, whose invoke takes the same single path on every call and
 * returns its result.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.api.augment.device.Device;

public final class DeviceOpFunction implements Function0<Object> {

    @Override
    public final Object invoke() {
        { Device.Companion obj = null; return obj.lazyState(); }
    }
}
