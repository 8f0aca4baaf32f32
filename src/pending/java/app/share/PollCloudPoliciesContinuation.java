package app.share;

import java.util.Iterator;

/**
 * Resume frame for SharePolicySync.applySharePolicies. It passes itself back on resume; owner,
 * iterator, key and index are not set here.
 */
@K7.e_2(c = "com.garroro.app.data.share.SharePolicySync", f = "SharePolicySync.kt", l = {170, 178, 180, 187}, m = "pollCloudPolicies")
public final class PollCloudPoliciesContinuation extends K7.c_2 {
    public final SharePolicySync outer;
    public SharePolicySync owner;
    public Iterator iterator;
    public String key;
    public int index;
    public int label;
    public Object result;

    public PollCloudPoliciesContinuation(SharePolicySync sharePolicySync, K7.c_2 continuation) {
        super(continuation);
        this.outer = sharePolicySync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit, so label is negative during the call below.
        this.label |= Integer.MIN_VALUE;
        return SharePolicySync.applySharePolicies(this.outer, this);
    }
}
