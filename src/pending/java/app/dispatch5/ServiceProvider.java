package app.dispatch5;

import D7.D_2;

import W.s1_2;

import org.lormerex.lormerex.core.ui.widget.EventWebView;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.global.GlobalClasses;

/**
 * Zero-argument factory chosen by index, which is fixed at construction.
 */
public final class ServiceProvider implements S7.a_2 {

    public final int index;

    public ServiceProvider(int n) {
        this.index = n;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return Lormerex.Companion.createValue();
            }
            case 1: {
                return Device.Companion.createValue();
            }
            case 2: {
                return EventWebView.createValue();
            }
            case 3: {
                return GlobalClasses.createValue();
            }
            // Cases 4, 5 and every unmatched index all return the same D_2.a.
            case 4: {
                return D_2.a;
            }
            case 5: {
                return D_2.a;
            }
            // Passes null as the first argument, where ServiceLookup passes a name.
            case 6: {
                return A2.c_2.K(null, s1_2.a);
            }
        }
        return D_2.a;
    }
}
