/*
 * Stand-in for the device's adbd with wireless debugging on: two loopback services.
 * - The pairing service ("Pair device with pairing code"): TLS 1.3, then the device (second) side
 *   of SPAKE2 over edwards25519 with the code plus the TLS exporter as password, then the peer
 *   infos exchanged under AES-GCM; the client's ADB public key is kept as paired. A wrong code
 *   fails the tag check and the service closes the connection, as adbd does.
 * - The connection service: CNXN answered with STLS, TLS 1.3 whose client certificate must hold a
 *   paired key (else the connection is closed), CNXN, then OPEN/OKAY/WRTE/CLSE streams; a
 *   `shell:` or `exec:` stream runs its command with `sh -c` on this machine, stdout comes back
 *   as WRTE, the stream's WRTE go to the command's stdin.
 * The TLS side uses the Conscrypt provider (Robolectric's), which offers the keying-material
 * exporter that pairing binds to.
 */
package adbstub

import adb.AdbKeyPair
import adb.AdbMessage
import adb.AdbProtocol.AdbCommand
import adb.AdbPublicKey
import adb.AdbSocketFactory
import adb.Ed25519Point
import adb.PairingCipher
import adb.Spake2
import java.io.Closeable
import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/** [systemBin], when given, comes first on the shell's PATH, as /system/bin does on a device. */
class AdbdStandIn(private val pairingCode: String, private val systemBin: File? = null) : Closeable {
    /** ADB public keys (base64 blob) paired through the pairing service. */
    val pairedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The commands of the shell streams opened so far. */
    val commands: MutableList<String> = CopyOnWriteArrayList()

    private val identity = AdbKeyPair(
        KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair(), "adbd"
    )
    private val tls: SSLContext = SSLContext.getInstance("TLSv1.3", "Conscrypt").apply {
        init(
            arrayOf(AdbSocketFactory.SingleKeyManager(identity.keyPair.private, identity.certificate)),
            arrayOf(AdbSocketFactory.TrustAllManager), SecureRandom()
        )
    }
    private val loopback = InetAddress.getByName("127.0.0.1")
    private val pairingServer = ServerSocket(0, 10, loopback)
    private val connectServer = ServerSocket(0, 10, loopback)
    val pairingPort: Int get() = pairingServer.localPort
    val connectPort: Int get() = connectServer.localPort

    init {
        acceptLoop(pairingServer, "adbd-pair") { pair(it) }
        acceptLoop(connectServer, "adbd-connect") { serve(it) }
    }

    override fun close() {
        runCatching { pairingServer.close() }
        runCatching { connectServer.close() }
    }

