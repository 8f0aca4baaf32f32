/*
 * Implements the host side of an ADB connection over a socket. AdbConnector writes a CNXN frame
 * and reads the device's reply. On STLS it switches to TLS, then builds an AdbConnection from the
 * device's CNXN. The connection starts a reader thread at construction and keeps live streams in a
 * map keyed by local id. After the handshake, outgoing frames go through sendMessage. open sends
 * OPEN and blocks on the stream's opened future. Stream.write sends chunks no larger than
 * maxPayload and waits for one ack permit per chunk. Closing the connection or a stream aborts the
 * affected streams so that any blocked waiter wakes.
 */
package adb

import app.bytes.ByteArrays
import app.threads.Threads
import java.io.Closeable
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLException

/**
 * Receives streams that have already completed the handshake, plus the device's version and
 * payload limit; timeoutMs bounds both the wait in open and each write acknowledgement.
 */
class AdbConnection internal constructor(
    val socket: Socket,
    val input: DataInputStream,
    val output: OutputStream,
    val version: Int,
    val maxPayload: Int,
    val timeoutMs: Int,
) : Closeable {

    /**
     * close() sets this flag. open() and Stream.close() read it from other threads, which is why
     * it is volatile.
     */
    @Volatile
    var closed = false
    /**
     * open inserts the entry before sending OPEN, so the entry already exists when any reply
     * arrives. Entries are removed when open fails, when Stream.close runs, or when the connection
     * closes.
     */
    val streams = ConcurrentHashMap<Int, Stream>()
    /**
     * Ids start at 1 and grow by one on every open call, failed calls included.
     */
    val nextLocalId = AtomicInteger(1)

    init {
        // The reader gets this connection as soon as the object exists, before any stream has been
        // opened.
        Threads.start("adb-reader", AdbReaderTask(this))
    }

    /**
     * For example, exec("ls") sends OPEN with the payload "exec:ls" followed by a NUL byte.
     */
    fun exec(command: String): Stream = open("exec:$command")

    private fun open(destination: String): Stream {
        if (closed) throw IOException("adb connection closed")
        val localId = nextLocalId.getAndIncrement()
        val stream = Stream(localId)
        streams[localId] = stream
        // arg0 carries our local id. arg1 is 0 because the remote id is not known yet.
        sendMessage(
            AdbMessage(
                AdbProtocol.AdbCommand.OPEN,
                arg0 = localId,
                arg1 = 0,
                payload = "$destination\u0000".toByteArray(Charsets.UTF_8),
            )
        )
        // Any failure while waiting, whether the timeout or an interruption, removes the stream
        // and is reported as a timeout. abort() completes the future with false, so closing the
        // connection during the wait leads to the refused branch instead.
        val accepted = try {
            stream.opened.get(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            streams.remove(stream.localId)
            throw IOException("open '$destination' timed out", e)
        }
        if (!accepted) {
            streams.remove(localId)
            throw IOException("device refused '$destination'")
        }
        return stream
    }

    /**
     * closed is set first so that later open calls fail. Closing the socket happens before the
     * streams are aborted.
     */
    override fun close() {
        closed = true
        runCatching { socket.close() } // unblocks the reader thread
        // abort wakes every waiter: open sees false, write gets a permit and then sees
        // remoteClosed, and readers of incoming receive the EMPTY_BYTES end marker.
        streams.values.forEach { it.abort() }
        streams.clear()
    }

    /**
     * Builds a 24-byte little-endian header of six ints: command, arg0, arg1, payload length,
     * checksum, and the command with all bits inverted. The payload follows the header.
     */
    internal fun sendMessage(message: AdbMessage) {
        val header = ByteBuffer.allocate(24 + message.payload.size)
            .order(ByteOrder.LITTLE_ENDIAN)
            .putInt(message.command)
            .putInt(message.arg0)
            .putInt(message.arg1)
            .putInt(message.payload.size)
            .putInt(AdbMessage.AdbMessageCodec.checksum(message.payload))
            .putInt(message.command.inv())
            .put(message.payload)
            .array() // header + payload in one write
        // Locking on the output stream stops frames from concurrent callers interleaving. Each
        // frame goes out in a single write.
        synchronized(output) {
            output.write(header)
            output.flush()
        }
    }

    /** One multiplexed stream, e.g. an exec: session. */
    inner class Stream internal constructor(val localId: Int) : Closeable {
        /**
         * This class never assigns remoteId. write and close send it as arg1.
         */
        @Volatile
        var remoteId = 0

        /**
         * Set by abort. Once it is true, write fails and close skips sending CLSE.
         */
        @Volatile
        var remoteClosed = false

        @Volatile
        var closed = false
        /**
         * Its true or false value decides open's outcome. abort completes it with false, which
         * changes nothing if it is already complete.
         */
        val opened = CompletableFuture<Boolean>()
        /**
         * Starts with no permits. write takes one permit per chunk sent, and abort adds one so
         * that a blocked write wakes.
         */
        val ackPermits = Semaphore(0)
        val incoming = LinkedBlockingQueue<ByteArray>() // WRTE payloads; EMPTY_BYTES = end of stream

        /**
         * Repeated calls leave opened unchanged, but each call adds another permit and another end
         * marker.
         */
        internal fun abort() {
            remoteClosed = true
            opened.complete(false)
            ackPermits.release()
            incoming.put(EMPTY_BYTES)
        }

        override fun close() {
            // A second call returns here without doing anything.
            if (closed) return
            closed = true
            // CLSE is skipped when the peer has already closed or the connection is down. Send
            // errors are ignored so that the local cleanup below still runs.
            if (!remoteClosed && !this@AdbConnection.closed) {
                runCatching {
                    sendMessage(AdbMessage(AdbProtocol.AdbCommand.CLSE, localId, remoteId))
                }
            }
            this@AdbConnection.streams.remove(localId)
            abort()
        }

        /**
         * For example, 10000 bytes with a maxPayload of 4096 are sent as 4096, 4096 and 1808.
         * Empty data sends nothing.
         */
        fun write(data: ByteArray) {
            var offset = 0
            while (offset < data.size) {
                if (remoteClosed || closed) throw IOException("stream closed")
                val len = minOf(maxPayload, data.size - offset)
                sendMessage(
                    AdbMessage(
                        AdbProtocol.AdbCommand.WRTE,
                        localId,
                        remoteId,
                        ByteArrays.slice(offset, offset + len, data)
                    )
                )
                offset += len
                // If no permit arrives in time, the chunk has already been sent but an error is
                // thrown, and the remaining chunks are not sent.
                if (!ackPermits.tryAcquire(timeoutMs.toLong(), TimeUnit.MILLISECONDS)) {
                    throw IOException("write not acknowledged")
                }
                // A permit released by abort rather than by an acknowledgement shows up here as
                // remoteClosed.
                if (remoteClosed) throw IOException("stream closed")
            }
        }
    }

    companion object {
        /**
         * abort pushes this array onto incoming as the end marker.
         */
        val EMPTY_BYTES = ByteArray(0)
        /**
         * Payload of the host CNXN: host:: followed by a NUL byte, encoded as ASCII.
         */
        val HOST_BANNER: ByteArray =
            "host::${'\u0000'}".toByteArray(Charsets.US_ASCII)
    }

    /**
     * connect performs the handshake. fromConnect builds the connection from the device's CNXN
     * message.
     */
    object AdbConnector {
        @Throws(SocketException::class)
        fun fromConnect(
            socket: Socket,
            input: DataInputStream,
            output: OutputStream,
            connect: AdbMessage,
            timeoutMs: Int,
        ): AdbConnection {
            // Clears the read timeout so that reads on this socket block without limit after the
            // handshake.
            socket.soTimeout = 0
            val banner = String(connect.payload, Charsets.UTF_8).substringBefore('\u0000')
            // The device's arg1 is used as maxPayload. A value outside 1..1048576, such as 0,
            // falls back to 4096.
            val maxPayload = connect.arg1.takeIf { it in 1..1_048_576 } ?: 4096
            return AdbConnection(socket, input, output, connect.arg0, maxPayload, timeoutMs)
        }

        /**
         * Connects and performs the CNXN handshake, upgrading to TLS when the
         * device answers with STLS.
         */
        @Throws(IOException::class)
        fun connect(
            socket: Socket,
            endpoint: InetSocketAddress,
            socketFactory: AdbSocketFactory,
            timeoutMs: Int,
        ): AdbConnection {
            // Plain CNXN carrying the fixed host banner.
            socket.getOutputStream().run {
                // Uses the same frame layout as sendMessage, but writes directly because no
                // connection object exists yet.
                write(
                    ByteBuffer.allocate(HOST_BANNER.size + 24)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(AdbProtocol.AdbCommand.CNXN)
                        .putInt(0x01000001)
                        .putInt(1_048_576)
                        .putInt(HOST_BANNER.size)
                        .putInt(AdbMessage.AdbMessageCodec.checksum(HOST_BANNER))
                        .putInt(AdbProtocol.AdbCommand.CNXN.inv())
                        .put(HOST_BANNER)
                        .array()
                )
                flush()
            }
            // Reads one message with a 1048576-byte cap. A null result is treated as the device
            // closing the socket.
            val reply =
                AdbMessage.AdbMessageCodec.read(DataInputStream(socket.getInputStream()), 1_048_576, false)
                    ?: throw AdbConnectException(
                        AdbConnectException.ConnectErrorType.PROTOCOL,
                        "device closed the connection",
                        null
                    )
            when (reply.command) {
                AdbProtocol.AdbCommand.AUTH ->
                    throw AdbConnectException(
                        AdbConnectException.ConnectErrorType.UNAUTHORIZED, "device asks for legacy RSA auth (not a wireless-debugging port?)", null
                    )

                // DataInputStream adds no buffering, so wrapping the same socket input again loses
                // no bytes.
                AdbProtocol.AdbCommand.CNXN ->
                    return fromConnect(socket, DataInputStream(socket.getInputStream()), socket.getOutputStream(), reply, timeoutMs)

                AdbProtocol.AdbCommand.STLS -> {
                    // Accept the TLS upgrade the device asked for.
                    socket.getOutputStream().run {
                        // Answers with an STLS frame carrying an empty payload, then starts TLS on
                        // the same socket.
                        write(
                            ByteBuffer.allocate(AdbMessage.EMPTY.size + 24)
                                .order(ByteOrder.LITTLE_ENDIAN)
                                .putInt(AdbProtocol.AdbCommand.STLS)
                                .putInt(0x01000000)
                                .putInt(0)
                                .putInt(AdbMessage.EMPTY.size)
                                .putInt(AdbMessage.AdbMessageCodec.checksum(AdbMessage.EMPTY))
                                .putInt(AdbProtocol.AdbCommand.STLS.inv())
                                .put(AdbMessage.EMPTY)
                                .array()
                        )
                        flush()
                    }
                    // Only an IOException from the upgrade becomes TLS_FAILED. Other exceptions
                    // propagate unchanged.
                    val tlsSocket = try {
                        socketFactory.upgradeToTls(socket, endpoint)
                    } catch (e: IOException) {
                        throw AdbConnectException(AdbConnectException.ConnectErrorType.TLS_FAILED, "TLS handshake failed", e)
                    }
                    val tlsInput = DataInputStream(tlsSocket.getInputStream())
                    // SSLException is a subclass of IOException, so its catch has to come first to
                    // be reached.
                    val cnxn = try {
                        AdbMessage.AdbMessageCodec.read(tlsInput, 1_048_576, false)
                    } catch (e: SSLException) {
                        throw AdbConnectException(
                            AdbConnectException.ConnectErrorType.UNAUTHORIZED,
                            "TLS rejected our certificate (key not paired, or another service took the handshake)",
                            e,
                        )
                    } catch (e: IOException) {
                        // A timeout means no CNXN arrived; other read errors count as a closed connection.
                        if (e is SocketTimeoutException) {
                            throw AdbConnectException(AdbConnectException.ConnectErrorType.PROTOCOL, "no CNXN from device", e)
                        }
                        null
                    } ?: throw AdbConnectException(
                        AdbConnectException.ConnectErrorType.UNAUTHORIZED, "device closed the connection after TLS (key not paired?)", null
                    )
                    if (cnxn.command != AdbProtocol.AdbCommand.CNXN) {
                        throw AdbConnectException(AdbConnectException.ConnectErrorType.PROTOCOL, "expected CNXN, got $cnxn", null)
                    }
                    // The TLS socket, not the plain one, is passed to the connection.
                    return fromConnect(tlsSocket, tlsInput, tlsSocket.getOutputStream(), cnxn, timeoutMs)
                }
                else ->
                    throw AdbConnectException(
                        AdbConnectException.ConnectErrorType.PROTOCOL, "unexpected $reply", null
                    )
            }
        }
    }
}
