package app.helper

import android.net.LocalSocket
import android.net.LocalSocketAddress
import app.dispatch2.HelloAuth
import java.io.Closeable

/** A greeted connection to the helper, and the nonce the helper offers for resuming. */
class HelperConnection(val client: HelperClient, val resumeNonce: String)

/** The app's side of a helper connection over its abstract local socket. */
class HelperClient(private val socket: Closeable, private val onReady: () -> Unit) {

    fun close(cancelJob: Boolean) {
        runCatching { socket.close() }
    }

    object Connector {
        /** Connects to the helper's socket [processName] and greets it with [nonce]. */
        fun connect(processName: String, nonce: String, expectation: HelloAuth.Expectation, listener: () -> Unit): HelperConnection {
            val socket = LocalSocket()
            try {
                socket.connect(LocalSocketAddress(processName))
            } catch (e: Throwable) {
                runCatching { socket.close() }
                throw HelperUnreachableException(e)
            }
            try {
                val resume = HelloAuth.hello(socket.inputStream.bufferedReader(), socket.outputStream, nonce, expectation)
                listener()
                return HelperConnection(HelperClient(socket, listener), resume)
            } catch (e: HelperChannelException) {
                runCatching { socket.close() }
                throw e
            } catch (e: Throwable) {
                // No helper answers on the socket (yet).
                runCatching { socket.close() }
                throw HelperUnreachableException(e)
            }
        }
    }
}
