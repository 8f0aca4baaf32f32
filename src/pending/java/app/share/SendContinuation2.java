package app.share;

/**
 * Continuation state of {@code BluetoothTransferChannel.send}; wraps a
 * completed value into a result.
 */
@K7.e_2(c = "com.garroro.app.data.share.BluetoothTransferChannel", f = "BluetoothTransferChannel.kt", l = {207}, m = "send-BWLJW6A")
public final class SendContinuation2 extends K7.c_2 {
    public final BluetoothTransferChannel owner;
    public Object result;
    public int label;

    public SendContinuation2(BluetoothTransferChannel owner, K7.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as resuming.
        this.label |= Integer.MIN_VALUE;
        Object sent = owner.send(null, null, null, this);
        // The suspend marker passes through unwrapped. Any other value is a finished send and gets
        // wrapped as a result.
        if (sent == J7.a_2.COROUTINE_SUSPENDED) {
            return sent;
        }
        return new D7.o_2<>(sent);
    }
}
