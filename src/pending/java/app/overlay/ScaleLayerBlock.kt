/*
 * Feeds one scale value, and values derived from it, into a graphics layer scope as a reusable
 * block.
 */
package app.overlay

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class ScaleLayerBlock(private val scale: Float) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.w0(scale)
        // Maps scale 0..1 to zoom 0.85..1; scale 0.5 gives 0.925.
        val zoom = 0.85f + 0.15f * scale
        scope.L0(zoom)
        scope.V(zoom)
        // At scale 1 this passes zero; at scale 0 it passes minus C0(8).
        scope.H(-(1f - scale) * scope.C0(8))
    }
}
