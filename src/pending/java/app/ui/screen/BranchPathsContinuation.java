/*
 * Carries the suspended state of ExploreAssetsViewModel.branchPathsFor across its suspension
 * points. The typed L$ slots hold a view model, two collections, an iterator, an ExploreNode and a
 * BranchPath, with result and label alongside. invokeSuspend stores the resumed value, sets the
 * top bit of label and re-enters branchPathsFor with this same object.
 */
package app.ui.screen;

import com.garroro.app.data.explore.BranchPath;
import com.garroro.app.data.explore.ExploreNode;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.ui.screen.ExploreAssetsViewModel", f = "ExploreAssetsUi.kt", l = {573, 577}, m = "branchPathsFor")
public final class BranchPathsContinuation extends ContinuationImpl {
    public ExploreAssetsViewModel L$0;
    public Collection L$1;
    public Iterator L$2;
    public ExploreNode L$3;
    public BranchPath L$4;
    public Collection L$5;
    public Object result;
    public int label;
    public final ExploreAssetsViewModel this$0;

    public BranchPathsContinuation(ExploreAssetsViewModel exploreAssetsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = exploreAssetsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return ExploreAssetsViewModel.branchPathsFor(this.this$0, null, this);
    }
}
