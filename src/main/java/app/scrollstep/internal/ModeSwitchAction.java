/*
 * No-argument action that invokes its callback according to variant: variants 0 and 1 both pass
 * null, and any other variant passes ViewKind.VIRTUAL. The result is always Unit.
 */
package app.scrollstep.internal;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.ui.screen.ViewKind;
import kotlin.jvm.functions.Function1;

public final class ModeSwitchAction implements Function0 {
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
         return Unit.INSTANCE;
      case 1:
         this.callback.invoke(null);
         return Unit.INSTANCE;
      // Example: an instance built with variant 2 calls callback.invoke(ViewKind.VIRTUAL).
      default:
         this.callback.invoke(ViewKind.VIRTUAL);
         return Unit.INSTANCE;
      }
   }
}
