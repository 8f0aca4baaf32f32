/*
 * Kotlin Function0 that, on each invoke, calls one of four zero-argument accessors chosen by the
 * constructor's selector and returns what it gives back.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.pinyin.Pinyin;
import org.lormerex.lormerex.timing.TimedTaskManager;
import org.lormerex.lormerex.util.TextUtils;

public final class PinyinFunction implements Function0<Object> {
    public final int selector;
    public PinyinFunction(int selector) { this.selector = selector; }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: { Device.Companion obj = null; return obj.lazySnapshot(); }
            case 1: return Pinyin.lazyValue();
            case 2: return TimedTaskManager.lazyValue();
            // Selectors other than 0, 1 and 2 fall through to this accessor.
            default: return TextUtils.lazyConfig();
        }
    }
}
