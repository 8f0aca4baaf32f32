/*
 * Sets the layer's alpha to the fixed value given at construction.
 */
package app.ui.screen

/**
 * graphicsLayer 块：把构造时给定的 [layerValue] 写入图层作用域。
 */
internal class LayerValueSetter(private val layerValue: Float) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.graphics.GraphicsLayerScope) {
        scope.alpha = layerValue
    }
}
