package app.helper

/** Why the helper channel could not be opened (VirtualScreenBootstrap, HELLO). */
enum class ErrorCode {
    NOT_CONFIGURED, USB_START_REQUIRED, NO_WIFI, KEY_UNREADABLE, NETWORK_REJECTED, CONNECT_FAILED,
    AUTH_REVOKED, HELPER_START_FAILED, NONCE_REJECTED, IDENTITY_MISMATCH,
}
