/*
 * Function0 whose invoke picks what to return by the integer fixed at construction. Variant 0
 * returns Pref.providePrefs(), 1 a "device@" label built from Build.MODEL, 3 ArgumentGuards
 * defaults, and all others WrappedShizuku.
 */
package app.factory;

import android.os.Build;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.core.pref.Pref;
import org.lormerex.lormerex.rhino.ArgumentGuards;
import org.lormerex.lormerex.runtime.api.WrappedShizuku;
import org.lormerex.lormerex.runtime.api.augment.device.Device;

public final class ValueSupplier implements Function0 {
    public final int variant;

    public ValueSupplier(int i) {
        this.variant = i;
    }

    @Override // app.functions.NullaryFunction
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Pref.providePrefs();
            case 1:
                // A model string of "X1" yields "device@X1".
                return "device@".concat(Build.MODEL);
            case 2:
                return ((Device.Companion) null).provideDevice();
            case 3:
                return ArgumentGuards.provideDefaults();
            // The default also catches 4 and any other number, negatives included, so an
            // unexpected variant returns the Shizuku result rather than failing.
            default:
                return WrappedShizuku.provideShizuku();
        }
    }
}
