package app.ui.screen

/** graphicsLayer 块：把 [alpha] 写入图层作用域 */
internal class GraphicsAlphaModifier(
    private val alpha: Float,
) : (p0.E_2) -> Unit {
    /**
     * alpha is fixed at construction; a different value needs a new instance.
     */
    override fun invoke(scope: p0.E_2) {
        scope.w0(alpha)
    }
}
