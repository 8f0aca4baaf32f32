/*
 * Hands an accepted Bluetooth socket to the transfer channel's incoming-socket handler under the
 * discovery UUID, running that call on the IO dispatcher and suspending until it returns.
 */
package app.share

import android.bluetooth.BluetoothSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListenAcceptCoroutine(
    private val channel: app.share.BluetoothTransferChannel,
    private val socket: BluetoothSocket,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            channel.handleIncomingSocket(socket, BluetoothTransferChannel.DISCOVERY_UUID)
        }
    }
}
