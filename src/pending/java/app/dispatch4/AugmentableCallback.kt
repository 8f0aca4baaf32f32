/*
 * Runs one of two actions, chosen by caseIndex, on three captured values. Case 0 forwards them
 * together with a script argument array to an Augmentable helper. Any other index turns a loop
 * count into new playback settings. It stores those settings in both the shared Ref and the
 * controller's state holder, then refreshes a status TextView from the Ref.
 */
package app.dispatch4

import android.widget.TextView
import app.sequence.ClickerPlaybackSettings
import com.garroro.app.service.FloatingPanelController
import kotlin.jvm.internal.Ref
import org.lormerex.lormerex.runtime.api.augment.Augmentable

class AugmentableCallback(
    val caseIndex: Int,
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> Augmentable.f(
                target as Augmentable,
                arg1 as String,
                arg2 as String,
                value as Array<Any?>,
            )
            else -> {
                val n = value as Int
                val stateRef = target as Ref.ObjectRef<ClickerPlaybackSettings>
                val current = stateRef.element as ClickerPlaybackSettings
                // A count of 0 is stored as loops = -1, while any other count is kept. For
                // example, 0 becomes -1 and 3 stays 3. normalized is then applied.
                val updated = current.copy(loops = if (n == 0) -1 else n).normalized()
                // The Ref is updated before bindStatusText runs, so the status text reads the new
                // settings.
                stateRef.element = updated
                val controller = arg1 as FloatingPanelController
                controller.stateHolder.set(updated)
                FloatingPanelController.bindStatusText(arg2 as TextView, stateRef)
                Unit
            }
        }
    }
}
