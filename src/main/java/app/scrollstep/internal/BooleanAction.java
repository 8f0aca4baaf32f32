/*
 * No-argument action that calls its stored one-argument callback with a value chosen by variant:
 * null when variant is 0, Boolean.TRUE for any other value, and then returns Unit.
 */
package app.scrollstep.internal;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanAction implements Function0 {
   public final int variant;
   public final Function1 callback;

   public BooleanAction(Function1 callback, int variant) {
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
         this.callback.invoke(Boolean.TRUE);
         return Unit.INSTANCE;
      }
   }
}
