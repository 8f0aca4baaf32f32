/*
 * Holds resume state for the session's reject-if-pending step: a responder slot, the resumed value
 * and a label. invokeSuspend flags the label and re-enters start on the outer session with this
 * object.
 */
package app.share;

/**
 * Continuation state of {@code StreamShareReceiveResponder.rejectIfPending}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.StreamShareReceiveResponder", f = "StreamShareReceiveResponder.kt", l = {41, 46}, m = "rejectIfPending")
public final class RejectPendingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ShareSession outer;
    public ShareSession responder;
    public Object result;
    public int label;

    public RejectPendingContinuation(ShareSession outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = this.label;
        // Low bits stay and the sign bit is set: label 1 becomes -2147483647.
        this.label = currentLabel | Integer.MIN_VALUE;

        return outer.start(RejectPendingContinuation.this);
    }
}
