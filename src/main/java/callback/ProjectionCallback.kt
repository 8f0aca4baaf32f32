package callback

/** Result of a MediaProjection request: [ok] false carries the reason in [error]. */
fun interface ProjectionCallback {
    fun onResult(ok: Boolean, error: String?)
}
