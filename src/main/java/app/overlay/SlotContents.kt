/*
 * Provides fixed composable lambdas that render a toolbar slot through ScriptHeader and a toolbar
 * action through ActionButton.
 */
package app.overlay

import androidx.compose.runtime.Composable

object SlotContents {
    val slotComposable: @Composable (ToolbarSlot) -> Unit = { slot: ToolbarSlot -> ScriptHeader(slot) }
    val actionComposable: @Composable (ToolbarAction) -> Unit = { action: ToolbarAction -> ActionButton(action) }
}
