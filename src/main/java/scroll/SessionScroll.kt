package scroll

/** Where a session's message list stood when it was left: key is the session id. */
data class SessionScroll(val key: String, val index: Int, val offset: Int)
