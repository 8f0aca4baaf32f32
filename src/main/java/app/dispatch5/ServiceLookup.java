/*
 * Picks one of four value factories by the fixed index. For any other index it builds a new
 * Compose state holder seeded with a string.
 */
package app.dispatch5;

import androidx.compose.runtime.SnapshotStateKt;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.runtime.api.Notice;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.util.UpdateUtils;

public final class ServiceLookup implements kotlin.jvm.functions.Function0 {

    public final int index;

    public ServiceLookup(int n) {
        this.index = n;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return Lormerex.Companion.buildValue();
            }
            case 1: {
                return UiObject.createValue();
            }
            case 2: {
                return Notice.createValue();
            }
            case 3: {
                return UpdateUtils.createValue();
            }
        }
        // Each call makes a new MutableState, so no two calls share state. Structural equality
        // means a later write of an equal string does not count as a change.
        return SnapshotStateKt.mutableStateOf("INVENTORY", SnapshotStateKt.structuralEqualityPolicy());
    }
}
