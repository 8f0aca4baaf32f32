/*
 * Holds resume state for the telemetry replay loop: the outer RiskTelemetry, a telemetry slot, the
 * resumed value and the label. invokeSuspend re-enters runFlushLoop on the outer object with this
 * continuation.
 */
package app.share;

/**
 * Continuation state of {@code RiskTelemetry.replayLoop}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.RiskTelemetry", f = "RiskTelemetry.kt", l = {161, 162}, m = "replayLoop")
public final class ReplayLoopContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final RiskTelemetry outer;
    public RiskTelemetry telemetry;
    public Object result;
    public int label;

    public ReplayLoopContinuation(RiskTelemetry outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = (int) this.label;
        this.label = (int) (currentLabel | Integer.MIN_VALUE);
        outer.runFlushLoop(this);
        // runFlushLoop's return value is discarded, and the suspension marker is returned in every
        // case.
        return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
