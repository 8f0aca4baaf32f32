package app.ui.screen

import app.license2.LedgerDevice
import app.transfer.TransferTarget

/**
 * Every field defaults to empty, null or false, so ShareFlowUiState() is the initial screen state.
 */
data class ShareFlowUiState(
    val targets: List<TransferTarget> = emptyList(),
    val ledgerDevices: List<LedgerDevice> = emptyList(),
    val statusMessage: String? = null,
    val error: String? = null,
    val isSending: Boolean = false,
    val pairCode: String? = null,
    val sessionToken: String? = null,
    val lastSendSas: String? = null,
    val discoveryHint: String? = null,
)

/** The nearby share screen reads the share state as its pairing state. */
typealias NearbyPairingState = ShareFlowUiState

/** The check code (SAS) of the last send, which the sender compares with the receiver's screen. */
val ShareFlowUiState.verificationCode: String?
    get() = lastSendSas
