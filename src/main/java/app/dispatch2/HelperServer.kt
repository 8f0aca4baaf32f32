package app.dispatch2

import android.content.Context
import android.net.LocalServerSocket
import android.net.LocalSocket
import android.util.Log

/**
 * The helper's server on its abstract socket: each connection starts with HELLO (the nonce from
 * stdin, or the resume nonce it hands out, and the app's certificate pin).
 */
class HelperServer(
    server: LocalServerSocket,
    val context: Context,
    val packageName: String,
    val packageUid: Int,
    val certSha256Hex: String,
    val controller: DisplayController,
    val nonce: String,
) {
    val serverSocket: LocalServerSocket = server
    private val resumeNonce = HelloAuth.newNonce()

    /**
     * Serves connections one at a time, as ActionRunnable's kind 0 does (that pool stays out with
     * the legacy runtime's classes): an accept failure ends the loop.
     */
    val thread = Thread({
        while (true) {
            val socket = runCatching { serverSocket.accept() }.getOrElse {
                Log.e("ZhiliuHelperWire", "accept failed", it)
                return@Thread
            }
            try {
                handleConnection(socket)
            } catch (e: Throwable) {
                Log.w("ZhiliuHelperWire", "connection failed", e)
            } finally {
                socket.runCatching { close() }
            }
        }
    }, "ZhiliuHelperWire")

    fun handleConnection(socket: LocalSocket) {
        HelloAuth.accept(
            socket.inputStream.bufferedReader(), socket.outputStream, listOf(nonce, resumeNonce),
            packageUid, certSha256Hex, resumeNonce,
        )
    }
}
