/*
 * Returns one of four stored-value providers selected by the fixed index, or else a new Compose
 * state holder that starts empty.
 */
package app.dispatch5;

import androidx.compose.runtime.SnapshotStateKt;

import org.lormerex.lormerex.core.plugin.center.PluginRecentStore;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.runtime.api.augment.storages.Storages;
import org.lormerex.lormerex.ui.settings.ReleaseHistoryRepository;

public final class StorageLookup implements kotlin.jvm.functions.Function0 {

    public final int index;

    public StorageLookup(int n) {
        this.index = n;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return Lormerex.Companion.loadValue();
            }
            case 1: {
                return Storages.createValue();
            }
            case 2: {
                return PluginRecentStore.createValue();
            }
            case 3: {
                return ReleaseHistoryRepository.createValue();
            }
        }
        // Every index other than 0 to 3 reaches this line. Each call builds a separate
        // MutableState holding null, and writes to it are compared with equals().
        return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }
}
