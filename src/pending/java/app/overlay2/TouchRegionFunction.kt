package app.overlay2

import android.graphics.Region
import kotlin.math.sqrt

class TouchRegionFunction(private val event: PairingException) : (Region, Float, Float) -> Unit {

    /**
     * Every point is shifted by the event offset, so the region is in the window's coordinates.
     */
    override fun invoke(region: Region, x: Float, y: Float) {
        val offsetX = event.offsetX
        val offsetY = event.offsetY
        when (event.mode) {
            InterstitialContext.HIDDEN -> region.setEmpty()
            InterstitialContext.BALL_ONLY ->
                event.renderer.setBallRegion(region, event.component.startPoint, offsetX, offsetY)
            InterstitialContext.BALL_A ->
                event.renderer.setBallRegion(region, event.component.endPoint, offsetX, offsetY)
            InterstitialContext.LINE -> {
                // With no line, the region is left exactly as it was, not cleared.
                val line = event.line ?: return
                val renderer = event.renderer
                region.setEmpty()
                val radius = line.radius
                if (line.isDot) {
                    renderer.addCircle(region, line.startX - offsetX, line.startY - offsetY, radius)
                } else {
                    val x1 = line.startX - offsetX
                    val y1 = line.startY - offsetY
                    val x2 = line.endX - offsetX
                    val y2 = line.endY - offsetY
                    val dx = x2 - x1
                    val dy = y2 - y1
                    val length = sqrt(dy * dy + dx * dx)
                    // A segment shorter than 1 px becomes a single circle, which avoids dividing
                    // by a length close to zero.
                    if (length < 1f) {
                        renderer.addCircle(region, x1, y1, radius)
                    } else {
                        // Covers the segment with circles spaced by the radius
                        val step = radius.coerceAtLeast(1f)
                        // Centres fall at 0, step, 2·step and so on up to length. For example,
                        // length 25 and radius 10 give 0, 10 and 20. Because step is at least 1,
                        // the loop always ends.
                        var distance = 0f
                        while (distance <= length) {
                            renderer.addCircle(
                                region,
                                dx / length * distance + x1,
                                dy / length * distance + y1,
                                radius
                            )
                            distance += step
                        }
                    }
                }
            }
        }
    }
}
