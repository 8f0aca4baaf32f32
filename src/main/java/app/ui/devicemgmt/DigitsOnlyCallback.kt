/*
 * Input callback that stores either only the digits of a String or the String unchanged, depending
 * on mode.
 */
package app.ui.devicemgmt

import androidx.compose.runtime.MutableState

/** mode 为 0 时只保留输入中的数字；否则原样写入状态。 */
class DigitsOnlyCallback(
    private val state: MutableState<Any?>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Null or non-String input throws here.
        val text = value as String
        when (mode) {
            // For example, "a1-2b3" is stored as "123".
            0 -> state.value = text.filter { it.isDigit() }
            else -> state.value = text
        }
    }
}
