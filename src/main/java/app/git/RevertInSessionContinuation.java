/*
 * Resume state for GitWorkspaceManager.revertInSession. Besides result and label it declares three
 * more slots, an Object and two Strings, which this class itself never assigns. On resume it
 * re-enters revertInSession with three null arguments and this object, and returns the suspension
 * marker unchanged or the outcome boxed with KotlinResults.box.
 */
package app.git;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.git.GitWorkspaceManager", f = "GitWorkspaceManager.kt", l = {90, 92}, m = "revertInSession-BWLJW6A")
public final class RevertInSessionContinuation extends ContinuationImpl {
    public Object savedObject;
    public String savedString;
    public String savedOtherString;
    public Object result;
    public int label;
    // Fixed at construction; every resume calls back into this manager.
    public final GitWorkspaceManager manager;

    public RevertInSessionContinuation(GitWorkspaceManager gitWorkspaceManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = gitWorkspaceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed before re-entering the suspend method
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.manager.revertInSession(null, null, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : KotlinResults.box(outcome);
    }
}
