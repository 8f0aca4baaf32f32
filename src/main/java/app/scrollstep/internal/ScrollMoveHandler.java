/*
 * Two-float move callback for the step config dialog. Each call fades out the dialog's overlay
 * and, only while the scroll controller has a pick active, forwards the point to updateDrag.
 */
package app.scrollstep.internal;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.garroro.app.ui.component.scrollstep.StepConfigDialog;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

public final class ScrollMoveHandler implements Function2 {
   public final StepConfigDialog dialog;

   public ScrollMoveHandler(StepConfigDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      float x = ((Float)first).floatValue();
      float y = ((Float)second).floatValue();
      // The fade runs on every move, including moves made when no pick is active.
      dialog.fadeOutOverlay();
      StepScrollOverlay controller = dialog.controller;
      if(controller.pickActive) {
         controller.updateDrag(x, y);
      }

      return Unit.INSTANCE;
   }
}
