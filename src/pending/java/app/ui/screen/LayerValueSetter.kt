package app.ui.screen

/**
 * graphicsLayer 块：把构造时给定的 [layerValue] 写入图层作用域。
 */
internal class LayerValueSetter(private val layerValue: Float) : (p0.E_2) -> Unit {
    /**
     * Each call writes the same value fixed at construction.
     */
    override fun invoke(scope: p0.E_2) {
        scope.w0(layerValue)
    }
}
