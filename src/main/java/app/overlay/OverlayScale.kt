/*
 * Keeps one overlay scale factor in private preferences, clamped to 0.5–1.5, with an in-memory
 * cache in front of it. getScale reads through the cache. setScale clamps the value, updates both
 * cache and preferences, ends the preview session on Android 14 and later, and tells whichever
 * floating services are running to apply the new scale. The other helpers scale rects and points
 * about a given center, and format a scale as a whole percent.
 */
package app.overlay

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import kotlin.math.roundToInt

object OverlayScale {
    private const val PREFS = "overlay_component_scale"

    private const val KEY_SCALE = "scale"

    private const val DEFAULT_SCALE = 1f

    private const val MIN_SCALE = 0.5f

    private const val MAX_SCALE = 1.5f

    /**
     * Null means the scale is not loaded yet. While it is non-null, getScale returns it without
     * touching preferences. It is volatile so a value written on one thread is seen on others.
     */
    @Volatile
    var cachedScale: Float? = null

    fun getScale(context: Context): Float {
        cachedScale?.let { return it }
        val prefs = context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val raw = if (prefs.contains(KEY_SCALE)) {
            prefs.getFloat(KEY_SCALE, DEFAULT_SCALE)
        } else {
            DEFAULT_SCALE
        }
        // A stored value outside the range is pulled in before it is cached, so a saved 3.0 reads
        // back as 1.5.
        val scale = clamp(raw)
        cachedScale = scale
        return scale
    }

    fun setScale(context: Context, scale: Float) {
        val clamped = clamp(scale)
        val prefs = context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val previousPrefs = context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // The previously stored scale is read but not used.
        clamp(
            if (previousPrefs.contains(KEY_SCALE)) {
                previousPrefs.getFloat(KEY_SCALE, DEFAULT_SCALE)
            } else {
                DEFAULT_SCALE
            }
        )
        // The cache is set here as well as in preferences, so a later getScale returns the new
        // value directly.
        cachedScale = clamped
        prefs
            .edit()
            .putFloat(KEY_SCALE, clamped)
            .apply()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            AppOverlayHost.instance.endScalePreviewSession()
        }
        val appContext = context.applicationContext
        // Only a service whose running flag is set gets an intent, and each service is sent its
        // own APPLY_SCALE action string.
        if (StepFloatingService.running) {
            appContext.startService(
                Intent(
                    appContext,
                    StepFloatingService::class.java
                ).setAction("com.garroro.app.ui.component.scrollstep.APPLY_SCALE")
            )
        }
        if (FloatingSliderBService.running) {
            appContext.startService(
                Intent(
                    appContext,
                    FloatingSliderBService::class.java
                ).setAction("com.garroro.app.ui.component.sliderb.APPLY_SCALE")
            )
        }
    }

    fun scaleRect(rect: RectF, centerX: Float, centerY: Float, scale: Float) {
        // A scale of 1 leaves the rect untouched. Otherwise every edge moves relative to the
        // center, so left 0 with centerX 100 at scale 0.5 becomes 50.
        if (scale == DEFAULT_SCALE) return
        rect.set(
            scaleCoordinate(rect.left, centerX, scale),
            scaleCoordinate(rect.top, centerY, scale),
            scaleCoordinate(rect.right, centerX, scale),
            scaleCoordinate(rect.bottom, centerY, scale)
        )
    }

    fun scalePoint(x: Float, y: Float, centerX: Float, centerY: Float, scale: Float): PointF {
        // A new PointF is returned even when no scaling applies; the caller never shares an object
        // with the input.
        if (scale == DEFAULT_SCALE) return PointF(x, y)
        return PointF(
            scaleCoordinate(x, centerX, scale),
            scaleCoordinate(y, centerY, scale)
        )
    }

    private fun clamp(scale: Float) =
        scale.coerceIn(MIN_SCALE, MAX_SCALE)

    private fun scaleCoordinate(value: Float, center: Float, scale: Float) =
        center + (value - center) * scale

    /**
     * The scale is clamped before formatting, so 2.0 shows as 150% and 1.234 as 123%.
     */
    fun formatPercent(scale: Float) =
        (clamp(scale) * 100f).roundToInt().toString() + "%"
}
