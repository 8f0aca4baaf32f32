/*
 * Finds and serves peers on the local network over DNS-SD and plain TCP. startDiscovery lists
 * resolved peers in [status], startAdvertising opens a listen socket and registers it under the
 * device tag, and send connects to a peer's host:port hint. Found services wait in a queue and are
 * resolved one at a time; that queue and the peer map are guarded by [lock]. The listen socket,
 * the advertisement listeners and the multicast lock are shared by the advertise, discover and
 * stop paths. Each incoming connection runs a key handshake and a request read, then goes out on
 * [incoming] with a session that the user's answer completes.
 */
package app.share

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import android.util.Log
import app.di.InjectedApplication
import app.llm.DeviceIdentityProvider
import app.share.crypto.SasKeyExchange
import app.transfer.Channel2
import app.transfer.IncomingPackage
import app.transfer.TransferTarget
import com.garroro.app.data.explore.ExploreChannelStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.PushbackInputStream
import java.net.Socket
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import java.net.NetworkInterface
import java.net.ServerSocket
import java.util.ArrayDeque
import java.util.Collections

/**
 * Building this only fetches system services; nothing listens or browses until startAdvertising or
 * startDiscovery runs. Either manager may be null, so each NSD or Wi-Fi step checks for it and
 * logs instead of throwing.
 */
