/*
 * Sends a share request to one LAN peer over TCP and reports the outcome as a Result. It reads
 * host and port from the target's address hint, runs the handshake with the payload as the
 * recipient public key, writes the request, then waits for an accept or reject reply. Any thrown
 * error, including the explicit error() calls, becomes a failed Result and is logged.
 */
package app.share

import android.util.Log
import app.adapter.AppClassShutter
import app.transfer.TransferTarget
import java.io.DataOutputStream
import java.net.Socket

internal suspend fun sendCoroutine(
    target: TransferTarget,
    payload: ByteArray,
    packageName: String,
    channel: LanDiscovery,
): Result<Unit> = runCatching<Unit> {
    val address = target.addressHint ?: error("缺少 LAN 地址")
    val parts = address.split(":")
    val host = parts[0]
    val port = parts.getOrNull(1)?.toIntOrNull() ?: error("无效端口")
    Log.d("ZhiliuShare/LAN", "send: connecting host=$host port=$port bytes=${payload.size}")
    Socket(host, port).use { socket ->
        socket.soTimeout = 2500
        val out = DataOutputStream(socket.getOutputStream())
        val input = socket.getInputStream()
        val handshake = ShareHandshake.performReceiverHandshake(
            out = out,
            input = input,
            recipientPublicKey = payload,
            appClassShutter = AppClassShutter(precomputedAppLabel = packageName, channel = channel),
            keyOrPluginCallback = ShareKeyOrPluginCallback(cryptoSession = channel, publicKey = payload, target = target),
        ) ?: error("对方版本过低，请升级接收方应用后再分享")
        val writer = DataOutputStream(socket.getOutputStream())
        writeRequest(writer, handshake, packageName, channel.deviceIdentity.channelId())
        // The timeout is raised to 15 s before waiting for the peer's reply.
        socket.soTimeout = 15000
        val response = readResponse(socket.getInputStream())
        when (response) {
            ShareResponse.ACCEPTED -> Log.i("ZhiliuShare/LAN", "send: accepted package=$packageName")
            ShareResponse.REJECTED -> error("对方已拒绝接收")
        }
    }
}.onFailure { e ->
    Log.e("ZhiliuShare/LAN", "send: failed package=$packageName reason=${e.javaClass.simpleName} message=${e.message}", e)
}
