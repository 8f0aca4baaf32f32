/*
 * Resume state for GitWorkspaceManager.logBoth, which takes an int and one reference argument; on
 * resume it re-enters logBoth with 0, null and this object.
 */
package app.git;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.git.GitWorkspaceManager", f = "GitWorkspaceManager.kt", l = {74}, m = "logBoth-0E7RQCE")
public final class LogBothContinuation extends ContinuationImpl {
    public Object result;
    // Its sign bit is set on each resume; the other bits are left as they were.
    public int label;
    public final GitWorkspaceManager manager;

    public LogBothContinuation(GitWorkspaceManager gitWorkspaceManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = gitWorkspaceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed before re-entering the suspend method
        this.label |= Integer.MIN_VALUE;
        // The int argument is passed as 0 and the reference argument as null; the returned value
        // decides whether the marker or a boxed outcome goes back.
        Object outcome = this.manager.logBoth(0, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : KotlinResults.box(outcome);
    }
}
