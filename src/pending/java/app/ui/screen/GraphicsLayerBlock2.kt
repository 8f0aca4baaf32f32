package app.ui.screen

import p0.E_2

/**
 * `graphicsLayer` block that hands [layerValue] to the layer scope.
 */
class GraphicsLayerBlock2(
    private val layerValue: Float,
) : (E_2) -> Unit {
    /**
     * Only the value captured at construction is passed on.
     */
    override fun invoke(scope: E_2) {
        scope.w0(layerValue)
    }
}
