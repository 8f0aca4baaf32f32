/*
 * Holds the suspended state of ExploreHomeViewModel.startRun. On resume it stores the result and
 * calls startRun again with itself as the continuation, so startRun can read result and label to
 * continue from where it stopped.
 */
package app.ui.screen;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.screen.ExploreHomeViewModel", f = "ExploreInviteUi.kt", l = {485}, m = "startRun")
public final class ExploreStartRunContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ExploreHomeViewModel savedViewModel;
    // The resume value, which startRun reads back after re-entry.
    public Object result;
    public int label;
    public final ExploreHomeViewModel viewModel;

    public ExploreStartRunContinuation(ExploreHomeViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as a resumption
        label |= 0x80000000;
        return ExploreHomeViewModel.startRun(viewModel, null, null, null, this);
    }
}
