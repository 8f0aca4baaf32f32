/*
 * Holds resume state for the telemetry heartbeat loop: the outer RiskTelemetry, a telemetry slot,
 * the resumed value and the label. invokeSuspend re-enters runHeartbeat on the outer object with
 * this continuation.
 */
package app.share;

/**
 * Continuation state of {@code RiskTelemetry.heartbeatLoop}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.RiskTelemetry", f = "RiskTelemetry.kt", l = {169, 170}, m = "heartbeatLoop")
public final class HeartbeatContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final RiskTelemetry outer;
    public RiskTelemetry telemetry;
    public Object result;
    public int label;

    public HeartbeatContinuation(RiskTelemetry outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = (int) this.label;
        this.label = (int) (currentLabel | Integer.MIN_VALUE);
        outer.runHeartbeat(this);
        // runHeartbeat's return value is discarded, and the suspension marker is returned in every
        // case.
        return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
