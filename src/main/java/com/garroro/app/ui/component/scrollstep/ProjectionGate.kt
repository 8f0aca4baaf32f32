package com.garroro.app.ui.component.scrollstep

import android.content.Context
import android.graphics.Bitmap
import android.media.projection.MediaProjection

/** Holds the one MediaProjection the user granted; screenshots reuse it until [release]. */
object ProjectionGate {
    @Volatile
    var projection: MediaProjection? = null
        private set

    fun isGranted(): Boolean = projection != null

    fun hasProjection(): Boolean = projection != null

    /** True once the user allowed screen capture and the projection is still held. */
    fun isProjectionAllowed(): Boolean = projection != null

    /** Answers (true, null) while the granted projection is held; it stays running between screenshots. */
    fun startProjection(context: Context, onResult: (Boolean, String?) -> Unit) {
        if (projection != null) onResult(true, null) else onResult(false, "截图授权无效")
    }

    /** One screenshot through the held projection, taken by the running scroll-step service or the fallback one. */
    fun captureBitmap(context: Context, onResult: (Bitmap?) -> Unit) {
        StepFloatingService.requestScreenCapture(context, onResult)
    }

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
