package app.scrollstep.internal;

import app.functions.NullaryFunction;
import app.lazy.VoidValue;
import app.ui.screen.ViewKind;
import kotlin.jvm.functions.Function1;

/**
 * variants 0 and 1 both pass null to the callback; any other variant passes ViewKind.VIRTUAL.
 * Results are discarded.
 */
public final class ModeSwitchAction implements NullaryFunction {
   public final int variant;
   public final Function1 callback;

   public ModeSwitchAction(Function1 callback, int variant) {
      this.variant = variant;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         this.callback.invoke(null);
         return VoidValue.INSTANCE;
      case 1:
         this.callback.invoke(null);
         return VoidValue.INSTANCE;
      default:
         this.callback.invoke(ViewKind.VIRTUAL);
         return VoidValue.INSTANCE;
      }
   }
}
