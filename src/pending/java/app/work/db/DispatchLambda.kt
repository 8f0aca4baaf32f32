/*
 * Dispatches on a kind fixed at construction to one of nineteen single-argument callbacks, with
 * target captured up front and p1 given per call. Kinds 0, 1, 16 and 17, and any value above 17,
 * have their own logic: a work-name lookup, a list membership test, a relay of a URI as text, a
 * service state change and a change detector. Kinds 2 to 15 cast both values, pass them to a
 * static helper and return its result. Types are checked only by the casts, so each kind must be
 * built with the target type its branch expects.
 */
package app.work.db

import android.net.Uri
import androidx.sqlite.SQLiteConnection
import app.overlay2.SliderBManager
import app.ui.screen.AiChatViewModel
import com.garroro.app.data.explore.ExploreNodeInfo
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import org.lormerex.lormerex.core.accessibility.NodeInfo
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.ui.attribute.AbsSeekBarAttributes
import org.lormerex.lormerex.core.ui.attribute.ChronometerAttributes
import org.lormerex.lormerex.core.ui.attribute.FloatingActionButtonAttributes
import org.lormerex.lormerex.core.ui.attribute.JsImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.JsViewPagerAttributes
import org.lormerex.lormerex.core.ui.attribute.ProgressBarAttributes
import org.lormerex.lormerex.core.ui.attribute.RoundedImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SwitchCompatAttributes
import org.lormerex.lormerex.core.ui.attribute.TextSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.ToolbarAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewGroupAttributes
import org.lormerex.lormerex.ui.edit.EditActivity
import org.lormerex.lormerex.ui.explorer.ExplorerView

class DispatchLambda(
    private val target: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val name = target as String
                val connection = p1 as SQLiteConnection
                // Selects the ids of work specs that are linked to the captured name through
                // workname and whose state is not 2, 3 or 5. The name is bound as a parameter, not
                // joined into the SQL text.
                val statement = connection.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                val ids: ArrayList<String>
                try {
                    statement.bindText(1, name)
                    ids = ArrayList()
                    // step() returns true once for each result row, so the list holds one id per
                    // matching spec and is empty when nothing matches.
                    while (statement.step()) {
                        ids.add(statement.getText(0))
                    }
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    statement.close()
                }
                return ids
            }
            1 -> {
                val candidate = p1 as ExploreNodeInfo.Ranker.ScoredCandidate
                // contains compares elements with equals, so a match needs the list to hold ids of
                // the same type and value as candidate.id.
                return (target as ArrayList<*>).contains(candidate.id)
            }
            2 -> return NodeInfo.Companion.a(target as UiObject, p1 as Int)
            3 -> return AbsSeekBarAttributes.k1(target as AbsSeekBarAttributes, p1 as String)
            4 -> return ChronometerAttributes.c2(target as ChronometerAttributes, p1 as String)
            5 -> return FloatingActionButtonAttributes.i1(target as FloatingActionButtonAttributes, p1 as String)
            6 -> return JsImageViewAttributes.o1(target as JsImageViewAttributes, p1 as String)
            7 -> return JsViewPagerAttributes.b1(target as JsViewPagerAttributes, p1 as String)
            8 -> return ProgressBarAttributes.T0(target as ProgressBarAttributes, p1 as String)
            9 -> return RoundedImageViewAttributes.j1(target as RoundedImageViewAttributes, p1 as String)
            10 -> return SwitchCompatAttributes.q2(target as SwitchCompatAttributes, p1 as String)
            11 -> return TextSwitcherAttributes.c1(target as TextSwitcherAttributes, p1 as String)
            12 -> return ToolbarAttributes.j1(target as ToolbarAttributes, p1 as String)
            13 -> return ViewGroupAttributes.Y0(target as ViewGroupAttributes, p1 as String)
            14 -> return EditActivity.r(target as EditActivity, p1 as Throwable)
            15 -> return ExplorerView.E(target as ExplorerView, p1 as Throwable)
            16 -> {
                // A null Uri leads to no call; otherwise the URI's string form is passed to the
                // captured function.
                val uri = p1 as Uri?
                if (uri != null) {
                    (target as Function1<String, Any?>).invoke(uri.toString())
                }
                return Unit
            }
            17 -> {
                val service = target as FloatingSliderBService
                val state = p1 as Int
                // The static state is written before the listener is told, so a listener that
                // reads currentState sees the new value. When no listener is registered, the ?.
                // call skips the notification.
                FloatingSliderBService.currentState = state
                SliderBManager.stateListener?.invoke(state)
                // The service is no longer needed once the state drops to 0
                if (state == 0) {
                    service.stopSelf()
                }
                return Unit
            }
            else -> {
                val newValue = p1 as Long
                val viewModel = target as AiChatViewModel
                // Reports whether the stored value actually changed
                if (newValue == viewModel.lastValue) {
                    return false
                }
                viewModel.lastValue = newValue
                return true
            }
        }
    }
}
