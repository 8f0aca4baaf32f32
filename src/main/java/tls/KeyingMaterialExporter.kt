package tls

import android.net.ssl.SSLSockets
import android.os.Build
import javax.net.ssl.SSLSocket

/**
 * The TLS exporter (RFC 5705 / 8446 §7.5) of a handshaken socket, as ADB pairing binds its key
 * exchange to the channel: 64 bytes under the label "adb-label\u0000". The platform's Conscrypt
 * sockets offer it (API 29+); a socket of the unbundled Conscrypt provider (org.conscrypt, the
 * provider Robolectric installs) is asked through that library. Any other socket, or a failed
 * export, gives null.
 */
object KeyingMaterialExporter {
    private const val LABEL = "adb-label\u0000"
    private const val LENGTH = 64

    fun export(socket: SSLSocket, context: ByteArray): ByteArray? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        val platform = runCatching {
            if (SSLSockets.isSupportedSocket(socket)) SSLSockets.exportKeyingMaterial(socket, LABEL, context, LENGTH) else null
        }.getOrNull()
        return platform ?: runCatching {
            val conscrypt = Class.forName("org.conscrypt.Conscrypt")
            if (conscrypt.getMethod("isConscrypt", SSLSocket::class.java).invoke(null, socket) != true) return null
            conscrypt.getMethod("exportKeyingMaterial", SSLSocket::class.java, String::class.java, ByteArray::class.java, Int::class.javaPrimitiveType)
                .invoke(null, socket, LABEL, context, LENGTH) as ByteArray?
        }.getOrNull()
    }
}
