/*
 * Adds the overlay component's touch area, plus a circle when shadows are enabled, to a
 * caller-supplied Region through the handle's painter. The API level picks the origin: API 33 and
 * up uses the component's own rectangle, while lower levels use the position the caller passes in.
 * The region is only added to and never cleared here.
 */
package app.scrollstep.internal

import android.graphics.Region
import android.os.Build
import app.overlay.AndroidFeatures
import com.garroro.app.ui.component.scrollstep.ScrollStepHandle

/**
 * 把 overlay 组件的触摸区域写入给定 [Region].
 *
 * 行为:
 *  - API 33+: 以组件的 touchBounds (宿主边界开启时) 或 bounds 的左上角为原点,
 *    写入组件区域; 阴影开启时再写入半径 8 的圆形区域.
 *  - API <33: 以传入的 (currentX, currentY) 为原点, 同样写入组件区域与圆形区域.
 */
internal class InsetsRegionSupplier(
    val overlay: ScrollStepHandle,
) : (Region, Float, Float) -> Unit {
    override fun invoke(region: Region, currentX: Float, currentY: Float) {
        if (Build.VERSION.SDK_INT >= 33) {
            // The host-bounds switch chooses between touchBounds and bounds as the rectangle that
            // supplies the origin.
            val bounds = if (AndroidFeatures.isHostBoundsEnabled()) {
                overlay.component.touchBounds
            } else {
                overlay.component.bounds
            }
            // On this path currentX and currentY are ignored. Bounds whose top-left corner is at
            // (40,100) give an origin of (40,100).
            val cx = bounds.left.toFloat()
            val cy = bounds.top.toFloat()
            val component = overlay.component
            overlay.painter.addComponentRegion(region, component, cx, cy)
            if (overlay.settings.isShadowEnabled) {
                val shadowComponent = overlay.component
                overlay.painter.addCircleRegion(region, shadowComponent, bounds.left.toFloat(), bounds.top.toFloat(), 8.0f)
            }
        } else {
            val component = overlay.component
            // Below API 33 the caller's position is the origin, so the caller must pass the
            // overlay's current coordinates.
            overlay.painter.addComponentRegion(region, component, currentX, currentY)
            if (overlay.settings.isShadowEnabled) {
                val shadowComponent = overlay.component
                overlay.painter.addCircleRegion(region, shadowComponent, currentX, currentY, 8.0f)
            }
        }
    }
}
