/*
 * Finds nearby peers and moves byte payloads between them over Bluetooth. Peers are found in three
 * ways: a BLE scan filtered by a fixed discovery UUID, classic discovery, and per-device SDP
 * checks. Hits go into shared address-keyed maps, and publishTargets merges those maps into the
 * status flow. The listen loop opens an RFCOMM server socket under a random session UUID,
 * advertises that UUID over BLE so scanners can record it, and hands each accepted socket to its
 * own coroutine. send connects outward by trying the recorded session UUID, then the discovery
 * UUID, then raw RFCOMM channel numbers. awaitReady must run before peers can connect by session
 * UUID, and startNearbyDiscovery must run before the SDP pass has any found devices to check.
 */
package app.share

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import android.util.Log
import app.bluetooth.BluetoothServiceUuids
import app.di.InjectedApplication
import app.llm.DeviceIdentityProvider
import app.transfer.Channel2
import app.transfer.TransferTarget
import com.garroro.app.data.explore.ExploreChannelStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The Channel2 implementation for Bluetooth. The lint suppression covers every Bluetooth call in
 * the class; runtime permission checks appear only in refreshBondedTargets, startNearbyDiscovery
 * and startPresenceAdvertise.
 */
@SuppressLint("MissingPermission")
class BluetoothTransferChannel(
    private val context: InjectedApplication,
    private val deviceIdentityProvider: DeviceIdentityProvider,
    internal val receiverKeyState: KeyPairHolder,
    private val grantClaims: ShareGrantClaims,
    private val exploreChannels: ExploreChannelStore,
) : Channel2 {
    /**
     * SupervisorJob keeps one failing child, such as an accept handler or a watchdog, from
     * cancelling the scope or its siblings. The IO dispatcher suits the blocking socket calls
     * launched here.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Null means the device has no Bluetooth. send and awaitReady then fail with an IOException,
     * and discovery only emits a status message.
     */
    private val bluetoothAdapter: BluetoothAdapter? =
        context.getSystemService(BluetoothManager::class.java)?.adapter ?: BluetoothAdapter.getDefaultAdapter()

    /**
     * Holds bondedTargets followed by pairedTargets, exactly as the last publishTargets call set
     * them; status exposes it read-only.
     */
    private val targetsFlow = MutableStateFlow<List<TransferTarget>>(emptyList())
    /**
     * extraBufferCapacity 4 lets an emitter get four events ahead of a slow collector without
     * suspending. The flow is exposed as mutable through incoming.
     */
    private val incomingEvents = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    val progressEvents = MutableSharedFlow<ShareProgressEvent>(extraBufferCapacity = 8)
    /**
     * Receives user-facing messages through tryEmit. With no collector a message is dropped; with
     * a collector and the 8-slot buffer full, tryEmit returns false and the message is lost.
     */
    val statusEvents = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val sasFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /**
     * Matches the channelId given to every TransferTarget this class builds.
     */
    override val type: String
        get() = "bluetooth"

    override val status: StateFlow<List<TransferTarget>>
        get() = targetsFlow.asStateFlow()

    override val incoming: MutableSharedFlow<Any>
        get() = incomingEvents

    /** 本次监听使用的会话服务 UUID；开始监听前等于发现 UUID。 */
    @Volatile
    private var sessionUuid: UUID = DISCOVERY_UUID

    /**
     * The server socket the listen loop is accepting on. closeServerSocket sets it to null before
     * closing, so later calls find nothing to close.
     */
    @Volatile private var serverSocket: BluetoothServerSocket? = null
    /**
     * The condition of the listen loop. After a failed accept it is read again to tell a stop from
     * an error.
     */
    @Volatile private var listening = false
    /**
     * True while a listen loop runs. awaitReady claims it under a lock, and the loop's finally
     * clears it so a later awaitReady can start a fresh loop.
     */
    @Volatile private var accepting = false
    /**
     * The local RFCOMM channel, read reflectively from the open server socket. connectToDevice
     * tries this number first in its channel fallback.
     */
    @Volatile private var listeningChannel: Int? = null

    private val bondedTargets = LinkedHashMap<String, TransferTarget>()
    /**
     * Keyed by "bt_" plus address, so a device reached by several paths appears once and the last
     * write wins. Filled by handleScanResult and rebuilt by runNearbyDiscovery.
     */
    private val pairedTargets = LinkedHashMap<String, TransferTarget>()
    /**
     * Address to device, rebuilt by refreshBondedTargets. handleScanResult uses it to prefer a
     * classic device, and runNearbyDiscovery includes it in the SDP checks.
     */
    internal val bondedDevices = LinkedHashMap<String, BluetoothDevice>()
    /**
     * Cleared at the start of each startNearbyDiscovery. runNearbyDiscovery reads its values for
     * SDP checks and its keys as the set of devices seen this pass.
     */
    internal val foundDevices = LinkedHashMap<String, BluetoothDevice>()
    /**
     * Address to the deferred that checkDevice is awaiting, guarded by synchronizing on the map
     * itself. A second lookup for the same address replaces the first one's deferred.
     */
    internal val pendingSdpLookups = LinkedHashMap<String, CompletableDeferred<Boolean>>()
    private val sendLock = Mutex()
    /**
     * BLE presence hits keyed by target id. hasZhiliuService also consults it, and
     * runNearbyDiscovery merges it last so these entries win.
     */
    internal val presenceTargets = LinkedHashMap<String, TransferTarget>()
    /**
     * A concurrent map because handleScanResult writes it while connectToDevice reads it on the IO
     * dispatcher.
     */
    internal val deviceUuids = ConcurrentHashMap<String, UUID>() // 设备地址 → 对方广播的会话 UUID

    /**
     * advertiser and advertiseCallback are set together, and only when startAdvertising did not
     * throw.
     */
    private var advertiser: BluetoothLeAdvertiser? = null
    private var scanner: BluetoothLeScanner? = null
    /**
     * While this is non-null, startPresenceAdvertise does nothing, so stopPresenceAdvertise must
     * run first to advertise new data.
     */
    private var advertiseCallback: AdvertiseCallback? = null
    private var scanCallback: PresenceScanCallback? = null
    /**
     * Guards against registering the receiver twice or unregistering it when not registered.
     */
    @Volatile private var receiverRegistered = false
    private val discoveryReceiver = BluetoothDiscoveryReceiver(this)

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("send")
    override suspend fun send(target: TransferTarget, bytes: ByteArray, label: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                val adapter = bluetoothAdapter ?: throw IOException("本机无蓝牙适配器")
                val device = adapter.getRemoteDevice(target.addressHint ?: throw IOException("蓝牙地址缺失"))
                // connectToDevice blocks until a connection succeeds or every path fails. use
                // closes the socket even when the write throws.
                connectToDevice(adapter, device).use { socket ->
                    socket.outputStream.write(bytes)
                    // Flushed before use closes the socket, so buffered bytes are pushed out
                    // first.
                    socket.outputStream.flush()
                }
            }
        }

    /**
     * Starts at most one listen loop at a time, then suspends until the server socket is open and
     * advertising was requested. If the loop exits before that point, the result is a failure. For
     * two concurrent callers, the first finds accepting false and starts the loop. The second
     * finds it true and returns success at once, without waiting for readiness.
     */
    suspend fun awaitReady(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val adapter = bluetoothAdapter ?: throw IOException("本机无蓝牙适配器")
            // The check and the claim are one step, so concurrent callers start one loop only.
            val start = synchronized(this@BluetoothTransferChannel) {
                (!accepting).also { accepting = true }
            }
            if (start) {
                // Set before launching, so the loop's while condition holds on its first check.
                listening = true
                val ready = CompletableDeferred<Unit>()
                scope.launch { listenForConnections(adapter, ready) }
                // Throws the IOException that the loop's finally completes with when the loop
                // never got ready; runCatching turns it into a failure.
                ready.await()
            }
        }
    }

    /** Receives one accepted connection (see [IncomingSocketHandler]); [serviceUuid] names the service it came in on. */
    internal suspend fun handleIncomingSocket(socket: BluetoothSocket, serviceUuid: UUID) {
        Log.d(TAG, "receive: socket on service=$serviceUuid channel=${channelOf(socket)}")
        // Runs the handler on the calling coroutine, so the handler owns the socket from this
        // point.
        IncomingSocketHandler(this, socket)()
    }

    /**
     * Ends the listen loop: the flag is cleared before the server socket closes, so the failing
     * accept() reads as a deliberate stop; the presence advert goes with it.
     */
    fun stopListening() {
        listening = false
        closeServerSocket(reason = "stopListening")
        stopPresenceAdvertise()
    }

    /**
     * Prefers the name, then the address, then a fixed label. Each getter is wrapped because
     * reading device properties can throw SecurityException without Bluetooth permission. A blank
     * name falls through to the address.
     */
    internal fun deviceLabel(device: BluetoothDevice): String =
        runCatching { device.name }.getOrNull()?.takeIf { it.isNotBlank() }
            ?: runCatching { device.address }.getOrNull()?.ifBlank { null }
            ?: "蓝牙设备"

    /**
     * Reads the private mChannel field by reflection. A negative value, or any failure to read the
     * field, yields null. The result is used only for logs and for listeningChannel.
     */
    private fun channelOf(socket: Any): Int? = runCatching {
        val field = socket.javaClass.getDeclaredField("mChannel").apply { isAccessible = true }
        field.getInt(socket).takeIf { it >= 0 }
    }.getOrNull()

    /**
     * Tries connection paths in order and returns the first socket that connects. For each
     * candidate UUID it tries an insecure socket, then a secure one. When a session UUID is
     * recorded for the peer, that gives up to four attempts before the channel fallback, which
     * adds ten or eleven more. distinct drops the discovery UUID's duplicate when the recorded
     * UUID equals it.
     */
    private fun connectToDevice(adapter: BluetoothAdapter, device: BluetoothDevice): BluetoothSocket {
        // A running inquiry slows RFCOMM connects, so discovery is cancelled before any attempt.
        adapter.cancelDiscovery()
        val peerAddr = runCatching { device.address }.getOrNull()
        // 先试扫描时记下的对方会话 UUID，再试固定的发现 UUID。
        val candidates: List<UUID> = buildList {
            peerAddr?.let { deviceUuids[it] }?.let { add(it) }
            add(DISCOVERY_UUID)
        }.distinct()
        var lastUuidError: IOException? = null
        for (uuid in candidates) {
            // Lambdas defer creation, so each attempt builds a fresh socket rather than reusing
            // one that already failed.
            val attempts: List<Pair<String, () -> BluetoothSocket>> = listOf(
                "insecure-uuid" to { device.createInsecureRfcommSocketToServiceRecord(uuid) },
                "secure-uuid" to { device.createRfcommSocketToServiceRecord(uuid) },
            )
            for ((label, create) in attempts) {
                val bs: BluetoothSocket = create()
                try {
                    Log.d(TAG, "connect: trying $label channel=${channelOf(bs)} uuid=$uuid")
                    bs.connect()
                    Log.d(TAG, "connect: success via $label channel=${channelOf(bs)}")
                    return bs
                } catch (e: IOException) {
                    Log.w(TAG, "connect: $label failed (${e.message})", e)
                    // Every failed socket is closed before the next attempt, so attempts never
                    // share one.
                    runCatching { bs.close() }
                    lastUuidError = e
                }
            }
        }
        // 服务 UUID 都连不上时，按 RFCOMM 通道号逐个直连，本机监听通道优先。
        val fallbackChannels = buildList {
            listeningChannel?.let { add(it) }
            for (channel in 1..10) {
                if (channel !in this) add(channel)
            }
        }
        Log.d(TAG, "connect: uuid paths failed, trying rfcomm channels $fallbackChannels")
        // createRfcommSocket(int) is called by reflection; it binds a socket to a channel number
        // without an SDP lookup.
        val createRfcommSocket = device.javaClass.getMethod("createRfcommSocket", Int::class.javaPrimitiveType)
        var lastError: Throwable? = null
        for (channel in fallbackChannels) {
            var bs: BluetoothSocket? = null
            try {
                // Exception is caught here, not just IOException, so reflection failures for one
                // channel move on to the next channel.
                bs = createRfcommSocket.invoke(device, channel) as BluetoothSocket
                Log.d(TAG, "connect: trying fallback channel=$channel")
                bs.connect()
                Log.d(TAG, "connect: fallback success channel=$channel")
                return bs
            } catch (e: Exception) {
                Log.w(TAG, "connect: fallback channel=$channel failed (${e.message})")
                runCatching { bs?.close() }
                lastError = e
            }
        }
        // An IOException from any UUID attempt takes precedence. Otherwise the last channel error
        // is thrown as is when it is an IOException, or wrapped in one when it is not.
        throw (lastUuidError ?: lastError as? IOException ?: IOException("蓝牙连接失败", lastError))
    }

    /**
     * Turns one BLE scan hit into a target. It ignores this device's own advert, prefers a
     * matching classic device (found or bonded) over the LE device, records any session UUID
     * picked from the advertised services, and publishes right away.
     */
    internal fun handleScanResult(result: ScanResult) {
        val device = result.device ?: return
        val record = result.scanRecord
        val recordName = record?.deviceName?.takeIf { it.isNotBlank() }
        // 忽略本机自己的广播
        if (recordName != null && recordName == runCatching { bluetoothAdapter?.name }.getOrNull()) return
        val address = runCatching { device.address }.getOrNull()?.takeIf { it.isNotBlank() } ?: return
        // Matching by label as well as by address lets an LE hit map onto a classic device found
        // under a different address.
        val matchedFound = foundDevices.values.firstOrNull { other ->
            runCatching { other.address }.getOrNull() == address ||
                (recordName != null && deviceLabel(other) == recordName)
        }
        val classicDevice = matchedFound ?: bondedDevices[address]
        val resolved = classicDevice ?: device
        val resolvedAddress = runCatching { resolved.address }.getOrNull()?.takeIf { it.isNotBlank() } ?: address
        val scanServiceUuids = ArrayList<UUID>()
        record?.serviceUuids.orEmpty().forEach { parcel ->
            parcel?.uuid?.let { scanServiceUuids.add(it) }
        }
        BluetoothServiceUuids.pickSessionUuid(scanServiceUuids, DISCOVERY_UUID)?.let {
            // Keyed by the resolved address, which is the one connectToDevice later receives
            // through addressHint.
            deviceUuids[resolvedAddress] = it
        }
        val targetId = "bt_$resolvedAddress"
        presenceTargets[targetId] = TransferTarget(
            id = targetId,
            displayName = recordName ?: deviceLabel(resolved),
            channelId = "bluetooth",
            addressHint = resolvedAddress,
        )
        // getValue cannot fail because the entry was just put.
        pairedTargets[targetId] = presenceTargets.getValue(targetId)
        publishTargets()
        Log.d(TAG, "presenceScan: hit name=${recordName ?: resolvedAddress} classic=${classicDevice != null}")
    }

    /**
     * Returns whether classic inquiry started. Any running inquiry is cancelled first, and the
     * thread sleeps 200 ms to let it wind down. Exceptions are logged and reported as false.
     */
    private fun startClassicDiscovery(adapter: BluetoothAdapter): Boolean = runCatching {
        if (adapter.isDiscovering) {
            adapter.cancelDiscovery()
            Thread.sleep(200L)
        }
        val ok = adapter.startDiscovery()
        Log.d(TAG, "nearbyDiscovery: startDiscovery=$ok")
        ok
    }.onFailure { err ->
        Log.w(TAG, "nearbyDiscovery: start failed", err)
    }.getOrDefault(false)

    /**
     * Generates one random session UUID per loop run; reopens within the same run keep it. Each
     * round opens a server socket, re-advertises, signals ready once, and blocks in accept. After
     * a successful accept the loop goes round again, closing and reopening the socket and the
     * advert.
     */
    private suspend fun listenForConnections(adapter: BluetoothAdapter, ready: CompletableDeferred<Unit>) {
        accepting = true
        sessionUuid = UUID.randomUUID()
        var readySignalled = false
        try {
            // 每轮重新打开服务端 socket；accept 失败时关掉旧的稍后重开。
            while (listening) {
                // Closes whatever socket the previous round left open before a new one is listened
                // on.
                closeServerSocket(reason = "reopen")
                val uuid = sessionUuid
                val serverResult = runCatching {
                    try {
                        // Insecure first, with secure as the fallback on IOException. Any other
                        // exception reaches runCatching and is retried after the delay.
                        adapter.listenUsingInsecureRfcommWithServiceRecord(FIXED_NAME, uuid)
                    } catch (error: IOException) {
                        Log.w(TAG, "listen: insecure open failed, trying secure", error)
                        adapter.listenUsingRfcommWithServiceRecord(FIXED_NAME, uuid)
                    }
                }
                val openError = serverResult.exceptionOrNull()
                if (openError != null) {
                    Log.e(TAG, "listen: open failed, retry in 1s", openError)
                    // After the delay, the while check lets a stopListening made during the wait
                    // end the loop.
                    delay(LISTEN_REOPEN_DELAY_MS)
                    continue
                }
                val server = serverResult.getOrNull() ?: continue
                serverSocket = server
                val channel = channelOf(server)
                listeningChannel = channel
                Log.d(TAG, "listen: opened channel=$channel state=LISTENING uuid=$sessionUuid")
                // 重新广播，让扫描方拿到当前的会话 UUID
                stopPresenceAdvertise()
                startPresenceAdvertise(adapter)
                // ready is completed only once, after the first open and the first advertise
                // request, not after the advert actually starts.
                if (!readySignalled) {
                    ready.complete(Unit)
                    readySignalled = true
                }
                val acceptResult = runCatching {
                    val socket = server.accept()
                    Log.d(TAG, "listen: accepted client channel=${channelOf(socket)}")
                    // Each accepted socket runs in its own coroutine, so a slow transfer does not
                    // hold up the next accept.
                    scope.launch {
                        ListenAcceptCoroutine(this@BluetoothTransferChannel, socket)()
                    }
                }
                val error = acceptResult.exceptionOrNull()
                if (error != null) {
                    // stopListening clears listening before closing the socket, so an accept
                    // failure with the flag false is a requested stop.
                    if (!listening) {
                        Log.d(TAG, "listen: accept ended reason=stopAdvertising")
                        break
                    }
                    Log.w(TAG, "listen: accept failed (${error.message}), reopening socket", error)
                    closeServerSocket(reason = "accept-failure")
                    delay(LISTEN_REOPEN_DELAY_MS)
                }
            }
        } finally {
            // Also runs when the scope is cancelled. A waiting awaitReady fails if the loop never
            // got ready.
            accepting = false
            closeServerSocket(reason = "listen-loop-exit")
            if (!readySignalled) {
                ready.completeExceptionally(IOException("蓝牙 listen 未能启动"))
            }
            Log.d(TAG, "listen: loop exited advertising=$listening")
        }
    }

    /**
     * Reads the field and clears it before closing. Close errors are ignored, and the channel
     * logged is read after the close.
     */
    private fun closeServerSocket(reason: String) {
        val server = serverSocket
        serverSocket = null
        if (server != null) {
            runCatching { server.close() }
            Log.d(TAG, "listen: closed channel=${channelOf(server)} reason=$reason")
        }
    }

    /**
     * Builds the peer's service UUID list from device.uuids, the cached result of the last SDP
     * lookup, which may be empty. isZhiliuPeer then decides, given the discovery UUID, any session
     * UUID recorded for the address, and whether a presence target exists for it.
     */
    fun hasZhiliuService(device: BluetoothDevice): Boolean {
        val address = runCatching { device.address }.getOrNull() ?: return false
        val parcels = runCatching { device.uuids }.getOrNull() ?: emptyArray()
        val serviceUuids = ArrayList<UUID>()
        for (parcel in parcels) {
            parcel?.uuid?.let { serviceUuids.add(it) }
        }
        return BluetoothServiceUuids.isZhiliuPeer(
            serviceUuids,
            DISCOVERY_UUID,
            deviceUuids[address],
            presenceTargets.containsKey("bt_$address"),
        )
    }

    /**
     * Registers the deferred before starting the SDP fetch, so an answer that arrives quickly
     * finds it. The deferred is completed from outside this method. If the fetch cannot start, or
     * no answer comes within 3 s, the result falls back to bonded && hasZhiliuService(device). For
     * example, a timeout with bonded false returns false.
     */
    suspend fun checkDevice(device: BluetoothDevice, bonded: Boolean): Boolean {
        val address = runCatching { device.address }.getOrNull() ?: return false
        val deferred = CompletableDeferred<Boolean>()
        synchronized(pendingSdpLookups) {
            pendingSdpLookups[address] = deferred
        }
        val fetchStarted = runCatching { device.fetchUuidsWithSdp() }.getOrDefault(false)
        if (!fetchStarted) {
            synchronized(pendingSdpLookups) {
                pendingSdpLookups.remove(address)
            }
            return bonded && hasZhiliuService(device)
        }
        // Yields null on timeout. The wait suspends the caller without blocking its thread.
        val result = withTimeoutOrNull(SDP_TIMEOUT_MS) { deferred.await() }
        // The entry is removed whatever the outcome, so a late answer finds no deferred to
        // complete.
        synchronized(pendingSdpLookups) {
            pendingSdpLookups.remove(address)
        }
        return result ?: (bonded && hasZhiliuService(device))
    }

    /**
     * Puts bonded targets before paired ones and removes no duplicates between the two lists.
     */
    private fun publishTargets() {
        val bonded = bondedTargets.values.toList()
        val paired = pairedTargets.values.toList()
        targetsFlow.value = bonded + paired
    }

    /**
     * When there is no adapter, Bluetooth is off, or BLUETOOTH_CONNECT is missing on API 31+, it
     * clears both target maps and publishes an empty list. Otherwise it only rebuilds
     * bondedDevices and does not publish.
     */
    fun refreshBondedTargets() {
        val adapter = bluetoothAdapter
        if (adapter == null) {
            Log.w(TAG, "refreshBondedTargets: no Bluetooth adapter")
            bondedTargets.clear()
            pairedTargets.clear()
            publishTargets()
            return
        }
        if (!adapter.isEnabled) {
            Log.w(TAG, "refreshBondedTargets: Bluetooth disabled")
            bondedTargets.clear()
            pairedTargets.clear()
            publishTargets()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !PermissionUtils.hasBluetoothConnect(context)
        ) {
            Log.w(TAG, "refreshBondedTargets: missing BLUETOOTH_CONNECT")
            bondedTargets.clear()
            pairedTargets.clear()
            publishTargets()
            return
        }
        runCatching {
            val devices = adapter.bondedDevices
            Log.d(TAG, "refreshBondedTargets: bonded count=${devices?.size ?: 0}")
            // Cleared before the refill so that removed bonds disappear. It is cleared again on
            // failure, so a partial refill never remains.
            bondedDevices.clear()
            for (device in devices.orEmpty()) {
                val address = runCatching { device.address }.getOrNull() ?: continue
                bondedDevices[address] = device
            }
        }.onFailure { error ->
            Log.w(TAG, "refreshBondedTargets failed", error)
            bondedDevices.clear()
        }
    }

    /**
     * Checks run in order, and the first failure emits its message and returns. After that it
     * registers the receiver once and wipes all device and target maps, publishing an empty list.
     * It restarts the BLE presence scan and starts classic discovery with one retry. If both
     * classic attempts fail, it runs the SDP pass on whatever devices are already known.
     */
    fun startNearbyDiscovery() {
        val adapter = bluetoothAdapter
        if (adapter == null) {
            statusEvents.tryEmit("本机无蓝牙适配器")
            return
        }
        if (!adapter.isEnabled) {
            statusEvents.tryEmit("请先开启蓝牙")
            return
        }
        if (!PermissionUtils.hasBluetoothScan(context)) {
            Log.w(TAG, "nearbyDiscovery: missing BLUETOOTH_SCAN")
            statusEvents.tryEmit("缺少蓝牙扫描权限，请授权「附近的设备」")
            return
        }
        if (!PermissionUtils.hasBluetoothConnect(context)) {
            Log.w(TAG, "nearbyDiscovery: missing BLUETOOTH_CONNECT")
            statusEvents.tryEmit("缺少蓝牙连接权限，请授权「附近的设备」")
            return
        }
        if (!PermissionUtils.hasLocationPermission(context)) {
            Log.w(TAG, "nearbyDiscovery: missing LOCATION (classic discovery)")
            statusEvents.tryEmit("缺少位置权限，搜索附近蓝牙需要定位授权")
            return
        }
        if (!PermissionUtils.isLocationEnabled(context)) {
            Log.w(TAG, "nearbyDiscovery: system location off")
            statusEvents.tryEmit("请打开系统「位置信息」开关后再搜索")
            return
        }
        // RECEIVER_EXPORTED is passed on API 33+ because these broadcasts come from the system
        // rather than from this app.
        if (!receiverRegistered) {
            val filter = IntentFilter().apply {
                addAction(BluetoothDevice.ACTION_FOUND)
                addAction(BluetoothDevice.ACTION_UUID)
                addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(discoveryReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(discoveryReceiver, filter)
            }
            receiverRegistered = true
            Log.d(TAG, "nearbyDiscovery: receiver registered exported=api33+")
        }
        // Wiping first keeps results from a previous pass from carrying over, and observers see an
        // empty list right away.
        foundDevices.clear()
        presenceTargets.clear()
        pairedTargets.clear()
        bondedTargets.clear()
        publishTargets()

        // Stops any earlier scan so that two scans do not feed results at once.
        scanCallback?.let { callback ->
            scanner?.let { s ->
                runCatching { s.stopScan(callback) }
            }
        }
        scanner = null
        scanCallback = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            Log.w(TAG, "presenceScan: missing BLUETOOTH_SCAN")
        } else {
            val leScanner = adapter.bluetoothLeScanner
            if (leScanner == null) {
                Log.w(TAG, "presenceScan: no LE scanner")
            } else {
                // Only devices advertising the discovery UUID in their advert produce scan
                // results.
                val filters = listOf(
                    ScanFilter.Builder().setServiceUuid(ParcelUuid(DISCOVERY_UUID)).build()
                )
                val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
                val callback = PresenceScanCallback(this)
                // scanner and scanCallback are stored only when startScan did not throw, so
                // stopNearbyDiscovery stops only a scan that was started.
                if (runCatching { leScanner.startScan(filters, settings, callback) }
                        .onFailure { Log.w(TAG, "presenceScan: start threw", it) }
                        .isSuccess
                ) {
                    scanner = leScanner
                    scanCallback = callback
                    Log.d(TAG, "presenceScan: started")
                }
            }
        }
        // Runs in the IO scope because startClassicDiscovery sleeps the thread.
        scope.launch {
            if (startClassicDiscovery(adapter)) {
                statusEvents.tryEmit("正在搜索已安装智流且蓝牙已开启的设备…")
                return@launch
            }
            // A 400 ms pause before the second attempt.
            delay(400L)
            if (startClassicDiscovery(adapter)) {
                statusEvents.tryEmit("正在搜索已安装智流且蓝牙已开启的设备…")
                return@launch
            }
            Log.w(TAG, "nearbyDiscovery: startDiscovery failed twice")
            statusEvents.tryEmit("无法启动蓝牙扫描。请确认本机蓝牙已开，并让对方打开智流且蓝牙已开。")
            runNearbyDiscovery()
        }
    }

    /**
     * Cancels any inquiry, then checks every bonded or found device once, deduplicated by address.
     * Each check is an SDP lookup run one at a time, for up to 3 s each. For example, 2 bonded and
     * 3 found devices with 1 overlap gives 4 checks. pairedTargets is then rebuilt from the SDP
     * hits and presence hits, and a count message is emitted.
     */
    internal suspend fun runNearbyDiscovery() {
        // Holding sendLock keeps two discovery passes from interleaving their map updates.
        // The pass runs on the main thread, where scan callbacks and the receiver also touch these maps.
        sendLock.withLock { withContext(Dispatchers.Main) {
            runCatching {
                val adapter = bluetoothAdapter
                if (adapter != null && adapter.isDiscovering) {
                    adapter.cancelDiscovery()
                    delay(200L)
                }
            }
            // Taken as a snapshot before the checks; membership is passed to checkDevice as its
            // bonded argument.
            val classicAlreadyFound = foundDevices.keys.toSet()
            val sdpFound = mutableMapOf<String, TransferTarget>()
            (bondedDevices.values + foundDevices.values)
                .distinctBy { runCatching { it.address }.getOrNull() ?: "" }
                .filter { (runCatching { it.address }.getOrNull() ?: "").isNotBlank() }
                .forEach { device ->
                    val address = runCatching { device.address }.getOrNull() ?: return@forEach
                    // Only addresses that checkDevice confirms become SDP targets.
                    if (checkDevice(device, address in classicAlreadyFound)) {
                        val targetId = "bt_$address"
                        sdpFound[targetId] = TransferTarget(
                            id = targetId,
                            displayName = deviceLabel(device),
                            channelId = "bluetooth",
                            addressHint = address,
                        )
                    }
                }
            // bondedTargets is emptied, so published targets come only from pairedTargets.
            bondedTargets.clear()
            pairedTargets.clear()
            pairedTargets.putAll(sdpFound)
            // Merged after the SDP hits, so a presence entry with the same id replaces the SDP
            // one.
            pairedTargets.putAll(presenceTargets)
            publishTargets()
            // Counts the merged map, so a device found by both SDP and presence counts once.
            val foundCount = pairedTargets.size
            Log.d(TAG, "nearbyDiscovery: zhiliuOnly sdp=${sdpFound.size} presence=${presenceTargets.size}")
            statusEvents.tryEmit(
                if (foundCount == 0) {
                    "未发现正在运行智流且蓝牙已开启的设备。蓝牙读不到包名，对方需打开智流并保持在前台或后台。"
                } else {
                    "已找到 $foundCount 台正在运行智流且蓝牙开启的设备"
                }
            )
        } }
    }

    /**
     * Advertises non-connectably, with no timeout, at high power and low latency; the discovery
     * UUID always goes in the primary data. Before listening, sessionUuid equals the discovery
     * UUID and the scan response carries the device name. Once a session UUID exists, the scan
     * response carries that UUID instead of the name, which keeps the response within the small
     * legacy advertising payload.
     */
    private fun startPresenceAdvertise(adapter: BluetoothAdapter) {
        if (advertiseCallback != null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            context.checkSelfPermission(Manifest.permission.BLUETOOTH_ADVERTISE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            Log.w(TAG, "presenceAdvertise: missing BLUETOOTH_ADVERTISE")
            return
        }
        val leAdvertiser = adapter.bluetoothLeAdvertiser
        if (leAdvertiser == null) {
            Log.w(TAG, "presenceAdvertise: no LE advertiser")
            return
        }
        val settings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
            .setConnectable(false)
            .setTimeout(0)
            .build()
        // 会话 UUID 与发现 UUID 不同时放进扫描响应，否则扫描响应只带设备名。
        val plan = if (sessionUuid == DISCOVERY_UUID) {
            AdvertisePlan(
                primary = listOf(DISCOVERY_UUID),
                scanResponse = emptyList(),
                includeName = true,
            )
        } else {
            AdvertisePlan(
                primary = listOf(DISCOVERY_UUID),
                scanResponse = listOf(sessionUuid),
                includeName = false,
            )
        }
        val advertiseData = AdvertiseData.Builder().apply {
            plan.primary.forEach { addServiceUuid(ParcelUuid(it)) }
        }.build()
        val scanResponse = if (plan.scanResponse.isEmpty() && !plan.includeName) {
            null
        } else {
            AdvertiseData.Builder().apply {
                plan.scanResponse.forEach { addServiceUuid(ParcelUuid(it)) }
                if (plan.includeName) setIncludeDeviceName(true)
            }.build()
        }
        // Data for the one retry: the discovery UUID alone, with no scan response.
        val discoveryOnlyData = AdvertiseData.Builder()
            .addServiceUuid(ParcelUuid(DISCOVERY_UUID))
            .build()
        var fallbackStarted = false
        // On DATA_TOO_LARGE it retries once with the discovery UUID only. The retry happens only
        // if this callback is still the current one, so an advert already stopped or replaced is
        // not restarted. fallbackStarted prevents a second retry.
        val callback = object : AdvertiseCallback() {
            override fun onStartFailure(errorCode: Int) {
                Log.w(TAG, "presenceAdvertise: failed code=$errorCode")
                // 数据过大时只广播发现 UUID 再试一次
                if (errorCode == AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE &&
                    !fallbackStarted && advertiseCallback === this
                ) {
                    fallbackStarted = true
                    runCatching {
                        // Reuses this same callback, so stopPresenceAdvertise still stops the
                        // fallback advert.
                        leAdvertiser.startAdvertising(settings, discoveryOnlyData, null, this)
                    }.onFailure { Log.w(TAG, "presenceAdvertise: discovery-only fallback threw", it) }
                }
            }

            override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
                Log.d(
                    TAG,
                    if (fallbackStarted) {
                        "presenceAdvertise: started (discovery-only fallback)"
                    } else {
                        "presenceAdvertise: started sessionInScanRsp=${plan.scanResponse.isNotEmpty()}"
                    }
                )
            }
        }
        // The fields are stored when the call returns without throwing. A failure reported later
        // through onStartFailure still leaves them set, so stopPresenceAdvertise will call
        // stopAdvertising on them.
        runCatching {
            leAdvertiser.startAdvertising(settings, advertiseData, scanResponse, callback)
        }.onSuccess {
            advertiser = leAdvertiser
            advertiseCallback = callback
        }.onFailure { Log.w(TAG, "presenceAdvertise: start threw", it) }
    }

    /**
     * Clears the fields before stopping, and ignores errors from the stop. It does nothing when
     * nothing is advertising.
     */
    private fun stopPresenceAdvertise() {
        val adv = advertiser
        val cb = advertiseCallback
        advertiser = null
        advertiseCallback = null
        if (adv != null && cb != null) {
            runCatching { adv.stopAdvertising(cb) }
        }
    }

    /**
     * Runs block on the caller's thread while a watchdog coroutine waits timeoutMs. If block has
     * not finished by then, the watchdog calls onTimeout and closes the socket, which makes a
     * blocked read or write throw. For example, with a 5000 ms timeout and a block that returns
     * after 2 s, the finally marks the work done and cancels the watchdog.
     */
    private fun <T> BluetoothSocket.withSocketDeadline(
        timeoutMs: Long,
        direction: String,
        onTimeout: () -> Unit,
        block: () -> T,
    ): T {
        val done = CompletableDeferred<Unit>()
        // 超时仍未完成时关闭 socket，让阻塞中的读写抛出
        val watchdog = scope.launch {
            delay(timeoutMs)
            // Checked because the delay can end just as block finishes, before cancel takes
            // effect.
            if (!done.isCompleted) {
                Log.w(TAG, "send: $direction deadline hit, closing socket")
                onTimeout()
                runCatching { close() }
            }
        }
        return try {
            block()
        } finally {
            done.complete(Unit)
            watchdog.cancel()
        }
    }

    /**
     * Undoes startNearbyDiscovery: cancels the inquiry, stops the BLE scan, and unregisters the
     * receiver. The device maps and published targets are left as they are.
     */
    fun stopNearbyDiscovery() {
        runCatching {
            val adapter = bluetoothAdapter
            if (adapter != null && adapter.isDiscovering) adapter.cancelDiscovery()
        }
        scanCallback?.let { cb ->
            scanner?.let { s ->
                runCatching { s.stopScan(cb) }
            }
        }
        scanner = null
        scanCallback = null
        if (receiverRegistered) {
            // Wrapped because unregistering a receiver that is not registered throws.
            runCatching { context.unregisterReceiver(discoveryReceiver) }
            receiverRegistered = false
            Log.d(TAG, "nearbyDiscovery: receiver unregistered")
        }
    }

    internal companion object {
        const val TAG = "ZhiliuShare/BT"
        const val FIXED_NAME = "ZhiliuShare"
        /**
         * One fixed UUID for all peers. It is the BLE scan filter, the primary advert entry, and
         * the second connect candidate.
         */
        @JvmField internal val DISCOVERY_UUID: UUID = UUID.fromString("8f3b1a2c-4d5e-6f70-8192-a3b4c5d6e7f8")
        /**
         * The maximum wait for each device's SDP answer in checkDevice.
         */
        private const val SDP_TIMEOUT_MS = 3_000L
        /**
         * The wait before reopening after a failed open or accept.
         */
        private const val LISTEN_REOPEN_DELAY_MS = 1_000L

        /** A peer's name for logs and offers: its name, else its address, else a fixed label. */
        fun label(device: BluetoothDevice): String =
            runCatching { device.name }.getOrNull()?.takeIf { it.isNotBlank() }
                ?: runCatching { device.address }.getOrNull()?.ifBlank { null }
                ?: "蓝牙设备"

        /** The accessor the frame of [runNearbyDiscovery] (ConfirmDevicesContinuation) calls, owner first. */
        @JvmStatic
        @JvmName("runNearbyDiscovery")
        internal suspend fun runNearbyDiscoveryOf(owner: BluetoothTransferChannel) = owner.runNearbyDiscovery()

        /** The accessor the frame of [listenForConnections] (RunListenLoopContinuation) calls, owner first. */
        @JvmStatic
        @JvmName("listenForConnections")
        internal suspend fun listenForConnectionsOf(owner: BluetoothTransferChannel, adapter: BluetoothAdapter, ready: CompletableDeferred<Unit>) =
            owner.listenForConnections(adapter, ready)

        /** The RFCOMM channel of [socket] (its private "mChannel"), or null when unreadable. */
        fun channel(socket: Any): Int? = runCatching {
            // The same reflective read as channelOf; negative values and failures also give null.
            val field = socket.javaClass.getDeclaredField("mChannel").apply { isAccessible = true }
            field.getInt(socket).takeIf { it >= 0 }
        }.getOrNull()
    }
}
