package app.ui.screen

import androidx.compose.ui.graphics.GraphicsLayerScope

/** graphicsLayer 块：把构造时给定的数值写入图层 */
class LayerScaleAction(private val scale: Float) : (GraphicsLayerScope) -> Unit {
    /**
     * Each run of the layer block passes the scale fixed at construction, so a new scale needs a
     * new instance.
     */
    override fun invoke(scope: GraphicsLayerScope) { scope.alpha = scale }
}
