/*
 * Keeps one flat share-screen state for Compose that four collectors started in init fill: the
 * targets of every Channel2 joined into one list, ledger devices tagged with their online status,
 * the latest pairing code (SAS) from the Bluetooth or LAN channel, and Bluetooth status notices.
 * The UI's refresh, stopScan, sendPackage and clearStatus calls write to that same state. Every
 * write goes through update on one MutableStateFlow and copies only its own fields, so the
 * collectors and the send coroutine do not erase one another's fields.
 */
package app.ui.screen

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.license2.DeviceLedger
import app.llm.DeviceIdentityProvider
import app.share.BluetoothTransferChannel
import app.share.LanDiscovery
import app.share.SecureRandomHolder
import app.transfer.Channel2
import app.transfer.TransferTarget
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 共享页 ViewModel。
 *
 * 持有多通道引用，聚合不同来源的 [TransferTarget]，
 * 对外提供扁平状态流供 Compose UI 订阅。
 */
class ShareViewModel(
    private val channels: Set<Channel2>,
    private val bluetoothChannel: BluetoothTransferChannel,
    private val lanChannel: LanDiscovery,
    private val deviceLedgerRepository: DeviceLedger,
    pairingHandshake: SecureRandomHolder,
    deviceIdentityProvider: DeviceIdentityProvider,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ShareFlowUiState())
    val uiState: StateFlow<ShareFlowUiState> = _uiState.asStateFlow()

    init {
        // 合并所有通道的 targets
        viewModelScope.launch {
            val flows = channels.map { it.status }
            // combine waits until every channel's status has emitted once, then concatenates the
            // lists in set order; channels A=[a1] and B=[b1,b2] give [a1,b1,b2].
            combine(flows) { lists -> lists.toList().flatten() }
                .collect { allTargets ->
                    _uiState.update { it.copy(targets = allTargets) }
                }
        }
        // 同步已添加设备清单，并为每项查询在线状态后写入 knownDevices
        viewModelScope.launch {
            // Online status is checked once per device on each ledger emission, so it only changes
            // when the ledger emits again.
            deviceLedgerRepository.observeDevices().collect { devices ->
                val known = devices.map { d ->
                    d.copy(isOnline = deviceLedgerRepository.checkDeviceOnline(d.id))
                }
                _uiState.update { state ->
                    state.copy(
                        ledgerDevices = known,
                    )
                }
            }
        }
        // 蓝牙与局域网通道的校验码（SAS）合并写入 lastSendSas
        viewModelScope.launch {
            // Whichever channel emits last wins. sendPackage clears lastSendSas before sending, so
            // a code read after a successful send was emitted during that send.
            merge(bluetoothChannel.sasFlow.asSharedFlow(), lanChannel.sasFlow.asSharedFlow()).collect { sas ->
                _uiState.update { it.copy(lastSendSas = sas) }
            }
        }
        viewModelScope.launch {
            // A notice fills statusMessage, which clearStatus resets.
            bluetoothChannel.statusEvents.collect { notice ->
                _uiState.update { it.copy(statusMessage = notice) }
            }
        }
    }

    /** 刷新蓝牙设备列表（拉取已配对 + 发起附近发现）。 */
    fun refreshBluetoothTargets() {
        // runCatching catches whatever either call throws and turns it into an error message. If
        // loading bonded devices fails, nearby discovery is not started.
        runCatching {
            bluetoothChannel.refreshBondedTargets()
            bluetoothChannel.startNearbyDiscovery()
            Log.d("ExampleShare/VM", "refreshBluetoothTargets: bonded + nearby discovery")
        }.onFailure {
            Log.e("ExampleShare/VM", "refreshBluetoothTargets failed", it)
            _uiState.update { s -> s.copy(error = it.message ?: "刷新蓝牙设备失败") }
        }
    }

    /** Loads the bonded Bluetooth devices and starts LAN discovery (the LAN share screen's refresh). */
    fun refreshTargets() {
        runCatching {
            // If loading bonded devices throws, LAN discovery is not started.
            bluetoothChannel.refreshBondedTargets()
            lanChannel.startDiscovery()
            Log.d("ExampleShare/VM", "refreshTargets: BT bonded + LAN discovery requested")
        }.onFailure {
            Log.e("ExampleShare/VM", "refreshTargets failed", it)
            _uiState.update { s -> s.copy(error = it.message ?: "刷新设备列表失败") }
        }
    }

    /** Stops the nearby discovery that [refreshBluetoothTargets] started (the send screen's stopScan on leaving). */
    fun stopScan() {
        // This call has no runCatching, so any exception reaches the caller.
        bluetoothChannel.stopNearbyDiscovery()
    }

    /**
     * 向目标设备发送数据包。
     *
     * @param target 目标设备
     * @param encryptedPayload 密文字节
     * @param packageName 包名称
     */
    fun sendPackage(
        target: TransferTarget,
        encryptedPayload: ByteArray,
        packageName: String,
    ) {
        // The channel is chosen by matching its type to the target's channelId. If none matches,
        // the call returns with no state change and no error shown.
        val channel = channels.firstOrNull { it.type == target.channelId } ?: return
        viewModelScope.launch {
            // Clears the error and SAS left over from an earlier send before this one starts.
            _uiState.update { it.copy(isSending = true, error = null, lastSendSas = null) }
            channel.send(target, encryptedPayload, packageName)
                .onSuccess {
                    // 发送成功时附带展示校验码（SAS）
                    val sas = _uiState.value.lastSendSas
                    // With SAS 1234 the message is 已发送（校验码 1234）.
                    val msg = if (sas != null) "已发送（校验码 $sas）" else "已发送"
                    _uiState.update { it.copy(statusMessage = msg) }
                }
                .onFailure { err ->
                    val errMsg = err.message
                    // 接收端拒绝时错误信息含"拒绝"，给出明确的"对方已拒绝"提示
                    val displayMsg = when {
                        // Rejection is checked before timeout, so any failure whose message
                        // contains 拒绝 is shown as a rejection.
                        errMsg != null && errMsg.contains("拒绝") -> "对方已拒绝接收"
                        err is TimeoutCancellationException -> "发送超时，请重试"
                        else -> err.message ?: "发送失败"
                    }
                    _uiState.update { it.copy(error = displayMsg) }
                }
            // Runs after either the success or the failure branch, so the sending flag is cleared
            // for both outcomes.
            _uiState.update { it.copy(isSending = false) }
        }
    }

    /** 清除状态消息。 */
    fun clearStatus() {
        // Clears only the two message fields; targets, ledger devices and the SAS stay as they
        // are.
        _uiState.update {
            it.copy(statusMessage = null, error = null)
        }
    }
}

/** The nearby (LAN) share screen's name for the share view model. */
typealias ShareController = ShareViewModel
