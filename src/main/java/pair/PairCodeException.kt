/*
 * Defines the failures the pair-code flows throw inside runCatching, so callers get them back as
 * failed Result values.
 */
package pair

/**
 * PairCode 流程中的业务异常。
 */
sealed class PairCodeException(message: String) : Exception(message) {
    /**
     * Thrown when the trimmed code is not exactly eight ASCII digits.
     */
    class InvalidPairCodeFormat : PairCodeException("配对码格式无效")
    class AppPackageTooLarge : PairCodeException("应用包过大，无法发布配对码")
    /**
     * Publish uses this when the server returns a code that fails the eight-digit check.
     */
    class ServerPairCodeFailure(message: String) : PairCodeException(message)
    class DownloadVerificationFailed : PairCodeException("下载校验失败，已拒绝")
    class PairCodeExpired(message: String) : PairCodeException(message)
    class RateLimited(message: String) : PairCodeException(message)
    class PairCodeNotFound(message: String) : PairCodeException(message)

    class RequestFailed(message: String) : PairCodeException(message)

    class Rejected(message: String) : PairCodeException(message)

    class ServiceError(message: String) : PairCodeException(message)
}
