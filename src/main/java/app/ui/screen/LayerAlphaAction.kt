package app.ui.screen

import androidx.compose.ui.graphics.GraphicsLayerScope

/** graphicsLayer 块：把构造时给定的数值写入图层 */
class LayerAlphaAction(private val alpha: Float) : (GraphicsLayerScope) -> Unit {
    /**
     * Each run of the layer block passes the alpha fixed at construction, so a new alpha needs a
     * new instance.
     */
    override fun invoke(scope: GraphicsLayerScope) { scope.alpha = alpha }
}
