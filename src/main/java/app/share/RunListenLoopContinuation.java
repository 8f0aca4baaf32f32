/*
 * Holds resume state for the Bluetooth listen loop. It keeps the channel, a CompletableDeferred
 * for the server, the BluetoothAdapter and an int state across suspensions, along with the resumed
 * value and label. invokeSuspend re-enters listenForConnections with the outer channel and this
 * object.
 */
package app.share;

import android.bluetooth.BluetoothAdapter;

/**
 * Continuation state of {@code BluetoothTransferChannel.runListenLoop}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.BluetoothTransferChannel", f = "BluetoothTransferChannel.kt", l = {715, 742}, m = "runListenLoop")
public final class RunListenLoopContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BluetoothTransferChannel outer;

    public BluetoothTransferChannel channel;
    public kotlinx.coroutines.CompletableDeferred server;
    public BluetoothAdapter adapter;

    public Object result;
    public int state;
    public int label;

    public RunListenLoopContinuation(BluetoothTransferChannel outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = this.label;
        // Sign bit set, low bits kept: label 1 becomes -2147483647.
        this.label = currentLabel | Integer.MIN_VALUE;

        return BluetoothTransferChannel.listenForConnections(outer, null, null, this);
    }
}
