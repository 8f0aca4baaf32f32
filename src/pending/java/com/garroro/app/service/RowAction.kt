/*
 * Serves as a two-argument callback: kind 0 opens the component-type picker for an option row, and
 * any other kind forwards to ZipNativeObject.t0 and returns its result. Arguments are cast to the
 * type each kind expects, so a wrong type throws ClassCastException.
 */
package com.garroro.app.service

import android.widget.LinearLayout
import android.widget.TextView
import com.garroro.app.service.ToolbarSlotPickListener
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import P9.d_2

/** 双参数回调：0 = 组件类型选项行，其他 = ZIP 回调 */
class RowAction(private val kind: Int, private val target: Any) : (Any?, Any?) -> Any {
    override fun invoke(a: Any?, b: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
    val optionRow = a as LinearLayout
    val valueView = b as TextView
    val m = target as FloatingPanelController
    // The label is stored so the pick listener can show the newly chosen component type.
    m.componentTypeLabel = valueView
    m.showOptionPicker(
        optionRow,
        StepComponentType.entries.map { it.label },
        m.componentType.label,
        ToolbarSlotPickListener(m, 2)
    )
}
            else -> return ZipNativeObject.t0(target as ZipNativeObject, a, b as d_2)
        }
        return Unit
    }
}
