package app.scrollstep.internal

import com.garroro.app.ui.component.scrollstep.StepComponent

/**
 * 组件设置回调, 按 [kind] 分两种:
 *  - kind==0: 参数为字符串, `"up"` → Direction.UP, 否则 DOWN, 写入 [StepComponent.direction]
 *  - 其余:     参数为 Boolean, 写入 [StepComponent.highlighted]
 */
internal class ScrollStepListener(
    val component: StepComponent,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // A non-String or null param throws ClassCastException. Any string other than
                // "up", including an empty one, maps to DOWN.
                val value = param as String
                val direction = if (value == "up") Direction.UP else Direction.DOWN
                component.direction = direction
            }
            else -> {
                // A non-Boolean or null param throws ClassCastException.
                val isChecked = param as Boolean
                component.highlighted = isChecked
            }
        }
    }
}
