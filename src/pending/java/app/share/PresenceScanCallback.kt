package app.share

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import app.runtime.GeneralHelper

private class PresenceScanCallback(
    private val scanner: BluetoothTransferChannel
) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        BluetoothTransferChannel.handleScanResult(scanner, result)
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>) {
        // Batched results take the same path as single results, one at a time.
        results.forEach { BluetoothTransferChannel.handleScanResult(scanner, it) }
    }

    override fun onScanFailed(errorCode: Int) {
        // A failed scan is only logged and is not restarted here.
        GeneralHelper.logWarning(errorCode, "presenceScan: failed code=", "ZhiliuShare/BT")
    }
}
