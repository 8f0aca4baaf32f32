package app.share;

/**
 * Resume frame for send: re-enters it with this frame and null for all three other
 * arguments.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.LanTransferChannel", f = "LanTransferChannel.kt", l = {267}, m = "send-BWLJW6A")
public final class SendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final LanDiscovery outer;
    public int label;
    public Object result;

    public SendContinuation(LanDiscovery lanDiscovery, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = lanDiscovery;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object sendPayload = this.outer.send(null, null, null, this);
        // A suspension marker is passed through; other values are wrapped in a Result.
        return sendPayload == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? sendPayload : com.garroro.app.data.plugin.KotlinResults.box(sendPayload);
    }
}
