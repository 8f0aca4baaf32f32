/*
 * Resume state for GitWorkspaceManager.commitAll; the manager is fixed at construction and the
 * parent continuation is handed to ContinuationImpl.
 */
package app.git;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.git.GitWorkspaceManager", f = "GitWorkspaceManager.kt", l = {42}, m = "commitAll-gIAlu-s")
public final class CommitAllContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final GitWorkspaceManager manager;

    public CommitAllContinuation(GitWorkspaceManager gitWorkspaceManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = gitWorkspaceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed before re-entering the suspend method
        this.label |= Integer.MIN_VALUE;
        // Only the continuation goes into this call with a value; the single ordinary argument is
        // passed as null.
        Object outcome = this.manager.commitAll(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : KotlinResults.box(outcome);
    }
}
