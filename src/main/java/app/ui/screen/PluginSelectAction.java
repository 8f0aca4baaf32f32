/*
 * A no-argument action that writes its captured plugin entry into the shared selection state.
 * Invoking it again rewrites the same entry, and Compose readers of selectedPlugin observe the new
 * value.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import com.garroro.app.data.plugin.OfficialPluginEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PluginSelectAction implements Function0 {
    public final OfficialPluginEntry plugin;
    public final MutableState<OfficialPluginEntry> selectedPlugin;

    public PluginSelectAction(OfficialPluginEntry plugin, MutableState<OfficialPluginEntry> selectedPlugin) {
        this.plugin = plugin;
        this.selectedPlugin = selectedPlugin;
    }

    @Override
    public final Object invoke() {
        selectedPlugin.setValue(plugin);
        return Unit.INSTANCE;
    }
}
