package adb

import java.io.IOException

/** A failed connection to the local adb daemon, with the reason it failed. */
class AdbConnectException(
    val type: ConnectErrorType,
    message: String,
    cause: Throwable?,
) : IOException(message, cause) {
    val reason: ConnectErrorType get() = type

    enum class ConnectErrorType { NOT_LOCAL, CONNECT_FAILED, UNAUTHORIZED, TLS_FAILED, PROTOCOL }
}
