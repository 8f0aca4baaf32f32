/*
 * A reusable function object, so one instance can be passed wherever a graphics layer block is
 * expected.
 */
package app.ui.screen

/**
 * Modifier.graphicsLayer 的块：把捕获的 [alpha] 写入图层作用域。
 */
class GraphicsLayerBlock(private val alpha: Float) : kotlin.jvm.functions.Function1<androidx.compose.ui.graphics.GraphicsLayerScope, kotlin.Unit> {
    override fun invoke(s: androidx.compose.ui.graphics.GraphicsLayerScope) { s.alpha = alpha }
}
