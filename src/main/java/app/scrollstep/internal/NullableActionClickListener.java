/*
 * Dialog click listener that runs its stored action on any button, ignoring both the dialog and
 * which; a null action makes clicks do nothing.
 */
package app.scrollstep.internal;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class NullableActionClickListener implements DialogInterface.OnClickListener {
   public final Function0 action;

   public NullableActionClickListener(Function0 action) {
      this.action = action;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if(action != null) {
         action.invoke();
      }

   }
}
