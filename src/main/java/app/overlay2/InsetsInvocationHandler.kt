package app.overlay2

import android.graphics.Region
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

// Limits the window's touchable area to the component's region
class InsetsInvocationHandler(
    private val view: TouchRegionWindow
) : InvocationHandler {

    /**
     * Only onComputeInternalInsets with exactly one argument is handled. equals and hashCode
     * answer by identity; every other proxied call returns null.
     */
    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        if (method.name == "equals" && args != null && args.size == 1) return proxy === args[0]
        if (method.name == "hashCode" && (args == null || args.isEmpty())) return System.identityHashCode(proxy)
        if (method.name != "onComputeInternalInsets" || args == null || args.size != 1) {
            return null
        }
        val inoutInfo = args[0] ?: return null
        return try {
            val insetsField = view.insetsField ?: return null
            val touchableRegionField = view.insetsMethod ?: return null
            val controlledTouchableInsets = insetsField.get(inoutInfo) as? Region ?: return null
            // The region is cleared first, so only the component's region, taken in screen
            // coordinates from the view's location, stays touchable.
            controlledTouchableInsets.setEmpty()

            view.getLocationOnScreen(view.location)
            val viewLeft = view.location[0].toFloat()
            val viewTop = view.location[1].toFloat()
            val comp = view.component
            val region = view.tempRegion
            view.renderer.setArrowRegion(region, comp.pointA, comp.pointB, viewLeft, viewTop)
            controlledTouchableInsets.op(region, Region.Op.UNION)
            touchableRegionField.invoke(inoutInfo, 3)
            null
        } catch (e: Throwable) {
            null
        }
    }
}
