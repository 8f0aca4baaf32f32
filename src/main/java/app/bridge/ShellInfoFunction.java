package app.bridge;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.apkbuilder.ApkBuilder;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.util.App;
import org.lormerex.lormerex.util.TextUtils;

/**
 * Selectors 0 to 4 each map to one lazy accessor, and any other value goes to TextUtils.lazyState.
 * App here is org.lormerex.lormerex.util.App, not the augment App.
 */
public final class ShellInfoFunction implements Function0<Object> {
    public final int selector;
    public ShellInfoFunction(int selector) { this.selector = selector; }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: { Device.Companion obj = null; return obj.lazySummary(); }
            case 1: { Shell.Companion obj = null; return obj.lazyState(); }
            case 2: return ApkBuilder.lazyConfig();
            case 3: return Auto.Companion.lazyState();
            case 4: return App.lazyValue();
            default: return TextUtils.lazyState();
        }
    }
}
