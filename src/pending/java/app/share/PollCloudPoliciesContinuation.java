/*
 * Resume frame for pollCloudPolicies on SharePolicySync. Its fields keep an iterator, a current
 * key and an index across suspension. Resuming stores the result, flags the frame and re-enters
 * applySharePolicies with itself.
 */
package app.share;

import java.util.Iterator;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.SharePolicySync", f = "SharePolicySync.kt", l = {170, 178, 180, 187}, m = "pollCloudPolicies")
public final class PollCloudPoliciesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SharePolicySync outer;
    public SharePolicySync owner;
    public Iterator iterator;
    public String key;
    public int index;
    public int label;
    public Object result;

    public PollCloudPoliciesContinuation(SharePolicySync sharePolicySync, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = sharePolicySync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Only the outer object and this frame are passed; the result, suspension marker included,
        // is returned unchanged.
        return SharePolicySync.applySharePolicies(this.outer, this);
    }
}
