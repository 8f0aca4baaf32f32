/*
 * Resume frame for handleIncomingOffer on ShareReceiveCoordinator. Resuming stores the result,
 * flags the frame and calls the static handleIncomingOffer with the coordinator, a null argument
 * and this frame.
 */
package app.share;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.ShareReceiveCoordinator", f = "ShareReceiveCoordinator.kt", l = {303, 311}, m = "handleIncomingOffer")
public final class HandleIncomingOfferContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ShareReceiveCoordinator outer;
    public int label;
    public ShareReceiveCoordinator owner;
    public Object result;

    public HandleIncomingOfferContinuation(ShareReceiveCoordinator shareReceiveCoordinator, Continuation<? super HandleIncomingOfferContinuation> continuation) {
        // The raw cast lets the typed continuation reach ContinuationImpl's constructor.
        super((Continuation) continuation);
        this.outer = shareReceiveCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The static form takes the coordinator explicitly; its result, including a suspension
        // marker, is returned without boxing.
        return ShareReceiveCoordinator.handleIncomingOffer(this.outer, null, this);
    }
}
