/*
 * Restart lambda that re-runs AccountScreenKt.ActionButtons with the captured $arm flag, click
 * callback, content callback and changed flags, so Compose can recompose those buttons alone.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BooleanActionContent implements Function2 {
   public final boolean $arm;
   public final Function0 $onClick;
   public final Function0 $content;
   public final int $$changed;

   public BooleanActionContent(boolean arm, Function0 onClick, Function0 content, int changed) {
      this.$arm = arm;
      this.$onClick = onClick;
      this.$content = content;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // Flags come from the constructor, with the lowest bit set to force recomposition; the
      // argument passed to invoke is only cast-checked.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      AccountScreenKt.ActionButtons(this.$arm, this.$onClick, this.$content, composer, flags);
      return Unit.INSTANCE;
   }
}
