/*
 * Writes the alpha given at construction into the graphics layer scope it receives.
 */
package app.ui.screen

/** graphicsLayer 块：把 [alpha] 写入图层作用域 */
internal class GraphicsAlphaModifier(
    private val alpha: Float,
) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.graphics.GraphicsLayerScope) {
        scope.alpha = alpha
    }
}
