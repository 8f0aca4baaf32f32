/*
 * Continuation object for RiskGateBroker.awaitDecision: it keeps the broker, a result slot and a
 * label word, and on resumption feeds the result back into awaitDecision.
 */
package app.runcontrol;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.service.run.RiskGateBroker", f = "RiskGateBroker.kt", l = 166, m = "awaitDecision")
public final class AwaitDecisionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RiskGateBroker spilledBroker;
    public long deadlineMillis;
    public Object result;
    public int labelBits;
    public final RiskGateBroker broker;

    public AwaitDecisionContinuation(RiskGateBroker riskGateBroker, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.broker = riskGateBroker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit (Integer.MIN_VALUE) of labelBits, then re-enters awaitDecision with
        // null and 0 arguments and this object as the continuation.
        this.labelBits |= -2147483648;
        return this.broker.awaitDecision(null, 0L, this);
    }
}
