/*
 * Resume point for AiChatSessionPanelsViewModel.exportToProject: when the suspended call resumes,
 * the result is saved on this object and exportToProject is called again with this object as its
 * continuation.
 */
package app.ui.screen;

import com.garroro.app.data.plugin.KotlinResults;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.ui.screen.AiChatSessionPanelsViewModel",
   f = "AiChatSessionPanelsViewModel.kt",
   l = {120},
   m = "exportToProject-yxL6bBk"
)
public final class ExportToProjectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final AiChatSessionPanelsViewModel this$0;

   public ExportToProjectContinuation(AiChatSessionPanelsViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as resumed from this continuation.
      this.label |= Integer.MIN_VALUE;
      // The arguments are passed as null and false, and with the sign bit set in label the resumed
      // call takes its state from this continuation. A suspension marker passes through untouched;
      // any other outcome goes through KotlinResults.box.
      Object outcome = this.this$0.exportToProject(null, null, null, false, this);
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : KotlinResults.box(outcome);
   }
}
