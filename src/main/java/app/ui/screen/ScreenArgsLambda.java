/*
 * Restart lambda that re-runs ExploreScreens.showExploreScreen with the drawer and share
 * callbacks, the three explore view models and the changed flags captured at construction.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenArgsLambda implements Function2 {
   public final Function0 $onOpenDrawer;
   public final Function0 $onShare;
   /**
    * Field names do not match their types: $state holds the ExploreMapViewModel, $actions the
    * ExploreHomeViewModel and $callbacks the ExploreAssetsViewModel; invoke passes them in that
    * order.
    */
   public final ExploreMapViewModel $state;
   public final ExploreHomeViewModel $actions;
   public final ExploreAssetsViewModel $callbacks;
   public final int $$changed;

   public ScreenArgsLambda(
      Function0 onOpenDrawer,
      Function0 onShare,
      ExploreMapViewModel state,
      ExploreHomeViewModel actions,
      ExploreAssetsViewModel callbacks,
      int changed
   ) {
      this.$onOpenDrawer = onOpenDrawer;
      this.$onShare = onShare;
      this.$state = state;
      this.$actions = actions;
      this.$callbacks = callbacks;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // Stored flags with the lowest bit set force recomposition; the incoming changed value is
      // only cast-checked.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      ExploreHomeViewModel actions = this.$actions;
      ExploreAssetsViewModel callbacks = this.$callbacks;
      ExploreScreens.showExploreScreen(this.$onOpenDrawer, this.$onShare, this.$state, actions, callbacks, composer, flags);
      return Unit.INSTANCE;
   }
}