class LanDiscovery(
    context: InjectedApplication,
    private val deviceIdentityProvider: DeviceIdentityProvider,
    private val receiverKeyState: KeyPairHolder,
    private val grantClaims: ShareGrantClaims,
    private val exploreChannels: ExploreChannelStore,
) : Channel2 {

    companion object {
        /** Ends [channel]'s advertisement and closes its listen socket. */
        @JvmStatic
        suspend fun stopAdvertisingInternal(channel: LanDiscovery) = channel.stopAdvertising()

        private const val TAG = "SampleDrop/LAN"
        /**
         * Used both to register and to browse, so peers find each other only if they use the same
         * type.
         */
        private const val SERVICE_TYPE = "_sampledrop._tcp."

        /**
         * Reduces a type to a bare form for comparison. For example, "_sampledrop._tcp.local."
         * becomes "_sampledrop._tcp" after trimming, lowercasing, dropping trailing dots and the
         * ".local" suffix, and SERVICE_TYPE reduces to the same string.
         */
        fun normalizeServiceType(serviceType: String): String {
            return serviceType
                .trim()
                .lowercase()
                .removePrefix(".")
                .trimEnd('.')
                .removeSuffix(".local")
                .trimEnd('.')
        }
    }

    /**
     * SupervisorJob keeps one failing receive coroutine from cancelling the accept loop or other
     * transfers.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @JvmField internal val nsdManager = context.getSystemService(Context.NSD_SERVICE) as? NsdManager
    private val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    /**
     * Mirrors [peers]; it gets a fresh list copy under [lock] after every change.
     */
    private val peersState = MutableStateFlow<List<TransferTarget>>(emptyList())
    /**
     * Emits with no collector are dropped; with collectors, emit suspends once four values wait
     * undelivered.
     */
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    private val bufferedEvents = MutableSharedFlow<Any>(extraBufferCapacity = 8)
    /**
     * send pushes each short authentication string here with tryEmit, so only collectors present
     * at that moment see it, and a value is lost when the buffer is full.
     */
    val sasFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)

    override val type: String
        get() = "lan"
    override val incoming: SharedFlow<Any>
        get() = events.asSharedFlow()
    override val status: StateFlow<List<TransferTarget>>
        get() = peersState.asStateFlow()
    /**
     * Insertion-ordered, so [status] lists peers in the order they were first resolved; resolving
     * the same id again replaces the value in place.
     */
    private val peers = linkedMapOf<String, TransferTarget>()
    private val lock = Any()
    /**
     * Kept so stopDiscovery can hand the same listener back to stopServiceDiscovery.
     */
    @JvmField @Volatile internal var discoveryListener: NsdManager.DiscoveryListener? = null
    /**
     * The listener whose registration last succeeded; advertiseService unregisters it before
     * registering again.
     */
    @JvmField @Volatile internal var pendingAdvert: NsdManager.RegistrationListener? = null
    /**
     * The listener of the most recent registerService call. Only its unregistration closes the
     * socket, so unregistering an older advert does not tear down the new one.
     */
    @Volatile private var latestAdvert: NsdManager.RegistrationListener? = null
    @Volatile private var listenSocket: ServerSocket? = null
    @Volatile private var multicastLock: WifiManager.MulticastLock? = null
    /**
     * The queue and [resolving] are read and written only under [lock].
     */
    private val pendingServices = ArrayDeque<NsdServiceInfo>()
    private var resolving = false

    /** Serialize resolveService calls; concurrent resolves fail with FAILURE_ALREADY_ACTIVE (3). */
    private fun resolveNext() {
        // Every caller holds [lock]. A resolve already in flight leaves the queued service for its
        // callback to start.
        if (resolving) return
        val nsd = nsdManager ?: return
        // Takes the head of the queue; an empty queue leaves [resolving] false.
        val info = (if (pendingServices.isEmpty()) null else pendingServices.removeFirst()) ?: return
        resolving = true
        Log.d(TAG, "resolve: start name=${info.serviceName}")
        nsd.resolveService(info, object : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                Log.w(TAG, "resolve: failed name=${serviceInfo.serviceName} errorCode=$errorCode")
                synchronized(lock) {
                    resolving = false
                    // Only this error re-queues the service at the tail; after any other error the
                    // service is dropped until discovery reports it again.
                    if (errorCode == NsdManager.FAILURE_ALREADY_ACTIVE) {
                        // Re-queue and retry after the current resolve finishes.
                        pendingServices.addLast(serviceInfo)
                    }
                    resolveNext()
                }
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                // The IPv6 scope suffix is cut off, so "fe80::1%wlan0" becomes "fe80::1".
                val host = serviceInfo.host?.hostAddress?.substringBefore('%')
                val port = serviceInfo.port
                Log.d(TAG, "resolve: ok name=${serviceInfo.serviceName} host=$host port=$port")
                if (host != null && !isLocalPeer(serviceInfo.serviceName, host)) {
                    // The id is derived from the service name alone, so onServiceLost can rebuild
                    // it to remove the peer.
                    val id = "lan_${serviceInfo.serviceName}"
                    val target = TransferTarget(
                        id = id,
                        displayName = serviceInfo.serviceName,
                        channelId = "lan",
                        addressHint = "$host:$port",
                    )
                    synchronized(lock) {
                        peers[id] = target
                        peersState.value = peers.values.toList()
                    }
                } else {
                    Log.d(TAG, "resolve: skip local peer name=${serviceInfo.serviceName} host=$host")
                }
                // Runs after either outcome, so the next queued service is resolved whether or not
                // this one was added.
                synchronized(lock) {
                    resolving = false
                    resolveNext()
                }
            }
        })
    }

    private fun isLocalPeer(peerServiceName: String, host: String): Boolean {
        // Compares against the same 63-character cut of the device tag that advertiseService
        // registers.
        if (peerServiceName == deviceIdentityProvider.deviceTag.take(63)) return true
        // Collects this device's non-loopback addresses on each call; if enumeration throws, the
        // set is empty and only the name check above applies.
        val local = runCatching {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .flatMap { Collections.list(it.inetAddresses) }
                .mapNotNull { addr ->
                    if (addr.isLoopbackAddress) null else addr.hostAddress?.substringBefore('%')
                }
                .toSet()
        }.getOrDefault(emptySet())
        return host in local
    }

    @JvmName("startAdvertising")
    suspend fun startAdvertising(): Result<Unit> = withContext(Dispatchers.IO) {
        // Any bind error, missing NSD service or registration failure comes back as a failed
        // Result instead of a throw.
        runCatching {
            val port = reuseOrStartListen()
            // Suspends until a registration callback completes the deferred.
            advertiseService(port).await()
        }
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("send")
    override suspend fun send(
        target: TransferTarget,
        payload: ByteArray,
        packageName: String,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // A null hint becomes "", which gives one part and fails the check below.
            val parts = target.addressHint.orEmpty().let { hint ->
                val i = hint.lastIndexOf(':')
                if (i < 0) listOf(hint) else listOf(hint.substring(0, i), hint.substring(i + 1))
            }
            // The endpoint must split at its last ':' into two parts, host and port, as built in
            // onServiceResolved.
            require(parts.size == 2) { "invalid lan endpoint" }
            val port = parts[1].toIntOrNull() ?: error("无效端口")
            Log.d(TAG, "send: connecting host=${parts[0]} port=$port bytes=${payload.size}")
            // use closes the socket on every exit, including the errors raised inside.
            Socket(parts[0], port).use { socket ->
                socket.soTimeout = 2500
                val out = DataOutputStream(socket.getOutputStream())
                // A null result ends the send with an error. The session key's encoded bytes go to
                // grantClaims together with the payload.
                val sealed = TransferProtocol.performReceiverHandshake(
                    out, socket.getInputStream(), payload,
                    onSas = { sasFlow.tryEmit(it) },
                    onSessionKey = { grantClaims.onSenderSessionEstablished(payload, it.encoded) },
                ) ?: error("对方版本过低，请升级接收方应用后再分享")
                writeRequest(out, sealed, packageName, deviceIdentityProvider.deviceTag.take(64))
                // The receiver answers once its user has decided, so the wait is longer.
                socket.soTimeout = 20_000
                when (readResponse(socket.getInputStream())) {
                    ShareResponse.ACCEPTED -> Log.i(TAG, "send: accepted package=$packageName")
                    ShareResponse.REJECTED -> error("对方已拒绝接收")
                }
            }
            // Gives runCatching a Unit result to match the declared type.
            Unit
        }
    }

    /** Reuses the open listen socket or binds a new one on an ephemeral port. */
    private fun reuseOrStartListen(): Int {
        // A socket that is still open is reused with its port; a closed one is replaced.
        listenSocket?.let { if (!it.isClosed) return it.localPort }
        // Port 0 lets the system pick a free port, which is then advertised.
        val server = ServerSocket(0)
        server.reuseAddress = true
        listenSocket = server
        // The handshake needs this receiver's key pair; one is made the first time it listens.
        synchronized(receiverKeyState) {
            if (receiverKeyState.keyPair == null) receiverKeyState.keyPair = SasKeyExchange.generateKeyPair()
        }
        // accept blocks, so the loop runs on the IO scope instead of the caller.
        scope.launch { acceptLoop(server) }
        return server.localPort
    }

    /** Port of the open listen socket, or null when not listening. */
    val listenPort: Int?
        get() = listenSocket?.takeUnless { it.isClosed }?.localPort

    /** Takes connections until [server] is closed; each is received on its own coroutine. */
    private fun acceptLoop(server: ServerSocket) {
        // closeListenSocket ends the loop: closing the socket makes accept throw, which returns
        // here.
        while (!server.isClosed) {
            val socket = runCatching { server.accept() }.getOrElse {
                Log.d(TAG, "listen: accept ended reason=${it.message}")
                return
            }
            // Each connection gets its own coroutine, so a user who is slow to decide does not
            // stop further accepts.
            scope.launch { receive(socket) }
        }
    }

    /**
     * One incoming share: the handshake, the package request, then the offer goes out on
     * [incoming] and the socket stays open until the user's answer has been written (or 15 s).
     */
    private suspend fun receive(socket: Socket) {
        // Kept outside runCatching so the failure path can still reach a session created before
        // the error.
        var openSession: ShareSession? = null
        runCatching {
            // The 15 s read timeout bounds the handshake and header reads.
            socket.soTimeout = 15_000
            val keyPair = receiverKeyState.keyPair ?: throw IOException("shareHandshakeRejected: empty receiverKeyState")
            // The pushback buffer holds up to 4 bytes, so a check may unread at most that many
            // before the header reads the same stream.
            val pushbackInput = PushbackInputStream(socket.getInputStream(), 4)
            if (!ShareHandshake.hasHandshake(pushbackInput)) {
                throw IOException("shareHandshakeRejected: legacy ZLTX without handshake")
            }
            val output = socket.getOutputStream()
            // The receiver sends its public key frame before it reads the sender's header.
            ShareHandshake.writeFrame(output, SasKeyExchange.encodePublicKey(keyPair.public))
            val peerLabel = socket.inetAddress?.hostAddress ?: "局域网设备"
            // acceptShareHandshake works with the same holder whose key pair was just sent.
            val header = ShareHandshake2.acceptShareHandshake(
                ShareHandshake.readHeader(DataInputStream(pushbackInput), peerLabel, TextSanitizer.Counter(), peerTransport = "lan"),
                receiverKeyState,
            )
            Log.d(TAG, "receive: frame ok package=${header.packageName} bytes=${header.encryptedPayload.size}")
            val session = ShareSession(output)
            openSession = session
            // The offer is dropped when nothing collects [incoming], and then the wait below times
            // out.
            events.emit(IncomingPackage(header, session))
            // The timeout throws inside runCatching, so an unanswered offer goes through the
            // failure path.
            withTimeout(15_000) { session.completion.await() }
        }.onFailure {
            Log.e(TAG, "receive: frame error", it)
            // Without a written decision the sender is told the offer was not confirmed.
            runCatching { openSession?.start() }
        }
        // The socket is closed on every path, once the decision is written or the attempt has
        // failed.
        runCatching { socket.close() }
    }

    private fun closeListenSocket(reason: String) {
        val server = listenSocket
        // The field is cleared first, so the next reuseOrStartListen binds a new socket. A second
        // call finds null and does nothing.
        listenSocket = null
        if (server != null) {
            runCatching { server.close() }
            Log.d(TAG, "listen: closed reason=$reason")
        }
    }

    /**
     * Returns a deferred that the registration callbacks complete; without an NsdManager it fails
     * at once.
     */
    private fun advertiseService(port: Int): Deferred<Unit> = CompletableDeferred<Unit>().also { done ->
        val nsd = nsdManager
        if (nsd == null) {
            Log.w(TAG, "advertise: NsdManager unavailable")
            done.completeExceptionally(RuntimeException("nsd_unavailable"))
            return@also
        }
        acquireMulticastLock("advertise")
        // Errors from unregistering the earlier advert are ignored, so they never block the new
        // registration.
        runCatching { pendingAdvert?.let { nsd.unregisterService(it) } }
        val info = NsdServiceInfo().apply {
            // The name is cut to 63 characters, the longest DNS label.
            serviceName = deviceIdentityProvider.deviceTag.take(63)
            serviceType = SERVICE_TYPE
            setPort(port)
        }
        val listener = object : NsdManager.RegistrationListener {
            override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
                pendingAdvert = this
                Log.d(TAG, "advertise: registered name=${serviceInfo.serviceName} port=$port type=$SERVICE_TYPE")
                // The guard keeps a repeated callback from completing the deferred twice.
                if (!done.isCompleted) done.complete(Unit)
            }

            override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                Log.w(TAG, "advertise: registration failed errorCode=$errorCode name=${serviceInfo.serviceName} type=$SERVICE_TYPE")
                if (pendingAdvert === this) pendingAdvert = null
                // A failed registration closes the listen socket and releases the multicast lock,
                // so the next startAdvertising starts fresh.
                closeListenSocket("advertise_failed")
                releaseMulticastLock()
                if (!done.isCompleted) done.completeExceptionally(RuntimeException("nsd_advertise_failed_$errorCode"))
            }

            override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
                if (pendingAdvert === this) pendingAdvert = null
                if (latestAdvert === this) {
                    closeListenSocket("advertise_stopped")
                    releaseMulticastLock()
                }
                Log.d(TAG, "advertise: unregistered name=${serviceInfo.serviceName}")
            }

            // This path releases the multicast lock but leaves the listen socket open.
            override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                Log.w(TAG, "advertise: unregister failed errorCode=$errorCode")
                if (pendingAdvert === this) pendingAdvert = null
                releaseMulticastLock()
            }
        }
        // Set before registerService so the callbacks can compare themselves with it.
        latestAdvert = listener
        nsd.registerService(info, NsdManager.PROTOCOL_DNS_SD, listener)
    }

    /** Ends the LAN advertisement started by [startAdvertising] and closes its listen socket. */
    suspend fun stopListening() = stopAdvertising()

    /** Unregisters the advertised service on the main thread, then closes the listen socket. */
    private suspend fun stopAdvertising() {
        withContext(Dispatchers.Main, StopAdvertisingAction(this, null) as suspend CoroutineScope.() -> Unit)
        // Runs after the main-thread step returns; if the unregistration callback already closed
        // the socket, this call finds null.
        closeListenSocket("stopAdvertising")
    }

    fun startDiscovery() {
        runCatching {
            val nsd = nsdManager ?: run {
                Log.w(TAG, "startDiscovery: NsdManager unavailable")
                return
            }
            // Clears any earlier browse first; its lock release is undone by the acquire below.
            stopDiscovery()
            synchronized(lock) {
                peers.clear()
                peersState.value = emptyList()
            }
            acquireMulticastLock("discover")
            val ownName = deviceIdentityProvider.deviceTag.take(63)
            val listener = object : NsdManager.DiscoveryListener {
                override fun onDiscoveryStarted(serviceType: String) {
                    Log.d(TAG, "startDiscovery: started type=$serviceType")
                }
                override fun onDiscoveryStopped(serviceType: String) {
                    Log.d(TAG, "startDiscovery: stopped type=$serviceType")
                }
                override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                    val serviceType = serviceInfo.serviceType
                    Log.d(TAG, "startDiscovery: found name=${serviceInfo.serviceName} type=$serviceType")
                    // Accepts a type that equals SERVICE_TYPE after normalizing, or where either
                    // normalized form ends with the other. A blank type is always skipped.
                    if (serviceType.isNullOrBlank() ||
                        (normalizeServiceType(serviceType) != normalizeServiceType(SERVICE_TYPE) &&
                            !normalizeServiceType(serviceType)
                                .endsWith(normalizeServiceType(SERVICE_TYPE)) &&
                            !normalizeServiceType(SERVICE_TYPE)
                                .endsWith(normalizeServiceType(serviceType)))
                    ) {
                        Log.d(TAG, "startDiscovery: skip unmatched type=$serviceType want=$SERVICE_TYPE")
                        return
                    }
                    // Skip the local service before resolving; the IP check after resolve covers the rest.
                    if (serviceInfo.serviceName == ownName) {
                        Log.d(TAG, "startDiscovery: skip local name=${serviceInfo.serviceName} (pre-resolve)")
                        return
                    }
                    synchronized(lock) {
                        // Duplicates are checked only against names still queued, so a service
                        // that is already resolving or resolved can be queued again.
                        if (pendingServices.none { it.serviceName == serviceInfo.serviceName }) {
                            pendingServices.addLast(serviceInfo)
                            resolveNext()
                        }
                    }
                }
                // Removal needs no resolve; the peer goes from the map and from [status] at once.
                override fun onServiceLost(serviceInfo: NsdServiceInfo) {
                    val id = "lan_${serviceInfo.serviceName}"
                    synchronized(lock) {
                        peers.remove(id)
                        peersState.value = peers.values.toList()
                    }
                    Log.d(TAG, "startDiscovery: lost name=${serviceInfo.serviceName}")
                }
                // Failures are only logged; the listener stays in [discoveryListener].
                override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                    Log.w(TAG, "startDiscovery: failed type=$serviceType errorCode=$errorCode")
                }
                override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                    Log.w(TAG, "startDiscovery: stop failed errorCode=$errorCode")
                }
            }
            discoveryListener = listener
            nsd.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, listener)
            Log.d(TAG, "startDiscovery: discoverServices requested type=$SERVICE_TYPE")
        }.onFailure { Log.e(TAG, "startDiscovery failed", it) }
    }

    fun stopDiscovery() {
        synchronized(lock) {
            // Dropping the queue and the flag lets a later startDiscovery resolve from an empty
            // queue.
            pendingServices.clear()
            resolving = false
        }
        discoveryListener?.let { listener -> runCatching { nsdManager?.stopServiceDiscovery(listener) } }
        discoveryListener = null
        // Release discover multicast only when advert is not active.
        if (pendingAdvert == null) releaseMulticastLock()
    }

    private fun acquireMulticastLock(reason: String) {
        // Only one lock object is ever held; a second acquire while it is held does nothing.
        if (multicastLock?.isHeld == true) return
        val wifi = wifiManager ?: run {
            Log.w(TAG, "multicast: WifiManager unavailable reason=${reason}")
            return
        }
        val lock = wifi.createMulticastLock("SampleDropNsd")
        // Without reference counting, one release frees the lock however many times acquire ran.
        lock.setReferenceCounted(false)
        runCatching {
            lock.acquire()
            multicastLock = lock
            Log.d(TAG, "multicast: acquired reason=${reason}")
        }.onFailure { Log.w(TAG, "multicast: acquire failed reason=${reason}", it) }
    }

    fun releaseMulticastLock() {
        val lock = multicastLock ?: return
        // The field is cleared before release, so acquireMulticastLock makes a new lock next time.
        multicastLock = null
        runCatching {
            if (lock.isHeld) lock.release()
            Log.d(TAG, "multicast: released")
        }
    }
}

/** The channel's original name. */
typealias LanTransferChannel = LanDiscovery
