package app.results

/** A failed [Result] whose exception carries [message]. */
fun <T> failureResult(message: String): Result<T> = Result.failure(IllegalStateException(message))
