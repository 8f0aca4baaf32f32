/*
 * Runs the receiver handshake over a Bluetooth socket's streams and returns the bytes it yields.
 * Each handshake report goes to the channel under the device id. The resulting key is saved in
 * grant claims, keyed by the payload, and in explore channels for the target. A null result throws
 * IllegalStateException.
 */
package app.share

import android.bluetooth.BluetoothSocket
import app.transfer.TransferTarget
import java.io.DataOutputStream
import javax.crypto.SecretKey

class SocketTransferTask(
    private val socket: BluetoothSocket,
    private val payload: ByteArray,
    private val deviceId: String,
    private val channel: BluetoothTransferChannel,
    private val target: TransferTarget
) : () -> ByteArray {
    override fun invoke(): ByteArray {
        val out = DataOutputStream(socket.outputStream)
        val input = socket.inputStream
        return TransferProtocol.performReceiverHandshake(
            out, input, payload,
            { channel.reportHandshake(deviceId, it) },
            { key: SecretKey ->
                channel.grantClaims.storeKey(payload, key.encoded)
                channel.exploreChannels.saveKey(target.targetId, target.channelId, "commander", key.encoded)
            }
        ) ?: throw IllegalStateException("对方版本过低，请升级接收方应用后再分享")
    }
}
