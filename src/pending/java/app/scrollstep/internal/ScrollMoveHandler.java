package app.scrollstep.internal;

import app.functions.BinaryFunction;
import app.lazy.VoidValue;
import com.garroro.app.ui.component.scrollstep.StepConfigDialog;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

/**
 * Handles each drag move. The overlay fades on every call, and the pick moves only while
 * pickActive is set. Coordinates must be boxed Floats.
 */
public final class ScrollMoveHandler implements BinaryFunction {
   public final StepConfigDialog dialog;

   public ScrollMoveHandler(StepConfigDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      StepConfigDialog dialog = this.dialog;
      float x = ((Float)first).floatValue();
      float y = ((Float)second).floatValue();
      dialog.fadeOutOverlay();
      StepScrollOverlay controller = dialog.controller;
      if(controller.pickActive) {
         controller.updateDrag(x, y);
      }

      return VoidValue.INSTANCE;
   }
}
