/*
 * Serves one accepted Bluetooth connection as the receiving side. It first checks that a key pair
 * exists and that the stream opens with a handshake. It then sends its public key, reads and
 * accepts the header, emits an IncomingPackage with a ShareSession, and waits for that session's
 * completion. A failure is logged and starts the session if one was already made. In every case it
 * then calls awaitPeerClose before closing the socket.
 */
package app.share

import android.bluetooth.BluetoothSocket
import android.util.Log
import app.llm.ByteReader
import app.share.crypto.SasKeyExchange
import app.transfer.IncomingPackage
import java.io.DataInputStream
import java.io.IOException
import java.io.PushbackInputStream

/**
 * Pairs the channel with a single socket; the work is done by the invoke extension.
 */
class IncomingSocketHandler(val channel: BluetoothTransferChannel, val socket: BluetoothSocket)

suspend operator fun IncomingSocketHandler.invoke(): Result<Unit> {
    var openSession: ShareSession? = null
    runCatching {
        if (channel.receiverKeyState.keyPair == null) {
            throw IOException("shareHandshakeRejected: empty receiverKeyState")
        }
        // The pushback buffer lets up to four peeked bytes be returned to the stream so the header
        // read still sees them.
        val pushbackInput = PushbackInputStream(socket.inputStream, 4)
        if (!ShareHandshake.hasHandshake(pushbackInput)) {
            throw IOException("shareHandshakeRejected: legacy ZLTX without handshake")
        }
        val input = DataInputStream(pushbackInput)
        val output = socket.outputStream
        // 向对端写入握手公钥，写入失败仅记录日志
        channel.receiverKeyState.keyPair?.let { kp ->
            runCatching {
                ShareHandshake.writeFrame(output, SasKeyExchange.encodePublicKey(kp.public))
            }.onFailure { Log.w("ZhiliuShare/BT", "receive: handshake pubkey write failed", it) }
        }
        // Falls back to a fixed label when the remote device is null, its label is blank or
        // reading it throws.
        val peerLabel = runCatching { socket.remoteDevice?.let { BluetoothTransferChannel.label(it) } }
            .getOrNull()
            ?.takeIf { it.isNotBlank() }
            ?: "蓝牙设备"
        val header = ShareHandshake2.acceptShareHandshake(
            ShareHandshake.readHeader(input, peerLabel, TextSanitizer.Counter(), peerTransport = "bt"),
            channel.receiverKeyState,
        )
        Log.d("ZhiliuShare/BT", "receive: frame ok package=${header.packageName} bytes=${header.encryptedPayload.size}")
        val session = ShareSession(output)
        // Set before emitting so the failure path can start a session that already exists when a
        // later step fails.
        openSession = session
        channel.incoming.emit(IncomingPackage(header, session))
        // Waits for the package's consumer to complete the session, bounded by withTimeout.
        ByteReader.withTimeout(15_000) { session.completion.await() }
        Log.d("ZhiliuShare/BT", "receive: user decision sent")
    }.onFailure {
        Log.e("ZhiliuShare/BT", "receive: frame error channel=${BluetoothTransferChannel.channel(socket)}", it)
        openSession?.start()
    }
    /**
     * Runs after both success and failure, with empty callbacks, before the socket is closed.
     */
    PeerCloseAwaiter.awaitPeerClose(socket.inputStream, {}, {}, "ZhiliuShare/BT")
    /**
     * The returned Result reflects only the close; handshake errors are logged, not returned.
     */
    return runCatching { socket.close() }
}
