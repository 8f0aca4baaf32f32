/*
 * Mode-switched callback that either resets a state flag or stores a string.
 */
package app.ui.devicemgmt

import androidx.compose.runtime.MutableState

/** mode 为 0 时收到 Float 后把状态置为 false；否则把收到的字符串写入状态。 */
class SwipeResetCallback(
    private val state: MutableState<Any?>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // The cast only checks the type: the float itself is ignored, and any other input
                // throws.
                value as Float
                state.value = false
            }
            else -> state.value = value as String
        }
    }
}
