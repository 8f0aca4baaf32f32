/*
 * Holds resume state for a Bluetooth device service check. It keeps the device, its name, a secure
 * flag and the channel across a suspension. invokeSuspend stores the resumed value, flags the
 * label and re-enters checkDevice on the outer channel with this object. It returns that call's
 * result.
 */
package app.share;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * Continuation state of the service check of {@code BluetoothTransferChannel}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.BluetoothTransferChannel", f = "BluetoothTransferChannel.kt", l = {660}, m = "deviceHasZhiliuService")
public final class DeviceServiceCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BluetoothTransferChannel outer;

    public BluetoothDevice device;
    public String name;
    public boolean secure;
    public BluetoothTransferChannel channel;

    public Object result;
    public int label;

    public DeviceServiceCheckContinuation(BluetoothTransferChannel outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentLabel = this.label;
        // Sets the sign bit over the low bits: label 0 becomes Integer.MIN_VALUE.
        this.label = currentLabel | Integer.MIN_VALUE;

        UUID uuid = BluetoothTransferChannel.DISCOVERY_UUID;
        return outer.checkDevice(null, false, this);
    }
}
