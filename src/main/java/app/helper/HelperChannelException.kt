package app.helper

import java.io.IOException

/** The helper channel failed for [code]. */
class HelperChannelException(val code: ErrorCode, cause: Throwable? = null) : IOException(code.name, cause)

/** No helper listens (yet) on the socket. */
class HelperUnreachableException(cause: Throwable? = null) : IOException("helper unreachable", cause)
