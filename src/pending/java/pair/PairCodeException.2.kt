/*
 * A sealed set of failures thrown by the format and size checks and by callAndMapErrors. Format,
 * size and verification failures carry no message; the others carry display text.
 */
package pair

sealed class PairCodeException(message: String? = null) : Exception(message) {
    class InvalidPairCodeFormat : PairCodeException()
    class AppPackageTooLarge : PairCodeException()
    class PairCodeExpired(message: String) : PairCodeException(message)
    class RateLimited(message: String) : PairCodeException(message)
    class PairCodeNotFound(message: String) : PairCodeException(message)
    class ServerPairCodeFailure(message: String) : PairCodeException(message)
    class DownloadVerificationFailed : PairCodeException()
}
