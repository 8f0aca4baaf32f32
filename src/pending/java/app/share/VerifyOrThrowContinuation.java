/*
 * Holds resume state for the step-ticket verification. Across its suspension it keeps the
 * timestamp, gate reference, nonce, device id, signature and token, plus the resumed value and
 * label. invokeSuspend re-enters requestAttestation on the owner with this object.
 */
package app.share;

import java.security.NoSuchAlgorithmException;

/**
 * Continuation state of {@code StepTicketGate.verifyOrThrow}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.StepTicketGate", f = "StepTicketGate.kt", l = {38}, m = "verifyOrThrow")
public final class VerifyOrThrowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final TicketPreparer owner;

    public long timestamp;
    public TicketPreparer gateRef;
    public String nonce;
    public String deviceId;
    public String signature;
    public String token;
    public Object result;
    public int label;

    public VerifyOrThrowContinuation(TicketPreparer owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws StepTicketException, NoSuchAlgorithmException {
        this.result = result;
        int currentLabel = (int) this.label;
        // Sign bit set, low bits kept: label 1 becomes -2147483647.
        this.label = (int) (currentLabel | Integer.MIN_VALUE);

        return owner.requestAttestation(null, null, null, null, 0L, this);
    }
}
