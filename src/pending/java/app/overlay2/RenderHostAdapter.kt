/*
 * Forwards every SliderBComponentRenderer.Host call to the overlay's invalidateCallback, passing
 * the arguments through unchanged.
 */
package app.overlay2

/**
 * 把 SliderBOverlay 暴露为 SliderBComponentRenderer 的 Host，
 * 各回调转发给 [SliderBOverlay.invalidateCallback]。
 */
internal class RenderHostAdapter(private val it: SliderBOverlay) : SliderBComponentRenderer.Host {
    /**
     * The enabled state follows the dragging flag of the callback's owner, read on each call
     * rather than cached.
     */
    override fun isEnabled() = it.invalidateCallback.owner.dragging
    /**
     * Each forwarder reads invalidateCallback at call time, so it reaches whatever callback the
     * overlay holds at that moment.
     */
    override fun onStart(renderHost: TouchRegionWindow, target: SliderBComponents.Target) = it.invalidateCallback.onStart(renderHost, target)
    override fun onPress(renderHost: TouchRegionWindow, x: Float, y: Float) = it.invalidateCallback.onPress(renderHost, x, y)
    override fun onMove(renderHost: TouchRegionWindow, x: Float, y: Float) = it.invalidateCallback.onMove(renderHost, x, y)
    override fun onScroll(renderHost: TouchRegionWindow, x: Float, y: Float) = it.invalidateCallback.onScroll(renderHost, x, y)
    override fun onEnd(renderHost: TouchRegionWindow, target: SliderBComponents.Target) = it.invalidateCallback.onEnd(renderHost, target)
    override fun onStop(renderHost: TouchRegionWindow, target: SliderBComponents.Target) = it.invalidateCallback.onStop(renderHost, target)
    override fun onReset(renderHost: TouchRegionWindow) = it.invalidateCallback.onReset(renderHost)
}
