package app.share;

import android.util.Log;

import java.io.InputStream;

public final class PeerCloseAwaiter {
    public static final PeerCloseAwaiter INSTANCE = new PeerCloseAwaiter();

    /**
     * Runs both callbacks, then blocks reading and discarding input until the peer
     * closes its end. Any failure is logged under {@code logTag}.
     */
    public static void awaitPeerClose(InputStream peerInput, kotlin.jvm.functions.Function0 bindInbound,
                               kotlin.jvm.functions.Function0 bindOutbound, String logTag) {
        Object closeReason;
        try {
            // The outbound callback runs before the inbound one. If either throws, the read loop
            // is skipped and the failure is logged.
            bindOutbound.invoke();
            bindInbound.invoke();
            byte[] scratch = new byte[256];
            // read() returns -1 only at end of stream, so this blocks until the peer closes. The
            // 256-byte buffer is reused and its contents dropped.
            while (peerInput.read(scratch) != -1) {
                // Ignore anything the peer still sends.
            }
            closeReason = kotlin.Unit.INSTANCE;
        } catch (Throwable t) {
            closeReason = kotlin.ResultKt.createFailure(t);
        }
        Throwable failure = closeReason instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) closeReason).exception : null;
        // A normal close logs nothing.
        if (failure != null) {
            Log.d(logTag, "awaitPeerClose ended reason=" + failure.getClass().getSimpleName()
                            + " message=" + failure.getMessage());
        }
    }
}
