/*
 * Two static helpers for Bluetooth sharing: one wraps a piped stream in a charset-aware
 * PrintWriter, the other reads the ParcelUuid array stored under an intent's EXTRA_UUID.
 */
package app.share;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.ParcelUuid;

import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;

public final class BluetoothUtils {

    public static PrintWriter createPrintWriter(PipedOutputStream out, Charset charset) {
        // Auto-flush is off, so written text stays buffered until the caller flushes or closes the
        // writer.
        return new PrintWriter(out, false, charset);
    }

    /** Reads the device UUIDs delivered with a Bluetooth intent. */
    public static Object[] getDeviceUuids(Intent intent) {
        return intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID, ParcelUuid.class);
    }
}
