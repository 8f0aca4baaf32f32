/*
 * Restart lambda that re-invokes AccountScreenKt.HomeHeader with the content callback and changed
 * flags captured at construction, so Compose can recompose that call on its own.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
   public final Function0 $content;
   public final int $$changed;

   public ContentLambda(int changed, Function0 content) {
      this.$content = content;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // The stored flags are used, not the incoming argument, with the lowest bit set, which
      // Compose reads as a forced recomposition.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      AccountScreenKt.HomeHeader(this.$content, composer, flags);
      return Unit.INSTANCE;
   }
}
