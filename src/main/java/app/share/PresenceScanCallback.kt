/*
 * Forwards every BLE scan hit, whether single or batched, to the owning channel's
 * handleScanResult.
 */
package app.share

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log

internal class PresenceScanCallback(
    private val scanner: BluetoothTransferChannel
) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        scanner.handleScanResult(result)
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>) {
        results.forEach { scanner.handleScanResult(it) }
    }

    override fun onScanFailed(errorCode: Int) {
        // A failed scan is only logged with its error code. Nothing here retries the scan or tells
        // the channel.
        Log.w("ZhiliuShare/BT", "presenceScan: failed code=$errorCode")
    }
}
