/*
 * Carries a suspended pollSharePolicies call on SharePolicySync, holding the owner and last resume
 * result in fields. invokeSuspend stores the new result, flags label and re-enters
 * pollSharePolicies with this frame.
 */
package app.share;

/**
 * Resume frame for pollSharePolicies. The method's return value is handed back unwrapped.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.SharePolicySync", f = "SharePolicySync.kt", l = {202, 204}, m = "runExplorerPollLoop")
public final class RunExplorerPollLoopContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SharePolicySync outer;
    public int label;
    public SharePolicySync owner;
    public Object result;

    public RunExplorerPollLoopContinuation(SharePolicySync sharePolicySync, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = sharePolicySync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit and keeps the lower bits, so label is negative meanwhile.
        this.label |= Integer.MIN_VALUE;
        return this.outer.pollSharePolicies(this);
    }
}
