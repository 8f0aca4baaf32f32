/*
 * Returns a value chosen by the index set at construction. Four indexes call factories, one builds
 * a Compose state holder that starts empty, and the rest return Unit.INSTANCE.
 */
package app.dispatch5;

import kotlin.Unit;

import androidx.compose.runtime.SnapshotStateKt;

import org.lormerex.lormerex.core.ui.widget.EventWebView;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.global.GlobalClasses;

public final class ServiceProvider implements kotlin.jvm.functions.Function0 {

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
            case 4: {
                // Indexes 4 and 5, and any unmatched index such as 9, give the shared
                // Unit.INSTANCE, so callers get a non-null result for them.
                return Unit.INSTANCE;
            }
            case 5: {
                return Unit.INSTANCE;
            }
            case 6: {
                // Each call builds a new MutableState that starts at null; structural equality
                // compares later values with equals().
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            }
        }
        return Unit.INSTANCE;
    }
}
