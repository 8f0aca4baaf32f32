/*
 * Adapts several parameterless accessors to a Kotlin Function0. The selector fixed at construction
 * decides, on each invoke, which one accessor runs, and its result is returned as is.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.theme.app.ColorSelectBaseActivity;
import org.lormerex.lormerex.util.AndroidUtils;

public final class ColorFunction implements Function0<Object> {
    public final int selector;
    public ColorFunction(int selector) { this.selector = selector; }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: { Device.Companion obj = null; return obj.lazyDetails(); }
            case 1: return ColorNativeObject.lazyValue();
            case 2: return ColorSelectBaseActivity.lazyValue();
            // Any selector other than 0, 1 or 2, negatives included, lands here.
            default: return AndroidUtils.SystemProperties.lazyState();
        }
    }
}
