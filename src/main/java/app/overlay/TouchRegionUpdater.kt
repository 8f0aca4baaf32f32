package app.overlay

import android.graphics.Region
import kotlin.jvm.functions.Function3

/**
 * Fills a region with the host's touchable area: every contributor item, moved from the host
 * window's origin to ([x], [y]) — (0, 0) gives view-local, the view's screen position screen
 * coordinates.
 */
internal class TouchRegionUpdater(val view: OverlayView) : Function3<Region, Float, Float, Unit> {
    override fun invoke(region: Region, x: Float, y: Float) {
        val origin = AppOverlayHost.dirtyRect
        for (contributor in AppOverlayHost.overlayContributors.values) {
            for (bounds in contributor.slotBounds().values) {
                region.op(
                    bounds.left - origin.left + x.toInt(), bounds.top - origin.top + y.toInt(),
                    bounds.right - origin.left + x.toInt(), bounds.bottom - origin.top + y.toInt(),
                    Region.Op.UNION,
                )
            }
        }
    }
}
