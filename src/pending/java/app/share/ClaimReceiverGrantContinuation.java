package app.share;

import app.transfer.ReceivedPackageMeta;
import app.share.crypto.SasKeyExchange;

/**
 * Resume frame for ShareReceiveCoordinator.sendToExplorer. It passes null for the second argument.
 */
@K7.e_2(c = "com.garroro.app.data.share.ShareReceiveCoordinator", f = "ShareReceiveCoordinator.kt", l = {272}, m = "claimReceiverGrant")
public final class ClaimReceiverGrantContinuation extends K7.c_2 {
    public final ShareReceiveCoordinator outer;
    public int label;
    public ShareReceiveCoordinator owner;
    public ReceivedPackageMeta meta;
    public SasKeyExchange.ShareSession session;
    public Object result;

    public ClaimReceiverGrantContinuation(ShareReceiveCoordinator shareReceiveCoordinator, K7.c_2 continuation) {
        super(continuation);
        this.outer = shareReceiveCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // meta and session are left as already stored; only label and result change here.
        return ShareReceiveCoordinator.sendToExplorer(this.outer, null, this);
    }
}
