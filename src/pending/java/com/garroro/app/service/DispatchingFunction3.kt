/*
 * Bundles three-argument callbacks chosen by kind, casting the fixed owner and the arguments in
 * each branch. Kind 0 shows a short toast on the floating ball service, built from the integer
 * third argument and text chosen by the boolean second argument. Kind 1 passes a throwable to the
 * owner. Any other kind fills a region from the touch window's shape and geometry.
 */
package com.garroro.app.service

import android.graphics.Region
import android.widget.Toast
import org.lormerex.lormerex.core.ui.attribute.C0_2
import app.overlay2.TouchRegionWindow
import util.Strings

// Three-argument callback whose behaviour is selected by kind.
class DispatchingFunction3(val owner: Any, val kind: Int) : Function3<Any, Any, Any, Any> {
    override fun invoke(arg1: Any, arg2: Any, arg3: Any): Any {
        val captured = owner
        return when (kind) {
            0 -> {
                val success = arg2 as Boolean
                val runtime = arg3 as Int
                val message = Strings.concat(runtime, "步骤", if (success) "已验证" else "不通过")
                Toast.makeText(captured as FloatingBallService, message, Toast.LENGTH_SHORT).show()
                Unit
            }
            1 -> {
                val error = arg1 as Throwable
                (captured as C0_2).invoke(error)
                Unit
            }
            else -> {
                val region = arg1 as Region
                val window = captured as TouchRegionWindow
                val shape = window.shape
                val geometry = window.geometry
                val bounds = geometry.bounds
                // Only the first argument is read here. The region is filled from the geometry's
                // start, end and the left and top of its bounds.
                shape.fillRegion(region, geometry.start, geometry.end, bounds.left, bounds.top)
                Unit
            }
        }
    }
}
