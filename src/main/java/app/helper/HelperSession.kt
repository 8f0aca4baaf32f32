package app.helper

/**
 * The background screen as the explore home drives it: [start] opens (or resumes) the helper
 * through [bootstrap] and [disable] closes it; [scope] holds the state both publish.
 */
class HelperSession(private val bootstrap: VirtualScreenBootstrap) {
    val scope = ConnectionViewModel()

    /** Connects the helper; false when it failed, with the reason in the state's error. */
    suspend fun start(): Boolean {
        scope.update(ConnectionViewModel.AssistantState(ConnectionViewModel.ConnectionStatus.CONNECTING))
        return try {
            bootstrap.open()
            scope.update(ConnectionViewModel.AssistantState(ConnectionViewModel.ConnectionStatus.CONNECTED))
            true
        } catch (e: HelperChannelException) {
            scope.update(ConnectionViewModel.AssistantState(ConnectionViewModel.ConnectionStatus.CLOSED, failureOf(e.code)))
            false
        }
    }

    /** Closes the helper session at the user's request. */
    suspend fun disable() {
        bootstrap.closeSession()
        scope.update(
            ConnectionViewModel.AssistantState(ConnectionViewModel.ConnectionStatus.CLOSED, ConnectionViewModel.ConnectionError.USER_CLOSED)
        )
    }

    private fun failureOf(code: ErrorCode): ConnectionViewModel.ConnectionError = when (code) {
        ErrorCode.NOT_CONFIGURED -> ConnectionViewModel.ConnectionError.PAIRING_MISSING
        ErrorCode.USB_START_REQUIRED -> ConnectionViewModel.ConnectionError.COMPUTER_APPEAR
        ErrorCode.NO_WIFI -> ConnectionViewModel.ConnectionError.NO_WIFI
        ErrorCode.KEY_UNREADABLE -> ConnectionViewModel.ConnectionError.PAIRING_INFO_UNAVAILABLE
        ErrorCode.NETWORK_REJECTED -> ConnectionViewModel.ConnectionError.NETWORK_DENIED
        ErrorCode.CONNECT_FAILED -> ConnectionViewModel.ConnectionError.ADB_DAEMON_DOWN
        ErrorCode.AUTH_REVOKED -> ConnectionViewModel.ConnectionError.DEBUG_AUTH_REVOKED
        ErrorCode.HELPER_START_FAILED -> ConnectionViewModel.ConnectionError.CONTROLLER_MISSING
        ErrorCode.NONCE_REJECTED -> ConnectionViewModel.ConnectionError.BRIDGE_AUTH
        ErrorCode.IDENTITY_MISMATCH -> ConnectionViewModel.ConnectionError.SESSION_AUTH
    }
}
