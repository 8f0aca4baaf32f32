/*
 * Resume frame for stopAdvertisingInternal on LanDiscovery. On resume it stores the result, flags
 * itself as resuming and calls the static stopAdvertisingInternal with the discovery object and
 * itself.
 */
package app.share;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.LanTransferChannel", f = "LanTransferChannel.kt", l = {339}, m = "stopAdvertisingInternal")
public final class StopAdvertisingContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final LanDiscovery outer;
    public int label;
    public LanDiscovery owner;
    public Object result;

    public StopAdvertisingContinuation2(LanDiscovery lanDiscovery, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = lanDiscovery;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The static call's result, including a suspension marker, is returned without boxing.
        return LanDiscovery.stopAdvertisingInternal(this.outer, this);
    }
}
