/*
 * Click handler for a console project item. It first clears the loading-local-source flag, then
 * either opens the own-app dialog for an OWN_APP item or asks ConsoleViewModel to delete any other
 * item and clears the error text.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import com.garroro.app.domain.model.ProjectItemKind;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProjectItemClickAction implements Function0 {
   public final ConsoleProjectItem $item;
   public final ConsoleViewModel $viewModel;
   public final MutableState<Boolean> $loadingLocalSource$delegate;
   public final MutableState<Boolean> $showOwnAppDialog$delegate;
   public final MutableState<String> $errorText$delegate;

   public ProjectItemClickAction(
      ConsoleProjectItem item,
      ConsoleViewModel viewModel,
      MutableState loadingLocalSource,
      MutableState showOwnAppDialog,
      MutableState errorText
   ) {
      this.$item = item;
      this.$viewModel = viewModel;
      this.$loadingLocalSource$delegate = loadingLocalSource;
      this.$showOwnAppDialog$delegate = showOwnAppDialog;
      this.$errorText$delegate = errorText;
   }

   @Override
   public final Object invoke() {
      // Cleared in both branches, before anything else runs.
      this.$loadingLocalSource$delegate.setValue(Boolean.FALSE);
      ConsoleProjectItem item = this.$item;
      ProjectItemKind kind = ProjectItemKind.OWN_APP;
      // An OWN_APP item is never deleted here; only the dialog flag changes.
      if (item.kind == kind) {
         Boolean show = Boolean.TRUE;
         this.$showOwnAppDialog$delegate.setValue(show);
      } else {
         this.$viewModel.deleteProject(item, false);
         // Reset after the delete request, so an earlier error does not stay on screen next to the
         // new request.
         this.$errorText$delegate.setValue(null);
      }

      return Unit.INSTANCE;
   }
}
