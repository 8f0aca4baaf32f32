/*
 * Serves as a two-argument callback whose behaviour depends on an integer kind and a target object
 * that is cast for that kind. Kind 0 opens the ball-mode picker, kind 1 forwards to
 * ZipNativeObject.l0 and returns its result, and kind 2 moves a step dialog's controller. Any
 * other kind passes both strings to the event tracker. Every kind except 1 returns Unit.
 */
package com.garroro.app.service

import android.widget.LinearLayout
import android.widget.TextView
import com.garroro.app.AutomationApplication
import com.garroro.app.ui.component.scrollstep.StepConfigDialog
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import P9.b_2

/** 双参数回调：0 = 球体模式选项行，1 = ZIP 回调，2 = 移动步骤组件，其他 = 上报事件 */
class ParamAction(private val kind: Int, private val target: Any) : (Any?, Any?) -> Any {
    override fun invoke(a: Any?, b: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
    val optionRow = a as LinearLayout
    val valueView = b as TextView
    val p = target as FloatingPanelController
    // The value view is stored on the controller so the pick listener can update the label after a
    // choice is made.
    p.ballModeLabel = valueView
    p.showOptionPicker(
        optionRow,
        ActivityClassSupplier.entries.map { it.label },
        p.ballMode.label,
        BallModePickListener(p, 0)
    )
}
            1 -> return ZipNativeObject.l0(target as ZipNativeObject, a, b as b_2)
            2 -> {
    val targetX = a as Float
    val targetY = b as Float
    val m = target as StepConfigDialog
    // Dragging is cleared before the move, so the dialog is no longer in its dragging state when
    // the controller repositions it.
    m.isDragging = false
    m.controller.moveTo(targetX, targetY)
}
            else -> {
    val type = a as String
    val extra = b as String
    val service = target as AutomationApplication
    service.eventTracker().track(type, extra)
}
        }
        return Unit
    }
}
