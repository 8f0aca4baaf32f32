/*
 * No-argument action that calls its callback with null when variant is 0, and with
 * ViewKind.FLOATING for any other variant. It returns Unit either way.
 */
package app.scrollstep.internal;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.ui.screen.ViewKind;
import kotlin.jvm.functions.Function1;

public final class SwitchingAction implements Function0 {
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
         return Unit.INSTANCE;
      default:
         this.callback.invoke(ViewKind.FLOATING);
         return Unit.INSTANCE;
      }
   }
}
