/*
 * Four-float callback that passes a finished drag to the dialog's scroll overlay. When the dialog
 * has a source component, it marks the dialog busy, hides its floating view, and starts a pick on
 * the controller with the four coordinates and that component's id. Without a source component,
 * nothing changes.
 */
package app.scrollstep.internal;

import kotlin.jvm.functions.Function4;
import kotlin.Unit;
import com.garroro.app.ui.component.scrollstep.StepComponent;
import com.garroro.app.ui.component.scrollstep.StepConfigDialog;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

public final class FloatingDragEndAction implements Function4 {
   public final StepConfigDialog dialog;

   public FloatingDragEndAction(StepConfigDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object fourth) {
      // Each argument must be a boxed Float; any other type fails the cast before the dialog is
      // touched.
      float x1 = ((Float)first).floatValue();
      float y1 = ((Float)second).floatValue();
      float x2 = ((Float)third).floatValue();
      float y2 = ((Float)fourth).floatValue();
      StepComponent component = dialog.sourceComp;
      Unit result;
      if(component != null) {
         dialog.busy = true;
         dialog.hideFloatingView();

         StepScrollOverlay controller = dialog.controller;
         int id = component.id;
         controller.beginPickAt(x1, y1, x2, y2, id);
         result = Unit.INSTANCE;
      } else {
         result = Unit.INSTANCE;
      }

      return result;
   }
}
