package painter

import A0.sizeOf
import A8.rectOf
import b1.LayoutDirection
import o0.Offset
import o0.Size
import p0.ColorFilter
import p0.Paint
import p0.createPaint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws content into a given size of a drawing area. Alpha and [ColorFilter] values that
 * an implementation does not apply itself are applied through an offscreen layer.
 */
abstract class Painter {
    /**
     * Last values passed to draw. Each call compares against them, so setAlpha and setColorFilter
     * run only when a value changes.
     */
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    private var usesLayer: Boolean = false
    private var paintCache: Paint? = null

    /**
     * The size of the content drawn by this [Painter]
     */
    abstract val intrinsicSize: Size

    /**
     * Method to implement drawing in an implementation of [Painter]
     */
    abstract fun DrawScope.onDraw()

    /**
     * Method implemented to apply an alpha value to this [Painter]
     *
     * @param alpha Opacity to be applied to the [Painter] from 0.0f to 1.0f representing
     * fully transparent to fully opaque respectively
     * @return True if this [Painter] applies the alpha itself, false to have it applied
     * through a layer
     */
    abstract fun setAlpha(alpha: Float): Boolean

    /**
     * Method implemented to apply a [ColorFilter] to this [Painter]
     *
     * @param colorFilter ColorFilter to render with this [Painter] or null to remove any
     * existing custom filter
     * @return True if this [Painter] applies the [ColorFilter] itself, false to have it
     * applied through a layer
     */
    abstract fun setColorFilter(colorFilter: ColorFilter?): Boolean

    /**
     * Draws this [Painter] into [size] at the top left of [drawScope].
     *
     * @param size The size to draw the content in
     * @param alpha The opacity to be applied to the [Painter] from 0.0f to 1.0f
     * representing fully transparent to fully opaque respectively.
     * @param colorFilter A [ColorFilter] to be applied to the drawn content, or null
     */
    fun draw(
        drawScope: ContentDrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        if (this.alpha != alpha) {
            if (!setAlpha(alpha)) {
                // The implementation declined the alpha, so it goes on the layer paint. Full
                // opacity needs no layer, and the paint is kept for reuse.
                if (alpha == 1.0f) {
                    paintCache?.alpha = alpha
                    usesLayer = false
                } else {
                    val paint = paintCache ?: createPaint().also { paintCache = it }
                    paint.alpha = alpha
                    usesLayer = true
                }
            }
            this.alpha = alpha
        }
        if (this.colorFilter != colorFilter) {
            if (!setColorFilter(colorFilter)) {
                // Same rule as alpha: a null filter drops the layer, and a non-null filter is set
                // on the shared paint.
                if (colorFilter == null) {
                    paintCache?.colorFilter = null
                    usesLayer = false
                } else {
                    val paint = paintCache ?: createPaint().also { paintCache = it }
                    paint.colorFilter = colorFilter
                    usesLayer = true
                }
            }
            this.colorFilter = colorFilter
        }
        val layoutDirection = drawScope.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection
        }
        // Shrinking the right and bottom edges makes drawScope.size equal size at the top left.
        // For a 200x100 scope and a 150x80 size, the inset is 50 right and 20 bottom.
        val widthDiff = drawScope.size.width - size.width
        val heightDiff = drawScope.size.height - size.height

        drawScope.drawContext.transform.inset(
            left = 0f,
            top = 0f,
            right = widthDiff,
            bottom = heightDiff
        )
        try {
            // Zero alpha or an empty size draws nothing and skips the layer.
            if (alpha > 0.0f && size.width > 0f && size.height > 0f) {
                if (usesLayer) {
                    val bounds = rectOf(Offset.Zero, sizeOf(size.width, size.height))
                    with(drawScope.drawContext.canvas) {
                        val paint = paintCache
                            ?: createPaint().also { paintCache = it }
                        // The layer paint carries alpha and filter onto everything onDraw draws.
                        // Restore in finally keeps save and restore paired if onDraw throws.
                        try {
                            saveLayer(bounds, paint)
                            drawScope.onDraw()
                        } finally {
                            restore()
                        }
                    }
                } else {
                    drawScope.onDraw()
                }
            }
        } finally {
            // Negated values undo the inset above, so the caller's transform is restored even when
            // drawing throws.
            drawScope.drawContext.transform.inset(
                left = 0f,
                top = 0f,
                right = -widthDiff,
                bottom = -heightDiff
            )
        }
    }
}
