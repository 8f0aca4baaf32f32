/*
 * Makes a blurred copy of a bitmap by shrinking it, running a separable box blur on the small copy
 * and scaling the result back to the source size. A horizontal pass writes into per-channel
 * integer buffers. A vertical pass over those buffers then writes packed pixels back. Both passes
 * keep a running window sum, so the cost does not grow with the radius.
 */
package app.scrollstep.internal

import android.graphics.Bitmap

object BitmapBlur {
    @JvmStatic
    fun blurBitmap(source: Bitmap, scale: Float, radius: Int): Bitmap {
        // The size is held between 1 and the source size, so a scale of 0 gives a 1-pixel image
        // and a scale above 1 never enlarges it.
        val width = (source.width * scale).toInt().coerceAtLeast(1).coerceAtMost(source.width)
        val height = (source.height * scale).toInt().coerceAtLeast(1).coerceAtMost(source.height)
        val scaledBitmap = Bitmap.createScaledBitmap(source, width, height, true).let {
            if (it === source) it.copy(Bitmap.Config.ARGB_8888, true) else it
        }

        // A radius below 1 skips the blur, leaving only the scaling down and back up.
        if (radius >= 1) {
            val pixels = IntArray(width * height)
            scaledBitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            // The radius is capped at 25, so the window holds at most 51 pixels.
            val r = radius.coerceAtMost(25)
            val div = 2 * r + 1
            val blurredR = IntArray(pixels.size)
            val blurredG = IntArray(pixels.size)
            val blurredB = IntArray(pixels.size)

            // Horizontal box-blur pass into the per-channel buffers
            var yi = 0
            for (y in 0 until height) {
                var rx = 0; var gx = 0; var bx = 0
                // Indices outside the row are clamped to its ends, which repeats the edge pixels:
                // with r = 1 at x = 0 the window is p0, p0, p1.
                for (i in -r..r) {
                    val p = pixels[yi + (i.coerceAtLeast(0).coerceAtMost(width - 1))]
                    rx += (p shr 16) and 0xFF
                    gx += (p shr 8) and 0xFF
                    bx += p and 0xFF
                }
                for (x in 0 until width) {
                    blurredR[yi + x] = rx / div
                    blurredG[yi + x] = gx / div
                    blurredB[yi + x] = bx / div

                    // Slides the window one step: the pixel entering on the right is added and the
                    // one leaving on the left is subtracted.
                    val np = pixels[(yi + (x + r + 1).coerceAtMost(width - 1))]
                    val op = pixels[(yi + (x - r).coerceAtLeast(0))]
                    rx += ((np shr 16) and 0xFF) - ((op shr 16) and 0xFF)
                    gx += ((np shr 8) and 0xFF) - ((op shr 8) and 0xFF)
                    bx += (np and 0xFF) - (op and 0xFF)
                }
                yi += width
            }

            // Vertical pass writes opaque pixels back
            for (x in 0 until width) {
                var ry = 0; var gy = 0; var by = 0
                for (i in -r..r) {
                    val idx = (i.coerceAtLeast(0).coerceAtMost(height - 1)) * width + x
                    ry += blurredR[idx]
                    gy += blurredG[idx]
                    by += blurredB[idx]
                }
                var yi = 0
                for (y in 0 until height) {
                    // Integer division truncates each average, and alpha is replaced by 0xFF, so
                    // every output pixel is opaque.
                    pixels[yi + x] = (0xFF shl 24) or ((ry / div) shl 16) or ((gy / div) shl 8) or (by / div)

                    val addIdx = ((y + r + 1).coerceAtMost(height - 1)) * width + x
                    val subIdx = ((y - r).coerceAtLeast(0)) * width + x
                    ry += blurredR[addIdx] - blurredR[subIdx]
                    gy += blurredG[addIdx] - blurredG[subIdx]
                    by += blurredB[addIdx] - blurredB[subIdx]
                    yi += width
                }
            }

            scaledBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        }
        val result = Bitmap.createScaledBitmap(scaledBitmap, source.width, source.height, true)
        // The identity checks stop the caller's bitmap or the returned bitmap from being recycled
        // if scaling returned its input itself.
        if (scaledBitmap !== source && scaledBitmap !== result) scaledBitmap.recycle()
        return result
    }
}
