package app.scrollstep.internal;

import android.content.DialogInterface;

import app.functions.NullaryFunction;

public final class NullableActionClickListener implements DialogInterface.OnClickListener {
   public final NullaryFunction action;

   public NullableActionClickListener(NullaryFunction action) {
      this.action = action;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      NullaryFunction action = this.action;
      // With a null action a click does nothing, so the listener can be built without one.
      if(action != null) {
         action.invoke();
      }

   }
}
