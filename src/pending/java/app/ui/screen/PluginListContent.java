/*
 * Composable content lambda that draws a TextButton with PluginScreenComposables.uninstallButton
 * as its content and a CapturedAction as its click handler, built from the controller, the plugin
 * entry and pluginState. The action object is kept through the composer and rebuilt only when a
 * change check on the controller or plugin returns true or the value read back equals
 * Composer.Companion.a; otherwise the earlier object is reused across recompositions.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui.common.CapturedAction;
import com.garroro.app.data.plugin.OfficialPluginEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PluginListContent implements Function2 {
    public final PluginMarketplaceViewModel controller;
    public final OfficialPluginEntry plugin;
    public final MutableState<OfficialPluginEntry> pluginState;

    public PluginListContent(PluginMarketplaceViewModel pluginMarketplaceViewModel, OfficialPluginEntry officialPluginEntry, MutableState<OfficialPluginEntry> mutableState) {
        this.controller = pluginMarketplaceViewModel;
        this.plugin = officialPluginEntry;
        this.pluginState = mutableState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // When the low two bits of the second argument equal 2 and composer.t() returns true, only
        // composer.x() runs and no button is emitted.
        if ((((Number)object2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            composer.K(-1508592522);
            PluginMarketplaceViewModel controller = this.controller;
            boolean changed = composer.k(controller);
            OfficialPluginEntry plugin = this.plugin;
            // The non-short-circuit | makes both checks run on every pass, even when the first
            // already returned true.
            boolean bl = changed | composer.J(plugin);
            Object object3 = composer.f();
            if (bl || object3 == Composer.Companion.a) {
                // pluginState is not part of the checks, so a different pluginState object alone
                // does not rebuild the action.
                object3 = new CapturedAction(4, controller, plugin, this.pluginState);
                composer.D(object3);
            }
            // The cast holds because only CapturedAction objects are stored at this slot here.
            Function0 onClick = (Function0)object3;
            composer.C();
            androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, PluginScreenComposables.uninstallButton, composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
