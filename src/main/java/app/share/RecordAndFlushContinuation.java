/*
 * Holds resume state for recording a telemetry event and then flushing. It keeps the telemetry
 * object and the event string across suspensions, along with the resumed value and label.
 * invokeSuspend re-enters insertEvent on the outer object with this continuation.
 */
package app.share;

/**
 * Continuation state of {@code RiskTelemetry.recordAndFlush}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.RiskTelemetry", f = "RiskTelemetry.kt", l = {95, 99}, m = "recordAndFlush")
public final class RecordAndFlushContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final RiskTelemetry outer;

    public RiskTelemetry telemetry;
    public String event;
    public Object result;
    public int label;

    public RecordAndFlushContinuation(RiskTelemetry outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = (int) this.label;
        // Only the sign bit is added: label 2 becomes -2147483646.
        this.label = (int) (currentLabel | Integer.MIN_VALUE);

        return outer.insertEvent(null, null, this);
    }
}
