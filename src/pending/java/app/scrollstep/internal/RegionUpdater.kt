package app.scrollstep.internal

import android.graphics.Region
import com.garroro.app.ui.component.scrollstep.ComponentHolder

/**
 * Fills the output region for the held component, adding the handle area when the overlay is active.
 */
class RegionUpdater(
    private val holder: ComponentHolder,
) : (Region, Float, Float) -> Unit {
    /**
     * Leaves the region unchanged when the component id is not found in the overlay.
     */
    override fun invoke(
        region: Region,
        widthPayload: Float,
        heightPayload: Float,
    ) {
        holder.overlay.let { overlay ->
            holder.overlay.findComponent(holder.componentId).let {
                if (it != null) {
                    overlay.renderer.fillRegion(region, it, widthPayload, heightPayload)
                    if (overlay.active) {
                        // The handle padding is 3 times the overlay density, e.g. 9 at density 3.
                        overlay.renderer.fillHandleRegion(region, it, widthPayload, heightPayload, 3 * holder.overlay.density)
                    }
                }
            }
        }
    }
}
