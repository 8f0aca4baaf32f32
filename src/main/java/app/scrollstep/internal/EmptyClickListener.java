/*
 * Click listener whose handler reads the dialog's static activeCount and takes no further action.
 */
package app.scrollstep.internal;

import android.view.View;

import com.garroro.app.ui.component.scrollstep.StepConfigDialog;

public final class EmptyClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      int count = StepConfigDialog.activeCount;
   }
}
