package app.share

import android.util.Log
import app.share.PermissionUtils.hasAll
import app.transfer.ShareReceiveState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Keeps this device reachable for shares while ShareReceiveService runs: the Bluetooth listen loop
 * and the LAN advertisement, with the receive state the share screens show. What arrives on an
 * accepted connection is up to the channels' receive handling.
 */
class ShareReceiveCoordinator(
    private val bluetooth: BluetoothTransferChannel,
    private val lan: LanDiscovery,
    val notifier: ShareNotifier,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal val _state = MutableStateFlow(ShareReceiveState())

    val uiState: StateFlow<ShareReceiveState> = _state.asStateFlow()

    val mutableUiState: MutableStateFlow<ShareReceiveState>
        get() = _state

    @Volatile
    private var listenJob: Job? = null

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
        }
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
    }
}
