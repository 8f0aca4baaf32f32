package app.helper

/**
 * The virtual screen's connection state as the screens show it (MAP.md §7). Written for its
 * callers (StatusMessages, AssistantUiComponents, ExploreHomeViewModel, the explore home's
 * content classes, the helper's display capture): only the types they name, with the members
 * they read.
 */
class ConnectionViewModel {

    /** How the status face is drawn: hollow ring, breathing dot, or dot with a warning ring. */
    enum class AssistantMode { OFF, ON, ON_WARNING }

    /** Coarse kind of a [ConnectionStatus]: closed, active, or running with reduced abilities. */
    enum class Category(val mode: AssistantMode) {
        CLOSED(AssistantMode.OFF),
        ACTIVE(AssistantMode.ON),
        DEGRADED(AssistantMode.ON_WARNING),
    }

    /**
     * Where the virtual screen stands. The order matters: StatusMessages picks its text by the
     * ordinal of an active status (1 connecting, 2 ready, 3 running).
     */
    enum class ConnectionStatus(val category: Category) {
        CLOSED(Category.CLOSED),
        CONNECTING(Category.ACTIVE),
        CONNECTED(Category.ACTIVE),
        RUNNING(Category.ACTIVE),
        DEGRADED(Category.DEGRADED);

        val mode: AssistantMode get() = category.mode
    }

    /** An ability the virtual screen runs without; StatusMessages lists them in this order. */
    enum class FallbackKind {
        NO_ISOLATED_FOCUS,
        KEEP_ALIVE_LIMIT,
        CLONE_INTRUSIVE,
        OBSERVE_ONLY,
        BUBBLE_OVERLAY,
        NO_TRUSTED_DISPLAY,
        AWAKE_UNAVAILABLE,
    }

    /** Why the virtual screen could not be opened or was lost (StatusMessages.failureMessage). */
    enum class ConnectionError {
        PAIRING_MISSING,
        ADB_DISABLED,
        NO_WIFI,
        NETWORK_DENIED,
        DEBUG_AUTH_REVOKED,
        PAIRING_INFO_UNAVAILABLE,
        ADB_DAEMON_DOWN,
        CONTROLLER_MISSING,
        COMPUTER_APPEAR,
        VERSION_UPDATE,
        PROTOCOL_MISMATCH,
        BRIDGE_AUTH,
        SESSION_AUTH,
        CONNECTION_CLOSED,
        UNRESPONSIVE,
        DEATH,
        USER_CLOSED,
        DISPLAY_CREATE,
        DISPLAY_LOST,
        INPUT,
        SHELL,
        UNKNOWN,
    }

    /** One snapshot of the connection: its status, the abilities it lacks, the last failure. */
    data class AssistantState(
        val status: ConnectionStatus = ConnectionStatus.CLOSED,
        val degraded: Set<FallbackKind> = emptySet(),
        val error: ConnectionError? = null,
    )
}
