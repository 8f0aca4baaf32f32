/*
 * Two-argument callback whose meaning depends on variant, with target cast to match. Variant 0
 * reads two Float coordinates for a StepConfigDialog: it fades the overlay and forwards the point
 * to the controller only during an active pick. Any other variant reads two Booleans and stores a
 * copy of the MainViewModel UI state built with them.
 */
package app.scrollstep.internal;

import app.flow.MutableValue;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.ui.screen.MainUiState;
import app.ui.screen.MainViewModel;
import com.garroro.app.ui.component.scrollstep.StepConfigDialog;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

public final class StepScrollInvoker implements Function2 {
   public final int variant;
   public final Object target;

   public StepScrollInvoker(Object target, int variant) {
      this.variant = variant;
      this.target = target;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.variant) {
      case 0:
         float x = ((Float)first).floatValue();
         float y = ((Float)second).floatValue();
         StepConfigDialog dialog = (StepConfigDialog)this.target;
         dialog.fadeOutOverlay();
         StepScrollOverlay controller = dialog.controller;
         if(controller.pickActive) {
            controller.updateDrag(x, y);
         }

         return Unit.INSTANCE;
      default:
         boolean firstFlag = ((Boolean)first).booleanValue();
         boolean secondFlag = ((Boolean)second).booleanValue();
         MutableValue state = ((MainViewModel)this.target)._state;

         // Retry until the state update wins the compare-and-set
         Object current;
         MainUiState uiState;
         // The state is reread on each pass: if another writer changes it between getValue and
         // compareAndSet, the copy is rebuilt from the newer value, so that change is not lost.
         do {
            current = state.getValue();
            uiState = (MainUiState)current;
         } while(!state.compareAndSet(current, MainUiState.copy$default(uiState, null, null, false, null, null, null, null, false, firstFlag, secondFlag, null, 0, 13311)));

         return Unit.INSTANCE;
      }
   }
}
