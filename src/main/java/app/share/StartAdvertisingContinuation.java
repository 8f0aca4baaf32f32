/*
 * Resume frame for startAdvertising on LanDiscovery. It saves nothing beyond the result and label,
 * so resuming simply re-enters startAdvertising with itself as the continuation.
 */
package app.share;

/**
 * Resume frame that re-enters startAdvertising. A suspension marker is returned as is; other values
 * are wrapped in a Result.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.LanTransferChannel", f = "LanTransferChannel.kt", l = {96}, m = "startAdvertising-IoAF18A")
public final class StartAdvertisingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final LanDiscovery outer;
    public int label;
    public Object result;

    public StartAdvertisingContinuation(LanDiscovery lanDiscovery, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = lanDiscovery;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resuming, which distinguishes it from a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object scanPeers = this.outer.startAdvertising(this);
        return scanPeers == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? scanPeers : com.garroro.app.data.plugin.KotlinResults.box(scanPeers);
    }
}
