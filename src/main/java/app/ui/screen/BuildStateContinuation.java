/*
 * Holds the suspended state of ExploreAssetsViewModel.buildState between resumptions. The L$
 * fields, result and label carry values across its suspension points, and invokeSuspend feeds a
 * resumed value back into buildState through this same object.
 */
package app.ui.screen;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.ui.screen.ExploreAssetsViewModel", f = "ExploreAssetsUi.kt", l = {584, 585, 586, 601}, m = "buildState")
public final class BuildStateContinuation extends ContinuationImpl {
    public Object L$0;
    public Serializable L$1;
    public List L$2;
    public List L$3;
    public String L$4;
    public Object result;
    public int label;
    // The view model whose buildState this object resumes; it is fixed at construction.
    public final ExploreAssetsViewModel this$0;

    public BuildStateContinuation(ExploreAssetsViewModel exploreAssetsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = exploreAssetsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        // The top bit of label is set just before buildState is re-entered with this continuation.
        return ExploreAssetsViewModel.buildState(this.this$0, null, this);
    }
}
