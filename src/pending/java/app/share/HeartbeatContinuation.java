package app.share;

/**
 * Continuation state of {@code RiskTelemetry.heartbeatLoop}.
 */
@K7.e_2(c = "com.garroro.app.data.share.RiskTelemetry", f = "RiskTelemetry.kt", l = {169, 170}, m = "heartbeatLoop")
public final class HeartbeatContinuation extends K7.c_2 {
    public final RiskTelemetry outer;
    public RiskTelemetry telemetry;
    public Object result;
    public int label;

    public HeartbeatContinuation(RiskTelemetry outer, K7.c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = (int) this.label;
        this.label = (int) (currentLabel | Integer.MIN_VALUE);
        // The return value of runHeartbeat is ignored. This always reports suspended to its
        // caller.
        RiskTelemetry.runHeartbeat(outer, this);
        return J7.a_2.COROUTINE_SUSPENDED;
    }
}
