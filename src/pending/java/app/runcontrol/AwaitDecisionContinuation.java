package app.runcontrol;

@K7.e_2(c = "com.garroro.app.service.run.RiskGateBroker", f = "RiskGateBroker.kt", l = 166, m = "awaitDecision")
public final class AwaitDecisionContinuation extends K7.c_2 {
    public RiskGateBroker spilledBroker;
    public long deadlineMillis;
    public Object result;
    public int labelBits;
    public final RiskGateBroker broker;

    public AwaitDecisionContinuation(RiskGateBroker riskGateBroker, K7.c_2 completion) {
        this.broker = riskGateBroker;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and keeps the low bits. awaitDecision is then re-entered with
        // this object, null and 0L.
        this.labelBits |= -2147483648;
        return this.broker.awaitDecision(null, 0L, this);
    }
}
