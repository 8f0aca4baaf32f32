/*
 * Holds resume state for the nearby-device confirmation on BluetoothTransferChannel. Besides the
 * result and label, it keeps the values that must survive a suspension: a LinkedHashMap of found
 * devices, a set of seen entries, the iterator in progress, a Mutex, and the current device and
 * its name. invokeSuspend re-enters runNearbyDiscovery with the outer channel and this object, and
 * returns what that call returns.
 */
package app.share;

import android.bluetooth.BluetoothDevice;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Continuation state of the device-confirmation step of {@code BluetoothTransferChannel}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.BluetoothTransferChannel", f = "BluetoothTransferChannel.kt", l = {951, 613, 623}, m = "confirmZhiliuDevices")
public final class ConfirmDevicesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BluetoothTransferChannel outer;

    public Object result;
    public BluetoothTransferChannel channel;
    public LinkedHashMap found;
    public Set seen;
    public Iterator iterator;
    public kotlinx.coroutines.sync.Mutex registry;
    public BluetoothDevice device;
    public String name;
    public int label;

    public ConfirmDevicesContinuation(BluetoothTransferChannel outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = this.label;
        // Only the sign bit changes: label 2 becomes -2147483646.
        this.label = currentLabel | Integer.MIN_VALUE;

        return BluetoothTransferChannel.runNearbyDiscovery(outer, ConfirmDevicesContinuation.this);
    }
}
