package app.share

import android.content.Intent
import android.util.Log
import app.license2.InstalledAppRepository
import app.share.PermissionUtils.hasAll
import app.share.crypto.SasKeyExchange
import app.transfer.IncomingPackage
import app.transfer.PendingReceive
import app.transfer.PendingReceiveRequest
import app.transfer.ReceivedPackageMeta
import app.transfer.ShareReceiveState
import com.garroro.app.ui.share.ShareIncomingConfirmActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Keeps this device reachable for shares while ShareReceiveService runs: the Bluetooth listen loop
 * and the LAN advertisement, with the receive state the share screens show. A package offer that
 * a channel reads waits here for the user's decision (accept installs it, reject or timeout
 * answers the sender with a refusal).
 */
class ShareReceiveCoordinator(
    private val bluetooth: BluetoothTransferChannel,
    private val lan: LanDiscovery,
    val notifier: ShareNotifier,
    val installedAppRepository: InstalledAppRepository,
    private val grantClaims: ShareGrantClaims,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal val _state = MutableStateFlow(ShareReceiveState())

    val uiState: StateFlow<ShareReceiveState> = _state.asStateFlow()

    val mutableUiState: MutableStateFlow<ShareReceiveState>
        get() = _state

    @Volatile
    private var listenJob: Job? = null

    /** The offer waiting for a decision; one at a time. */
    @Volatile
    internal var _pendingOffer: PendingReceive? = null

    internal val pendingOffer: PendingReceive?
        get() = _pendingOffer

    /** The timeout of the pending offer; cancelled once the user decides. */
    @Volatile
    internal var confirmJob: Job? = null

    /** Starts both channels; a second call while they start or run does nothing. */
    @Synchronized
    fun startListening() {
        if (listenJob?.isActive == true) return
        val granted = notifier.context.hasAll(PermissionUtils.getRequiredPermissions())
        _state.update { it.copy(isStarting = true, permissionsGranted = granted, lastError = null) }
        // The channels start side by side, so one that cannot open (Bluetooth off) does not hold
        // up the other; one working channel is enough to receive.
        listenJob = scope.launch {
            launch { onChannelStarted("bluetooth", bluetooth.awaitReady()) }
            launch { onChannelStarted("lan", lan.startAdvertising()) }
            launch { lan.incoming.collect { onIncoming(it) } }
            launch { bluetooth.incoming.collect { onIncoming(it) } }
        }
    }

    /**
     * Holds an offer until the user decides or [awaitPendingReceiveTimeout] expires it; a second
     * offer while one waits is refused at once.
     */
    private suspend fun onIncoming(event: Any) {
        val offer = event as? IncomingPackage ?: return
        val pending = PendingReceive(offer, offer.header)
        synchronized(this) {
            if (_pendingOffer != null) null else pending.also { _pendingOffer = it }
        } ?: run {
            Log.w(TAG, "incoming: busy, refusing ${offer.label}")
            offer.session.start()
            return
        }
        val meta = pending.meta
        Log.d(TAG, "incoming: pending ${offer.label}")
        _state.update { it.copy(pendingReceive = PendingReceiveRequest(meta.packageName, meta.senderName, meta.sas)) }
        // The user decides in the confirm prompt.
        notifier.context.startActivity(
            Intent(notifier.context, ShareIncomingConfirmActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
        confirmJob = scope.launch { awaitPendingReceiveTimeout(this@ShareReceiveCoordinator, pending) }
    }

    /** The user accepted the pending offer (the SAS codes match). */
    fun acceptPendingReceive(): Job = scope.launch { AcceptPendingReceiveContinuation(this@ShareReceiveCoordinator) }

    /** The user declined the pending offer; [sasMismatch] when the codes differed. */
    fun rejectPendingReceive(sasMismatch: Boolean): Job =
        scope.launch { runCatching { RejectPendingReceiveContinuation(this@ShareReceiveCoordinator, sasMismatch) } }

    /**
     * Claims the receiver's grant of a server-shared package, keyed by the transfer's session key,
     * so the sender can settle it; other packages carry no grant.
     */
    suspend fun sendToExplorer(meta: ReceivedPackageMeta) {
        val senderKey = SasKeyExchange.decodePublicKey(PacketCrypto.extractSessionKey(meta.encryptedPayload))
        val session = SasKeyExchange.deriveSas(meta.sessionKeyPair, senderKey)
        val inner = PackageBuilder.unwrapEnvelope(meta.encryptedPayload, session.key)
        if (runCatching { PacketCrypto.peekType(inner) }.getOrNull() != 5.toByte()) return
        grantClaims.claimGrant(session.key.encoded)
    }

    /**
     * Expires the pending offer: the sender is told it was not confirmed, the prompt goes away,
     * and when the prompt was not on screen ([windowFocused] false) a notification says so.
     */
    suspend fun ExecuteScript(windowFocused: Boolean) {
        val offer = synchronized(this) { _pendingOffer.also { _pendingOffer = null } } ?: return
        runCatching { offer.session.start() }
        _state.update { it.copy(pendingReceive = null, lastError = "接收请求已超时") }
        if (!windowFocused) notifier.showReceiveError("「${offer.meta.packageName}」的接收请求已超时")
    }

    private fun onChannelStarted(channel: String, result: Result<Unit>) {
        val error = result.exceptionOrNull()
        if (error != null) Log.w(TAG, "startListening: $channel failed", error)
        _state.update {
            it.copy(isStarting = false, isActive = it.isActive || result.isSuccess, lastError = error?.message ?: it.lastError)
        }
    }

    @Synchronized
    fun stopListening() {
        listenJob?.cancel()
        listenJob = null
        bluetooth.stopListening()
        scope.launch { runCatching { lan.stopListening() } }
        _state.update { it.copy(isStarting = false, isActive = false) }
    }

    private companion object {
        const val TAG = "ZhiliuShare/Coordinator"

        /** The accessor the frame of [onIncoming] (HandleIncomingOfferContinuation) calls, owner first. */
        @JvmStatic
        @JvmName("handleIncomingOffer")
        suspend fun onIncomingOf(owner: ShareReceiveCoordinator, event: Any) = owner.onIncoming(event)
    }
}
