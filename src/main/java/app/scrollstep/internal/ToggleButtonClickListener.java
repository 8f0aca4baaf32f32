/*
 * Click listener that flips the component's expanded flag and restyles its option row by passing
 * the captured header, container, label, component and dialog to StepConfigDialog.styleTypeOption.
 */
package app.scrollstep.internal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroro.app.ui.component.scrollstep.StepComponent;
import com.garroro.app.ui.component.scrollstep.StepConfigDialog;

public final class ToggleButtonClickListener implements View.OnClickListener {
   public final StepComponent component;
   public final LinearLayout container;
   public final StepConfigDialog dialog;
   public final View header;
   public final TextView label;

   public ToggleButtonClickListener(View header, LinearLayout container, TextView label, StepComponent component, StepConfigDialog dialog) {
      this.component = component;
      this.container = container;
      this.dialog = dialog;
      this.header = header;
      this.label = label;
   }

   @Override
   public final void onClick(View view) {
      // XOR with true inverts the flag, so successive clicks alternate between expanded and
      // collapsed; the flip happens before styleTypeOption is called.
      component.expanded ^= true;
      StepConfigDialog.styleTypeOption(header, container, label, component, dialog);
   }
}
