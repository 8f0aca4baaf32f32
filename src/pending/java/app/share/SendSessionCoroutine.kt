/*
 * Sends one payload to a paired Bluetooth target. It connects, runs the handshake under a 2.5 s
 * deadline, writes the resulting frame with the token and this device's id, then waits up to 15 s
 * for an acknowledgement. Every failure, including a missing adapter or address, becomes a failed
 * Result and is logged. Once connected, the socket is closed on every path.
 */
package app.share

import android.util.Log
import app.transfer.TransferTarget
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

suspend fun sendSession(
    channel: BluetoothTransferChannel,
    target: TransferTarget,
    token: String,
    payload: ByteArray,
): Result<Unit> = runCatching {
    val adapter = channel.bluetoothAdapter ?: error("设备不支持蓝牙")
    val address = target.addressHint ?: error("缺少蓝牙地址")
    val device = adapter.getRemoteDevice(address)
    Log.d("ZhiliuShare/BT", "send: connecting to ${target.displayName} ($address)")
    val socket = channel.connectToDevice(adapter, device)
    try {
        Log.d("ZhiliuShare/BT", "send: connected channel=${BluetoothTransferChannel.channelOf(socket)}")
        // Raised during the handshake when the receiver runs an older protocol version.
        val incompatible = AtomicBoolean(false)
        // An IOException that follows the incompatibility callback becomes a version-upgrade
        // message; any other IOException is rethrown unchanged.
        val frame = try {
            channel.withSocketDeadline(socket, 2500L, "handshake", { incompatible.set(true) }) {
                channel.runHandshake(socket, payload, token, target)
            }
        } catch (e: IOException) {
            if (incompatible.get()) error("对方版本过低，请升级接收方应用后再分享") else throw e
        }
        ShareFrames.writeFrame(
            DataOutputStream(socket.getOutputStream()),
            frame,
            token,
            channel.deviceIdentityProvider.deviceId(),
        )
        channel.withSocketDeadline(socket, 15000L, "ack", {}) {
            readFrameAck(DataInputStream(socket.getInputStream()))
        }
        Log.d("ZhiliuShare/BT", "send: frame written (${frame.size} bytes) ack=ok")
    } finally {
        // Close errors are swallowed so they cannot replace the send's own result or exception.
        runCatching { socket.close() }
        Log.d("ZhiliuShare/BT", "send: client socket closed")
    }
}.onFailure { error ->
    Log.e("ZhiliuShare/BT", "send failed to ${target.displayName}", error)
}
