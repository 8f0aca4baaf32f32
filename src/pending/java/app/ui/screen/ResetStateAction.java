/*
 * Console action whose behaviour is picked by the classId the caller passes in. Mode 0 writes a
 * copy of ConsoleViewModel's UI state with the fields it resets, using compare-and-set so a
 * concurrent update is not lost; any other value just calls clearProgress.
 */
package app.ui.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetStateAction implements Function0 {
   public final int $r8$classId;
   public final ConsoleViewModel $viewModel;

   public ResetStateAction(ConsoleViewModel viewModel, int classId) {
      this.$r8$classId = classId;
      this.$viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      switch (this.$r8$classId) {
         case 0: {
            ConsoleViewModel viewModel = this.$viewModel;
            MutableStateFlow uiState;
            Object current;
            // Retries until the flow accepts the copied state. Mask 17400 keeps the names passed
            // as null and the project list settings; the dialogs, messages and flags are reset.
            do {
               // The field is read afresh on each pass, and the copy is built from the value read
               // just before the swap attempt.
               uiState = viewModel.uiState;
            } while (!uiState.compareAndSet(
               current = uiState.getValue(),
               ConsoleUiState.copy$default(
                  (ConsoleUiState) current,
                  false,
                  false,
                  false,
                  null,
                  null,
                  null,
                  false,
                  null,
                  null,
                  false,
                  null,
                  null,
                  null,
                  null,
                  false,
                  null,
                  null,
                  17400
               )
            ));

            // Reached only after one compareAndSet succeeds; while other writers keep changing the
            // value, the loop keeps retrying with no bound.
            return Unit.INSTANCE;
         }
         // Any classId other than 0, including negative ones, takes this branch.
         default:
            this.$viewModel.clearProgress();
            return Unit.INSTANCE;
      }
   }
}
