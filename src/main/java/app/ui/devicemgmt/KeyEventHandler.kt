/*
 * Turns key-down presses into a step of +1 or -1 for the arrow keys and into two callbacks for
 * Enter and Escape. It is shaped as a (KeyEvent) -> Boolean handler.
 */
package app.ui.devicemgmt

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class KeyEventHandler(
    private val invokeTarget: (Int) -> Unit,
    private val onActionA: () -> Unit,
    private val onActionB: () -> Unit
) : Function1<KeyEvent, Boolean> {
    // Only key-down events are handled; returns true when the key was consumed.
    override fun invoke(event: KeyEvent): Boolean {
        return when {
            // Key-up and other event types return false before any key is checked, so a press does
            // not fire again on release.
            event.type != KeyEventType.KeyDown -> false

            // Down passes 1 and Up passes -1 to invokeTarget, as one signed step per press.
            event.key == Key.DirectionDown -> {
                invokeTarget.invoke(1)
                true
            }

            event.key == Key.DirectionUp -> {
                invokeTarget.invoke(-1)
                true
            }

            event.key == Key.Enter -> {
                onActionA()
                true
            }

            event.key == Key.Escape -> {
                onActionB()
                true
            }

            else -> false
        }
    }
}
