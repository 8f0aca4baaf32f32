package adb

import java.io.IOException

/** A failed wireless-debugging pairing (AdbPairingClient), with the reason it failed. */
class PairingException(
    val kind: PairingErrorCode,
    message: String,
    cause: Throwable?,
) : IOException(message, cause) {

    enum class PairingErrorCode { NOT_LOCAL, CONNECT_FAILED, TLS_FAILED, PROTOCOL, WRONG_CODE }
}
