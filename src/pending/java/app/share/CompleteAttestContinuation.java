/*
 * Carries the state of a suspended completeAttest call on AttestationClient in public fields: an
 * owner, three strings, a v9.c_2 value and the last resume result. invokeSuspend stores that
 * result and re-enters completeAttest with this frame.
 */
package app.share;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.LicenseAttestationClient", f = "LicenseAttestationClient.kt", l = {616, 169}, m = "completeAttest")
public final class CompleteAttestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AttestationClient outer;
    public int label;
    public AttestationClient owner;
    public Object result;
    public String arg1;
    public String arg2;
    public String arg3;
    public v9.c_2 value;
    public Object info;

    // Resume frame for completeAttest. It passes null for all four other arguments.
    public CompleteAttestContinuation(AttestationClient attestationClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = attestationClient;
    }

    @Override
    public final Object invokeSuspend(Object info) {
        this.info = info;
        // Sets the top bit and keeps the lower bits, so label is negative during the call below.
        this.label |= Integer.MIN_VALUE;
        return this.outer.completeAttest(null, null, null, null, this);
    }
}
