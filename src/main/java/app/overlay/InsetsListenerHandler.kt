/*
 * Answers calls on a dynamic proxy that stands in for the view tree's hidden
 * compute-internal-insets listener. On each insets call it clears the insets object's touchable
 * region, lets the owner's regionCallback fill the shared scratch region offset by the view's
 * screen position, unions that in and switches the insets to region mode.
 */
package app.overlay

import android.graphics.Region
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class InsetsListenerHandler(val owner: OverlayTouchRegion) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        // Only a single-argument onComputeInternalInsets call does any work. equals and hashCode
        // answer by identity; every other call returns null.
        if (method.name == "equals" && args != null && args.size == 1) return proxy === args[0]
        if (method.name == "hashCode" && (args == null || args.isEmpty())) return System.identityHashCode(proxy)
        if (method.name != "onComputeInternalInsets" || args == null || args.size != 1) return null
        val insetsInfo = args[0] ?: return null
        val location = owner.location
        // If any reflection result is missing or no callback is set, the insets are left
        // untouched.
        val touchableRegionField = owner.touchableRegionField ?: return null
        val setTouchableInsetsMethod = owner.setTouchableInsetsMethod ?: return null
        val callback = owner.regionCallback ?: return null
        val touchable = try {
            touchableRegionField.get(insetsInfo) as? Region
        } catch (_: Throwable) {
            return null
        } ?: return null
        // Errors, including those from the callback, are swallowed. The touchable region may then
        // stay cleared without region mode being set.
        try {
            touchable.setEmpty()
            owner.view.getLocationOnScreen(location)
            val sx = location[0].toFloat()
            val sy = location[1].toFloat()
            val scratch = owner.scratchRegion
            scratch.setEmpty()
            callback.invoke(scratch, sx, sy)
            touchable.op(scratch, Region.Op.UNION)
            // 3 = InternalInsetsInfo.TOUCHABLE_INSETS_REGION
            setTouchableInsetsMethod.invoke(insetsInfo, 3)
        } catch (_: Throwable) {
        }
        return null
    }
}
