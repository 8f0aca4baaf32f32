/*
 * Restart lambda that re-runs PluginCardsKt.pluginCard for one OfficialPluginEntry. It captures
 * the entry, five state flags (installed, enabled, expanded, verification in progress, install in
 * progress) and four callbacks (toggle, enable, disable, install), then passes them back in that
 * fixed order with the composer and refreshed changed flags.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.garroro.app.data.plugin.OfficialPluginEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PluginPanelLambda implements Function2 {
   public final OfficialPluginEntry $plugin;
   public final boolean $installed;
   public final boolean $enabled;
   public final boolean $expanded;
   public final boolean $verificationInProgress;
   public final boolean $installInProgress;
   public final Function0 $onToggle;
   public final Function0 $onEnable;
   public final Function0 $onDisable;
   public final Function0 $onInstall;
   /**
    * Flags the caller held when this restart was set up; invoke ORs in the lowest bit, which
    * forces the call to recompose instead of skipping.
    */
   public final int $$changed;

   public PluginPanelLambda(
      OfficialPluginEntry plugin,
      boolean installed,
      boolean enabled,
      boolean expanded,
      boolean verificationInProgress,
      boolean installInProgress,
      Function0 onToggle,
      Function0 onEnable,
      Function0 onDisable,
      Function0 onInstall,
      int changed
   ) {
      this.$plugin = plugin;
      this.$installed = installed;
      this.$enabled = enabled;
      this.$expanded = expanded;
      this.$verificationInProgress = verificationInProgress;
      this.$installInProgress = installInProgress;
      this.$onToggle = onToggle;
      this.$onEnable = onEnable;
      this.$onDisable = onDisable;
      this.$onInstall = onInstall;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      // The ten captured values are copied to locals in callee order; the flags are final
      // primitives, so a re-run shows the state from construction, not newer values.
      OfficialPluginEntry plugin = this.$plugin;
      boolean installed = this.$installed;
      boolean enabled = this.$enabled;
      boolean expanded = this.$expanded;
      boolean verificationInProgress = this.$verificationInProgress;
      boolean installInProgress = this.$installInProgress;
      Function0 onToggle = this.$onToggle;
      Function0 onEnable = this.$onEnable;
      Function0 onDisable = this.$onDisable;
      Function0 onInstall = this.$onInstall;
      // Swapping two adjacent booleans or callbacks still compiles because they share a type, so
      // the order must be checked by hand when editing.
      PluginCardsKt.pluginCard(
         plugin, installed, enabled, expanded, verificationInProgress, installInProgress, onToggle, onEnable, onDisable, onInstall, composer, flags
      );
      return Unit.INSTANCE;
   }
}
