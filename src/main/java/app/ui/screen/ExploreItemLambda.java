/*
 * Restart lambda that re-runs ExploreCardsKt.ReadingSummary for the captured SemanticUiState item,
 * letting Compose recompose that card without its caller.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.garroro.app.data.explore.SemanticExplorer.SemanticUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ExploreItemLambda implements Function2 {
   public final SemanticUiState $item;
   public final int $$changed;

   public ExploreItemLambda(SemanticUiState item, int changed) {
      this.$item = item;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // The incoming changed value is only cast-checked; the stored flags, with the lowest bit set
      // to force recomposition, are what the callee receives.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      ExploreCardsKt.ReadingSummary(this.$item, composer, flags);
      return Unit.INSTANCE;
   }
}
