/*
 * Holds resume state for the redeemer's grant-claim suspend call: the value delivered on
 * resumption and a label. invokeSuspend stores that value, flags the label and re-enters
 * claimGrant on the redeemer with this object, returning whatever it returns.
 */
package app.share;

/**
 * Continuation state of {@code TokenRedeemer.claimShareGrant}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.TokenRedeemer", f = "TokenRedeemer.kt", l = {53}, m = "claimShareGrant")
public final class ClaimShareGrantContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ZhiliuTokenRedeemer redeemer;
    public Object result;
    public int label;

    public ClaimShareGrantContinuation(ZhiliuTokenRedeemer redeemer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.redeemer = redeemer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = (int) this.label;
        // Only the sign bit is added and the low bits are kept: label 1 becomes -2147483647.
        this.label = (int) (currentLabel | Integer.MIN_VALUE);

        return redeemer.claimGrant(null, this);
    }
}
