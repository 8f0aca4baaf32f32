package app.core

import android.content.Context

/** Process-wide state of the upstream engine's start-up. */
object Prefs {
    /** True once `LormeRex.initInstance` succeeded in this process. */
    @JvmField
    @Volatile
    var upstreamReady: Boolean = false

    /** Why the last start-up failed, for the UI; null when it did not fail. */
    @JvmField
    @Volatile
    var initError: String? = null

    /** Hint shown while the upstream engine is not ready. */
    @JvmField
    @Volatile
    var upstreamHint: String? = null

    @JvmField
    @Volatile
    var appContext: Context? = null

    @JvmField
    @Volatile
    var engine: Any? = null
}
