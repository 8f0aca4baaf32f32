/*
 * Reports the real display size and pixel density for a context, and shrinks oversized bitmaps.
 * getDisplaySize picks its size source by API level, getScaledDisplaySize builds on it for a
 * Service, and scaleBitmapToFit works on its own. No state is kept between calls, and every width,
 * height and density these methods build is clamped to at least 1.
 */
package app.scrollstep.internal

import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager

/**
 * 显示尺寸与截图缩放工具.
 */
internal object DisplayUtil {

    /** 屏幕宽高 (px) 与密度. */
    data class DisplaySize(
        val width: Int,
        val height: Int,
        val densityDpi: Int,
    )

    /**
     * 跨版本获取真实显示尺寸.
     *
     * 三档分发:
     *  - API 34+: `getMaximumWindowMetrics().bounds`
     *  - API 30+: `getCurrentWindowMetrics().bounds`
     *  - 更低版本: `getRealSize`
     *
     * 宽、高与密度都钳制为 ≥1.
     */
    fun getDisplaySize(context: Context): DisplaySize {
        /**
         * The `!!` throws a NullPointerException if the context yields no WindowManager, so
         * callers need a context that has window access.
         */
        val wm = context.getSystemService(WindowManager::class.java)!!
        val density = context.resources.displayMetrics.densityDpi.coerceAtLeast(1)
        val sdk = Build.VERSION.SDK_INT
        return if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // maximumWindowMetrics reports the largest bounds a window could have, so on API 34+
            // the result does not shrink with multi-window or split-screen.
            val metrics = wm.maximumWindowMetrics
            val bounds: Rect = metrics.bounds
            DisplaySize(
                width = bounds.width().coerceAtLeast(1),
                height = bounds.height().coerceAtLeast(1),
                densityDpi = density,
            )
        } else if (sdk >= Build.VERSION_CODES.R) {
            val metrics = wm.currentWindowMetrics
            val bounds: Rect = metrics.bounds
            DisplaySize(
                width = bounds.width().coerceAtLeast(1),
                height = bounds.height().coerceAtLeast(1),
                densityDpi = density,
            )
        } else {
            // The Point starts at (0,0). If defaultDisplay is null, getRealSize is skipped and
            // both sides are clamped from 0 up to 1.
            val point = Point()
            @Suppress("DEPRECATION")
            wm.defaultDisplay?.getRealSize(point)
            DisplaySize(
                width = point.x.coerceAtLeast(1),
                height = point.y.coerceAtLeast(1),
                densityDpi = density,
            )
        }
    }

    /**
     * API ≥30 直接返回显示尺寸; 更低版本宽高按 0.75× 缩放 (钳制为 ≥1), 密度不变.
     */
    fun getScaledDisplaySize(service: Service): DisplaySize {
        val sz = getDisplaySize(service)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return sz
        // Below API 30 a 1080x2400 display becomes 810x1800. The float product is truncated by
        // toInt, and density is kept unscaled.
        return DisplaySize(
            width = (sz.width * 0.75f).toInt().coerceAtLeast(1),
            height = (sz.height * 0.75f).toInt().coerceAtLeast(1),
            densityDpi = sz.densityDpi,
        )
    }

    /**
     * 把 bitmap 按比例缩放至 1080x1920 以内; 未超出时原样返回.
     *
     * @return 缩放后的新 bitmap (宽高钳制为 ≥1), 或原 bitmap.
     */
    fun scaleBitmapToFit(bitmap: Bitmap): Bitmap {
        // A bitmap that already fits is returned as the same instance, so a caller must not
        // recycle the input while still using the result.
        if (bitmap.width <= 1080 && bitmap.height <= 1920) return bitmap
        // The smaller ratio keeps the aspect ratio with both sides inside the box. For 1440x1920
        // the ratios are 0.75 and 1.0, so 0.75 gives 1080x1440. For 2160x3840 both ratios are 0.5,
        // giving 1080x1920.
        val scale = minOf(1080f / bitmap.width, 1920f / bitmap.height)
        val targetW = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val targetH = (bitmap.height * scale).toInt().coerceAtLeast(1)
        // The filter flag is true, so the bitmap is resampled with bilinear filtering rather than
        // nearest-neighbour.
        return Bitmap.createScaledBitmap(bitmap, targetW, targetH, true)
    }
}
