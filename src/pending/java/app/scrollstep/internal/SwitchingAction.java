package app.scrollstep.internal;

import app.functions.NullaryFunction;
import app.lazy.VoidValue;
import app.ui.screen.ViewKind;
import kotlin.jvm.functions.Function1;

/**
 * variant 0 passes null to the callback; any other variant passes ViewKind.FLOATING. The
 * callback's result is discarded.
 */
public final class SwitchingAction implements NullaryFunction {
   public final int variant;
   public final Function1 callback;

   public SwitchingAction(Function1 callback, int variant) {
      this.variant = variant;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         this.callback.invoke(null);
         return VoidValue.INSTANCE;
      default:
         this.callback.invoke(ViewKind.FLOATING);
         return VoidValue.INSTANCE;
      }
   }
}
