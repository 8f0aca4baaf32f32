/*
 * Coroutine body that turns the device screen's message and error fields into short toasts. It
 * reads DeviceMgmtUiState through the captured MutableState, shows a toast for a non-null message
 * and then one for a non-null error, and calls DeviceManagementViewModel.clearMessages after each.
 * It never suspends, so one run does all the work and returns Unit.
 */
package app.ui.screen;

import android.content.Context;
import android.widget.Toast;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.garroro.app.ui.screen.DeviceManagementScreenKt$DeviceManagementScreen$2$1",
   f = "DeviceManagementScreen.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DeviceMessageEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MutableState $uiState$delegate;
   public final Context $context;
   public final DeviceManagementViewModel $viewModel;

   public DeviceMessageEffect(MutableState uiState, Context context, DeviceManagementViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.$uiState$delegate = uiState;
      this.$context = context;
      this.$viewModel = viewModel;
   }

   // Builds a fresh copy with the same captured state, context and view model; the value argument
   // is ignored, so each launch starts from these captures.
   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      DeviceManagementViewModel viewModel = this.$viewModel;
      return (Continuation<Unit>) (Continuation) new DeviceMessageEffect(this.$uiState$delegate, this.$context, viewModel, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Runs a new instance rather than this one, so repeated invokes keep no state between runs.
      return ((DeviceMessageEffect) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      State uiState = this.$uiState$delegate;
      String message = ((DeviceMgmtUiState) uiState.getValue()).getMessage();
      DeviceManagementViewModel viewModel = this.$viewModel;
      Context context = this.$context;
      if (message != null) {
         Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
         viewModel.clearMessages();
      }

      // Read again after any clearMessages call above, so the error check sees whatever state that
      // call left; when both are set and still set here, two toasts are shown in turn.
      String error = ((DeviceMgmtUiState) uiState.getValue()).getError();
      if (error != null) {
         Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
         viewModel.clearMessages();
      }

      return Unit.INSTANCE;
   }
}
