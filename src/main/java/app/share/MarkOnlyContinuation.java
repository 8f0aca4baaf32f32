/*
 * Holds resume state for the gate's mark-only suspend call: the resumed value and a label.
 * invokeSuspend flags the label and re-enters runGuarded on the gate with this object.
 */
package app.share;

/**
 * Continuation state of {@code AntiHookGate.markOnly}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.AntiHookGate", f = "AntiHookGate.kt", l = {41}, m = "markOnly")
public final class MarkOnlyContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AntiHookGate gate;

    public Object result;
    public int label;

    public MarkOnlyContinuation(AntiHookGate gate, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.gate = gate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = (int) this.label;
        // Sign bit set, low bits kept: label 1 becomes -2147483647.
        this.label = (int) (currentLabel | Integer.MIN_VALUE);

        return gate.runGuarded(null, MarkOnlyContinuation.this);
    }
}
