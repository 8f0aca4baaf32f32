/*
 * Sets a window's alpha from the input manager's maximum obscuring opacity for touch, which is
 * read once and cached. The alpha is chosen so that a given number of overlapping windows together
 * stay within that limit; below API 31 nothing changes.
 */
package app.overlay

import android.content.Context
import android.hardware.input.InputManager
import android.os.Build
import android.view.WindowManager

/**
 * Sets overlay window alpha within the system's maximum obscuring opacity for touch.
 */
object WindowOpacityUtil {

    /**
     * Cached after the first successful read. Null means not yet read, and computeAlpha then uses
     * 0.8.
     */
    @Volatile
    var maxObscuringOpacity: Float? = null

    fun applyWindowAlpha(context: Context, lp: WindowManager.LayoutParams, overlapCount: Int) {
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> return

            // On API 34 and up the result depends on OverlayWindows.isAndroid14OrLater; when it is
            // true the window is made fully opaque.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> if (OverlayWindows.isAndroid14OrLater()) {
                lp.alpha = 1f
            } else {
                loadMaxObscuringOpacity(context)
                lp.alpha = computeAlpha(overlapCount)
            }

            else -> {
                loadMaxObscuringOpacity(context)
                lp.alpha = computeAlpha(overlapCount)
            }
        }
    }

    /**
     * Applies the obscuring alpha only to windows flagged not touchable.
     */
    fun applyAlphaIfObscuring(context: Context, lp: WindowManager.LayoutParams, overlapCount: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        if ((lp.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) return
        loadMaxObscuringOpacity(context)
        lp.alpha = computeAlpha(overlapCount)
    }

    fun computeAlpha(overlapCount: Int): Float {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return 1f
        // With max 0.8 and two windows, each gets 1 - sqrt(0.2) ≈ 0.553, and the two layers give 1
        // - 0.447² ≈ 0.8. An overlap count of zero or less counts as one.
        val n = overlapCount.coerceAtLeast(1)
        val max = maxObscuringOpacity ?: 0.8f
        // Per-window alpha so that n stacked windows together stay at the maximum opacity
        return if (n == 1) max else (1.0 - Math.pow(1.0 - max, 1.0 / n)).toFloat()
    }

    fun loadMaxObscuringOpacity(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        if (maxObscuringOpacity != null) return
        val im = context.getSystemService(Context.INPUT_SERVICE) as? InputManager
            ?: return
        maxObscuringOpacity = im.maximumObscuringOpacityForTouch
    }
}
