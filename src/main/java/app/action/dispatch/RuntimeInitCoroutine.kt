package app.action.dispatch

/** Told when the virtual-screen helper has come up (VirtualScreenBootstrap.onReady). */
fun interface RuntimeInitCoroutine {
    suspend fun invoke()
}
