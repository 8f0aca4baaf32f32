package tls

import android.net.ssl.SSLSockets
import android.os.Build
import javax.net.ssl.SSLSocket

/**
 * The TLS exporter (RFC 5705 / 8446 §7.5) of a handshaken socket, as ADB pairing binds its key
 * exchange to the channel: 64 bytes under the label "adb-label\u0000". Only the platform's
 * Conscrypt sockets offer it (API 29+); any other socket, or a failed export, gives null.
 */
object KeyingMaterialExporter {
    private const val LABEL = "adb-label\u0000"
    private const val LENGTH = 64

    fun export(socket: SSLSocket, context: ByteArray): ByteArray? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        return runCatching {
            if (!SSLSockets.isSupportedSocket(socket)) return null
            SSLSockets.exportKeyingMaterial(socket, LABEL, context, LENGTH)
        }.getOrNull()
    }
}
