/*
 * Holds resume state for the telemetry flush. It keeps the event list, the telemetry object and an
 * extra state value across its suspensions, plus the resumed value and label. invokeSuspend
 * re-enters flushPendingEvents on the owner with this continuation.
 */
package app.share;

import java.util.List;

/**
 * Continuation state of {@code RiskTelemetry.flush}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.RiskTelemetry", f = "RiskTelemetry.kt", l = {104, 111, 115, 116}, m = "flush")
public final class RiskFlushContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final RiskTelemetry owner;

    public List events;
    public RiskTelemetry telemetry;
    public Object state;
    public Object result;
    public int label;

    public RiskFlushContinuation(RiskTelemetry owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = (int) this.label;
        // Only the sign bit changes: label 3 becomes -2147483645.
        this.label = (int) (currentLabel | Integer.MIN_VALUE);

        return owner.flushPendingEvents(0, this);
    }
}
