package app.scrollstep.internal;

import app.functions.NullaryFunction;
import app.lazy.VoidValue;
import kotlin.jvm.functions.Function1;

/**
 * variant 0 passes null and any other variant passes Boolean.TRUE. Boolean.FALSE is never sent.
 */
public final class BooleanAction implements NullaryFunction {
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
         return VoidValue.INSTANCE;
      default:
         this.callback.invoke(Boolean.TRUE);
         return VoidValue.INSTANCE;
      }
   }
}
