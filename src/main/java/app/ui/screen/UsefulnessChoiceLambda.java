/*
 * Restart lambda that re-runs ExploreCardsKt.renderUsefulnessChoice for the captured CardRow and
 * its Function2 content slot, so Compose can recompose that choice alone.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UsefulnessChoiceLambda implements Function2 {
   public final ExploreAssetsViewModel.CardRow $item;
   public final Function2 $content;
   public final int $$changed;

   public UsefulnessChoiceLambda(ExploreAssetsViewModel.CardRow item, Function2 content, int changed) {
      this.$item = item;
      this.$content = content;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // The incoming changed value is only cast-checked; the stored flags, with the lowest bit set
      // to force recomposition, are what the callee receives.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      ExploreCardsKt.renderUsefulnessChoice(this.$item, this.$content, composer, flags);
      return Unit.INSTANCE;
   }
}
