/*
 * When enabled, registers a click action on the semantics receiver. Its label is the item's label
 * followed by 点击, and it runs action on item through an ActionThunk.
 */
package app.overlay

import app.share.ActionThunk

class ClickSemantics(
    val enabled: Boolean,
    val labelFunction: (Any?) -> Any?,
    val item: Any?,
    val action: (Any?) -> Any?
) : (N0.A_2) -> Unit {
    override fun invoke(semantics: N0.A_2) {
        if (enabled) {
            val label = "${labelFunction(item)}点击"
            val thunk = ActionThunk(action, item, 6)
            val action = N0.a_2(label, thunk)
            semantics.c(N0.k.b, action)
        }
    }
}
