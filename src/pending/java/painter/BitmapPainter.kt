/*
 * Draws a rectangular region of an ImageBitmap scaled to the draw area, and reports the region's
 * size as its intrinsic size. It applies alpha and the color filter itself, so Painter.draw never
 * needs an offscreen layer for them. Equality is based on the image, the region and the filter
 * quality.
 */
package painter

import A8.intSizeOf
import A8.toSize
import B.FilterQuality
import b1.IntOffset
import b1.IntSize
import o0.Size
import p0.ColorFilter
import p0.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset,
    private val srcSize: IntSize,
) : Painter() {

    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private var filterQuality: FilterQuality = FilterQuality.Low

    private val packedSize = srcSize
    override val intrinsicSize: Size
        get() = packedSize.toSize()

    init {
        // Rejects a negative offset or size, and a region wider or taller than the image. For a
        // 100x50 image, a srcSize of 120x50 fails.
        @Suppress("ConvertTwoComparisonsToRangeCheck")
        require(
            srcOffset.x >= 0 &&
                srcOffset.y >= 0 &&
                srcSize.width >= 0 &&
                srcSize.height >= 0 &&
                srcSize.width <= image.width &&
                srcSize.height <= image.height
        )
    }

    override fun setAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        // Returning true tells Painter.draw that this class applies alpha in onDraw.
        return true
    }

    override fun setColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        // Math.round on a Float rounds half up, so a 10.5 by 20.4 area gives an 11 by 20
        // destination.
        val width = Math.round(size.width)
        val height = Math.round(size.height)
        val dstSize = intSizeOf(width, height)

        drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = dstSize,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Alpha and colorFilter are not compared, so two painters that differ only in those are equal.
     * hashCode uses the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=$srcOffset, " +
            "srcSize=$srcSize, " +
            "filterQuality=$filterQuality" +
            ")"
    }
}
