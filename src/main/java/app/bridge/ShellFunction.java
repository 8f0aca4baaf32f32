/*
 * Kotlin Function0 that maps selectors 0 to 5 to six zero-argument accessors spread over several
 * modules and sends every other selector to a seventh. Each invoke calls exactly one of them and
 * returns its result.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.apkbuilder.ApkBuilder;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.util.AndroidUtils;
import org.lormerex.lormerex.util.TextUtils;

public final class ShellFunction implements Function0<Object> {
    public final int selector;
    public ShellFunction(int selector) { this.selector = selector; }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: { Device.Companion obj = null; return obj.lazyProperties(); }
            case 1: { Shell.Companion obj = null; return obj.lazyValue(); }
            case 2: return ApkBuilder.lazyState();
            // This App is the one from the runtime augment app package, imported above.
            case 3: return App.lazyValue();
            case 4: return ColorNativeObject.lazyState();
            case 5: return AndroidUtils.SystemProperties.lazyConfig();
            // Reached for any selector other than 0 through 5, negatives included.
            default: return TextUtils.lazyValue();
        }
    }
}
