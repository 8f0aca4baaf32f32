package com.garroro.app.ui.component.scrollstep

import android.media.projection.MediaProjection

/** Holds the one MediaProjection the user granted; screenshots reuse it until [release]. */
object ProjectionGate {
    @Volatile
    var projection: MediaProjection? = null
        private set

    fun isGranted(): Boolean = projection != null

    fun hasProjection(): Boolean = projection != null

    fun grant(projection: MediaProjection) {
        if (this.projection !== projection) release()
        this.projection = projection
    }

    fun release() {
        val p = projection ?: return
        projection = null
        runCatching { p.stop() }
    }
}
