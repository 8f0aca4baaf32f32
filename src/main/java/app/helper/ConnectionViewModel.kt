package app.helper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The background screen's connection as the explore home and the assistant's lease row show it:
 * a status (closed, connecting, ready, running, degraded), the failure that ended the last try and
 * the capabilities running degraded.
 */
class ConnectionViewModel {
    enum class AssistantMode { OFF, ON, ON_WARNING }

    /** The coarse kind of a status: closed, active or degraded. */
    enum class StatusCategory { CLOSED, ACTIVE, DEGRADED }

    enum class ConnectionStatus(val category: StatusCategory, val mode: AssistantMode) {
        CLOSED(StatusCategory.CLOSED, AssistantMode.OFF),
        CONNECTING(StatusCategory.ACTIVE, AssistantMode.ON),
        CONNECTED(StatusCategory.ACTIVE, AssistantMode.ON),
        RUNNING(StatusCategory.ACTIVE, AssistantMode.ON),
        DEGRADED(StatusCategory.DEGRADED, AssistantMode.ON_WARNING),
    }

    enum class FallbackKind {
        NO_ISOLATED_FOCUS, KEEP_ALIVE_LIMIT, CLONE_INTRUSIVE, OBSERVE_ONLY, BUBBLE_OVERLAY,
        NO_TRUSTED_DISPLAY, AWAKE_UNAVAILABLE,
    }

    enum class ConnectionError {
        PAIRING_MISSING, ADB_DISABLED, NO_WIFI, NETWORK_DENIED, DEBUG_AUTH_REVOKED, PAIRING_INFO_UNAVAILABLE,
        ADB_DAEMON_DOWN, CONTROLLER_MISSING, COMPUTER_APPEAR, VERSION_UPDATE, PROTOCOL_MISMATCH, BRIDGE_AUTH,
        SESSION_AUTH, CONNECTION_CLOSED, UNRESPONSIVE, DEATH, USER_CLOSED, DISPLAY_CREATE, DISPLAY_LOST, INPUT,
        SHELL, UNKNOWN,
    }

    data class AssistantState(
        val status: ConnectionStatus = ConnectionStatus.CLOSED,
        val error: ConnectionError? = null,
        val degraded: Set<FallbackKind> = emptySet(),
    )

    private val _state = MutableStateFlow(AssistantState())
    val state: StateFlow<AssistantState> = _state.asStateFlow()

    fun update(state: AssistantState) {
        _state.value = state
    }
}
