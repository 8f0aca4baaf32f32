/*
 * Holds resume state for the session's respond call: a responder slot, the resumed value and a
 * label. invokeSuspend flags the label and re-enters confirmDecision on the outer session with
 * this object.
 */
package app.share;

/**
 * Continuation state of {@code StreamShareReceiveResponder.respond}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.StreamShareReceiveResponder", f = "StreamShareReceiveResponder.kt", l = {28}, m = "respond")
public final class RespondContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ShareSession outer;
    public ShareSession responder;
    public Object result;
    public int label;

    public RespondContinuation(ShareSession outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = this.label;
        // Sign bit added over the kept low bits: label 1 becomes -2147483647.
        this.label = currentLabel | Integer.MIN_VALUE;

        return outer.confirmDecision(false, this);
    }
}