    private fun acceptLoop(server: ServerSocket, name: String, handler: (Socket) -> Unit) {
        thread(name) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread("$name-conn") { socket.use { runCatching { handler(it) } } }
            }
        }
    }

    private fun upgrade(socket: Socket, needClientAuth: Boolean): SSLSocket =
        (tls.socketFactory.createSocket(socket, "127.0.0.1", socket.port, true) as SSLSocket).apply {
            useClientMode = false
            this.needClientAuth = needClientAuth
            startHandshake()
        }

    // ---- pairing service ----

    private fun pair(plain: Socket) {
        val socket = upgrade(plain, needClientAuth = false)
        val input = DataInputStream(socket.inputStream)
        val out = socket.outputStream
        val exported = Class.forName("org.conscrypt.Conscrypt")
            .getMethod("exportKeyingMaterial", SSLSocket::class.java, String::class.java, ByteArray::class.java, Int::class.javaPrimitiveType)
            .invoke(null, socket, "adb-label\u0000", ByteArray(0), 64) as ByteArray
        val clientMessage = readPairingPacket(input, 0) ?: return
        val (message, cipher) = deviceSide(pairingCode.toByteArray() + exported, clientMessage)
        writePairingPacket(out, 0, message)
        val sealed = readPairingPacket(input, 1) ?: return
        // A wrong code gives another key: the tag check throws and the connection just closes.
        val info = cipher.process(Cipher.DECRYPT_MODE, 0, sealed)
        val end = (1 until info.size).firstOrNull { info[it] == 0.toByte() } ?: info.size
        pairedKeys += String(info, 1, end - 1).substringBefore(' ')
        val own = ByteArray(8192).also { "adbd-standin".toByteArray().copyInto(it, 1) }
        writePairingPacket(out, 1, cipher.process(Cipher.ENCRYPT_MODE, 0, own))
    }

    /** SPAKE2's second party: its message y·B + w·N and the cipher from the shared transcript. */
    private fun deviceSide(password: ByteArray, clientMessage: ByteArray): Pair<ByteArray, PairingCipher> {
        val p = Ed25519Point.P
        val y = Ed25519Point.toBigInteger(ByteArray(64).also { SecureRandom().nextBytes(it) })
            .mod(Ed25519Point.L).shiftLeft(3)
        val hash = MessageDigest.getInstance("SHA-512").digest(password)
        val w = Ed25519Point.toBigInteger(hash).mod(Ed25519Point.L)
        val message = Ed25519Point.BASE.multiply(y).add(Spake2.N.multiply(w)).encode()
        val mask = Spake2.M.multiply(w)
        val unmask = Ed25519Point(p.subtract(mask.x.mod(p)), mask.y, mask.z, p.subtract(mask.t.mod(p)))
        val peer = Ed25519Point.decode(clientMessage) ?: throw IllegalArgumentException("not on curve")
        val shared = peer.add(unmask).multiply(y).encode()
        val sha = MessageDigest.getInstance("SHA-512")
        listOf("adb pair client\u0000".toByteArray(), "adb pair server\u0000".toByteArray(),
            clientMessage, message, shared, hash).forEach { Spake2.hashInput(sha, it) }
        return message to PairingCipher(sha.digest())
    }

    private fun readPairingPacket(input: DataInputStream, type: Int): ByteArray? {
        val header = ByteArray(6)
        try { input.readFully(header) } catch (e: EOFException) { return null }
        val buffer = ByteBuffer.wrap(header)
        if (buffer.get().toInt() != 1 || buffer.get().toInt() != type) return null
        return ByteArray(buffer.getInt()).also { input.readFully(it) }
    }

    private fun writePairingPacket(out: OutputStream, type: Int, payload: ByteArray) {
        out.write(ByteBuffer.allocate(6).put(1).put(type.toByte()).putInt(payload.size).array() + payload)
        out.flush()
    }

    // ---- connection service ----

    private fun serve(plain: Socket) {
        val cnxn = AdbMessage.AdbMessageCodec.read(DataInputStream(plain.getInputStream()), MAX_PAYLOAD, true) ?: return
        if (cnxn.command != AdbCommand.CNXN) return
        send(plain.getOutputStream(), AdbMessage(AdbCommand.STLS, 0x01000000, 0))
        val stls = AdbMessage.AdbMessageCodec.read(DataInputStream(plain.getInputStream()), MAX_PAYLOAD, true) ?: return
        if (stls.command != AdbCommand.STLS) return
        val socket = upgrade(plain, needClientAuth = true)
        val clientKey = socket.session.peerCertificates.firstOrNull()?.publicKey ?: return
        // Only a key delivered through the pairing service may connect.
        if (Base64.getEncoder().encodeToString(AdbPublicKey.encode(clientKey)) !in pairedKeys) return
        val input = DataInputStream(socket.inputStream)
        val out = socket.outputStream
        send(out, AdbMessage(AdbCommand.CNXN, 0x01000001, MAX_PAYLOAD, "device::ro.product.name=adbd-standin;\u0000".toByteArray()))
        val streams = ConcurrentHashMap<Int, Process>()
        val nextId = AtomicInteger(1)
        try {
            while (true) {
                val msg = AdbMessage.AdbMessageCodec.read(input, MAX_PAYLOAD, false) ?: break
                when (msg.command) {
                    AdbCommand.OPEN -> {
                        val destination = String(msg.payload).substringBefore('\u0000')
                        val command = destination.removePrefix("shell:").removePrefix("exec:")
                        if (command == destination || command.isEmpty()) {
                            send(out, AdbMessage(AdbCommand.CLSE, 0, msg.arg0))
                            continue
                        }
                        commands += command
                        val id = nextId.getAndIncrement()
                        val builder = ProcessBuilder("sh", "-c", command).redirectErrorStream(true)
                        systemBin?.let { builder.environment()["PATH"] = it.path + File.pathSeparator + builder.environment()["PATH"] }
                        val process = builder.start()
                        streams[id] = process
                        send(out, AdbMessage(AdbCommand.OKAY, id, msg.arg0))
                        val remote = msg.arg0
                        thread("adbd-stream-$id") {
                            val buffer = ByteArray(4096)
                            runCatching {
                                process.inputStream.use { stdout ->
                                    while (true) {
                                        val n = stdout.read(buffer)
                                        if (n < 0) break
                                        send(out, AdbMessage(AdbCommand.WRTE, id, remote, buffer.copyOf(n)))
                                    }
                                }
                            }
                            if (streams.remove(id) != null) runCatching { send(out, AdbMessage(AdbCommand.CLSE, id, remote)) }
                        }
                    }
                    AdbCommand.WRTE -> {
                        val process = streams[msg.arg1]
                        if (process != null) {
                            // Acknowledged on receipt, before the command can read it and end (its CLSE
                            // would otherwise overtake the OKAY the writer waits for).
                            send(out, AdbMessage(AdbCommand.OKAY, msg.arg1, msg.arg0))
                            runCatching { process.outputStream.write(msg.payload); process.outputStream.flush() }
                        }
                    }
                    // The client closed its end: the command gets end of input and runs on.
                    AdbCommand.CLSE -> streams.remove(msg.arg1)?.let { runCatching { it.outputStream.close() } }
                    else -> {}
                }
            }
        } finally {
            streams.values.forEach { runCatching { it.outputStream.close() } }
        }
    }

    private fun send(out: OutputStream, message: AdbMessage) {
        val bytes = ByteBuffer.allocate(24 + message.payload.size).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(message.command).putInt(message.arg0).putInt(message.arg1)
            .putInt(message.payload.size).putInt(AdbMessage.AdbMessageCodec.checksum(message.payload))
            .putInt(message.command.inv()).put(message.payload).array()
        synchronized(out) {
            out.write(bytes)
            out.flush()
        }
    }

    private fun thread(name: String, body: () -> Unit) =
        Thread(body, name).apply { isDaemon = true; start() }

    private companion object {
        const val MAX_PAYLOAD = 1_048_576
    }
}
