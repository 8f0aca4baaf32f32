/*
 * Resume frame for the suspending claimReceiverGrant call on ShareReceiveCoordinator. It keeps the
 * owner, package meta and share session across the suspension. When resumed, it stores the result
 * and re-enters sendToExplorer with itself.
 */
package app.share;

import app.transfer.ReceivedPackageMeta;
import app.share.crypto.SasKeyExchange;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.ShareReceiveCoordinator", f = "ShareReceiveCoordinator.kt", l = {272}, m = "claimReceiverGrant")
public final class ClaimReceiverGrantContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ShareReceiveCoordinator outer;
    public int label;
    public ShareReceiveCoordinator owner;
    public ReceivedPackageMeta meta;
    public SasKeyExchange.ShareSession session;
    public Object result;

    public ClaimReceiverGrantContinuation(ShareReceiveCoordinator shareReceiveCoordinator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = shareReceiveCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label tells the re-entered method that this frame is resuming
        // rather than starting a new call.
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument and this frame as the continuation; whatever comes
        // back, including a suspension marker, is returned unchanged.
        return this.outer.sendToExplorer(null, this);
    }
}
