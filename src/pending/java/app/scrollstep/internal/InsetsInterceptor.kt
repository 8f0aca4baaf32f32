/*
 * Acts as a dynamic-proxy handler that rebuilds the touchable region of the insets object passed
 * to a one-argument onComputeInternalInsets call. Touches then land only on the overlay component,
 * plus a circle when shadows are on. The reflected field and method, the location array and
 * regionBuffer all come from the ScrollStepHandle and are reused on each call. Every call returns
 * null, including calls to other methods.
 */
package app.scrollstep.internal

import android.graphics.Region
import com.garroro.app.ui.component.scrollstep.ScrollStepHandle
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * 拦截 `onComputeInternalInsets` 的 [InvocationHandler].
 *
 * 行为:
 *  - 只处理参数个数为 1 的 `onComputeInternalInsets` 调用.
 *  - 通过 [ScrollStepHandle.internalInsetsField] 反射取出 insets 中的 [Region] 并清空.
 *  - 用 painter 把组件区域 (阴影开启时再加圆形区域) 写入 regionBuffer, 并入该 Region.
 *  - 通过 `internalInsetsMethod.invoke(insets, 3)` 提交.
 *  - 任一步失败都静默忽略, 始终返回 null.
 */
internal class InsetsInterceptor(
    val overlay: ScrollStepHandle,
) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        if (method.name != "onComputeInternalInsets" || args == null || args.size != 1) {
            return null
        }
        val insets = args[0] ?: return null
        val overlay = overlay
        val location = overlay.screenLocation
        // If either reflected member is missing, the insets are left untouched.
        val touchField = overlay.internalInsetsField ?: return null
        val invokeMethod = overlay.internalInsetsMethod ?: return null
        try {
            val baseRegion = touchField.get(insets) as? Region ?: return null
            // The region is cleared before the union so that areas from earlier layouts do not
            // build up.
            baseRegion.setEmpty()
            // Fills the shared location array in place with the overlay's screen position, which
            // serves as the origin for both regions.
            overlay.getLocationOnScreen(location)
            val painter = overlay.painter
            val regionBuffer = overlay.regionBuffer
            try {
                painter.addComponentRegion(
                    regionBuffer,
                    overlay.component,
                    location[0].toFloat(),
                    location[1].toFloat(),
                )
                if (overlay.settings.isShadowEnabled) {
                    painter.addCircleRegion(
                        regionBuffer,
                        overlay.component,
                        location[0].toFloat(),
                        location[1].toFloat(),
                        8.0f,
                    )
                }
                // If the painter throws, control jumps past this union and the commit call,
                // leaving the region already emptied.
                baseRegion.op(regionBuffer, Region.Op.UNION)
                invokeMethod.invoke(insets, 3)
            } catch (e: Throwable) {
                // 计算或提交触摸区域失败时忽略
            }
        } catch (e: Throwable) {
            // 反射读取 insets 字段失败时忽略
        }
        return null
    }
}
