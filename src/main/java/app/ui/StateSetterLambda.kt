/*
 * Writes the incoming value into the shared state after a cast chosen by kind. Kind 2 expects a
 * TaskBoardItem and every other kind expects a String, so a value of the wrong type throws.
 */
package app.ui

import app.ui.screen.TaskBoardItem

/** 把收到的值写入 [state]。 */
internal class StateSetterLambda(
    private val state: androidx.compose.runtime.MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> this.state.value = p1 as String
            1 -> this.state.value = p1 as String
            2 -> this.state.value = p1 as TaskBoardItem
            else -> this.state.value = p1 as String
        }
    }
}
