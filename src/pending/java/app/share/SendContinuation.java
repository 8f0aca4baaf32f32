package app.share;

/**
 * Resume frame for sendPayload: re-enters it with this frame and null for all three other
 * arguments.
 */
@K7.e_2(c = "com.garroro.app.data.share.LanTransferChannel", f = "LanTransferChannel.kt", l = {267}, m = "send-BWLJW6A")
public final class SendContinuation extends K7.c_2 {
    public final LanDiscovery outer;
    public int label;
    public Object result;

    public SendContinuation(LanDiscovery lanDiscovery, K7.c_2 continuation) {
        super(continuation);
        this.outer = lanDiscovery;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object sendPayload = this.outer.sendPayload(null, null, null, this);
        // A suspension marker is passed through; other values are wrapped in D7.o_2.
        return sendPayload == J7.a_2.COROUTINE_SUSPENDED ? sendPayload : new D7.o_2<>(sendPayload);
    }
}
