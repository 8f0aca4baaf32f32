package app.ui.screen

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * `graphicsLayer` block that hands [layerValue] to the layer scope.
 */
class GraphicsLayerBlock2(
    private val layerValue: Float,
) : (GraphicsLayerScope) -> Unit {
    /**
     * Only the value captured at construction is passed on.
     */
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = layerValue
    }
}
