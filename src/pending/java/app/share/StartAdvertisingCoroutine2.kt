/*
 * Starts Bluetooth listening and presence advertising, reusing a listener that is already both
 * listening and accepting. Otherwise it marks the channel as listening, launches the accept loop
 * on the channel's scope, and waits up to 15 s for the ready signal before advertising.
 */
package app.share

import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

suspend fun startAdvertisingCoroutine2(channel: BluetoothTransferChannel): Result<Unit> = runCatching {
    val adapter = channel.bluetoothAdapter ?: error("设备不支持蓝牙")
    if (!adapter.isEnabled) error("请先开启蓝牙")
    channel.refreshBondedTargets()
    if (channel.listening && channel.accepting) {
        Log.d("ZhiliuShare/BT", "startAdvertising: already listening")
        channel.startPresenceAdvertise(adapter)
    } else {
        channel.listening = true
        val ready = CompletableDeferred<Unit>()
        channel.scope.launch {
            channel.listenForConnections(adapter, ready)
        }
        withTimeout(15000L) {
            ready.await()
        }
        Log.d("ZhiliuShare/BT", "startAdvertising: listen ready on channel=${channel.listeningChannel ?: "?"}")
        channel.startPresenceAdvertise(adapter)
    }
}.onFailure { error ->
    channel.listening = false
    channel.teardown("startAdvertising-failure")
    Log.e("ZhiliuShare/BT", "startAdvertising failed", error)
}
