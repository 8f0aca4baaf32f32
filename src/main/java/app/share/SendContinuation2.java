/*
 * Holds resume state for a channel send: the resumed value and a label. invokeSuspend re-enters
 * send on the owner with this object and hands back either the suspension marker or the boxed
 * outcome.
 */
package app.share;

/**
 * Continuation state of {@code BluetoothTransferChannel.send}; wraps a
 * completed value into a result.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.BluetoothTransferChannel", f = "BluetoothTransferChannel.kt", l = {207}, m = "send-BWLJW6A")
public final class SendContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BluetoothTransferChannel owner;
    public Object result;
    public int label;

    public SendContinuation2(BluetoothTransferChannel owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added: label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        Object sent = owner.send(null, null, null, this);
        // The marker goes back untouched so the caller suspends as well; only a finished value is
        // passed to KotlinResults.box.
        if (sent == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return sent;
        }
        return com.garroro.app.data.plugin.KotlinResults.box(sent);
    }
}
