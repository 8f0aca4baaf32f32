/*
 * Resume point for AiChatSessionPanelsViewModel.previewFile: on resumption it stores the result
 * here and calls previewFile again with this object as the continuation.
 */
package app.ui.screen;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.ui.screen.AiChatSessionPanelsViewModel",
   f = "AiChatSessionPanelsViewModel.kt",
   l = {97},
   m = "previewFile-0E7RQCE"
)
public final class PreviewFileContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final AiChatSessionPanelsViewModel this$0;

   public PreviewFileContinuation(AiChatSessionPanelsViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as resumed from this continuation.
      this.label |= Integer.MIN_VALUE;
      // Both arguments go as null and the resumed call works from this continuation. A suspension
      // marker is returned as is; any other outcome is passed through KotlinResults.box.
      Object outcome = this.this$0.previewFile(null, null, this);
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : KotlinResults.box(outcome);
   }
}
