package app.share;

/**
 * Resume frame that re-enters scanPeers. A suspension marker is returned as is; other values are
 * wrapped in D7.o_2.
 */
@K7.e_2(c = "com.garroro.app.data.share.LanTransferChannel", f = "LanTransferChannel.kt", l = {96}, m = "startAdvertising-IoAF18A")
public final class StartAdvertisingContinuation extends K7.c_2 {
    public final LanDiscovery outer;
    public int label;
    public Object result;

    public StartAdvertisingContinuation(LanDiscovery lanDiscovery, K7.c_2 continuation) {
        super(continuation);
        this.outer = lanDiscovery;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object scanPeers = this.outer.scanPeers(this);
        return scanPeers == J7.a_2.COROUTINE_SUSPENDED ? scanPeers : new D7.o_2<>(scanPeers);
    }
}
