/*
 * Restart lambda that re-runs PluginCardsKt.installedPluginCard for the captured
 * OfficialPluginEntry with its installed and enabled flags and disable callback, so Compose can
 * recompose that card alone.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.garroro.app.data.plugin.OfficialPluginEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PluginActionLambda implements Function2 {
   public final OfficialPluginEntry $plugin;
   public final boolean $installed;
   public final boolean $enabled;
   public final Function0 $onDisable;
   public final int $$changed;

   public PluginActionLambda(OfficialPluginEntry plugin, boolean installed, boolean enabled, Function0 onDisable, int changed) {
      this.$plugin = plugin;
      this.$installed = installed;
      this.$enabled = enabled;
      this.$onDisable = onDisable;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // The booleans are final primitives set at construction, so a re-run shows the values from
      // then; only the flags are refreshed, with the lowest bit set to force recomposition.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      PluginCardsKt.installedPluginCard(this.$plugin, this.$installed, this.$enabled, this.$onDisable, composer, flags);
      return Unit.INSTANCE;
   }
}
