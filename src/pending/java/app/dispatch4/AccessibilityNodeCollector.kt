/*
 * Wraps one of nine small actions in a single-argument function object, with caseIndex choosing
 * the action when invoke runs. The two captured values, target and arg1, are cast to whatever the
 * chosen case expects, and the invoke argument supplies the per-call input. Depending on the case,
 * the result is a helper's return value, a Boolean, a scaled delay or Unit. Case 8 is the only one
 * that accumulates state: it appends inflated screen bounds of matching accessibility nodes to a
 * caller-owned list across many calls.
 */
package app.dispatch4

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.MutableState
import app.crawl.CrawlScreen
import app.crawl.ScreenFingerprinter
import app.floating.dispatch.RecordingUtils
import kotlin.jvm.functions.Function2
import app.lazy.JsTextSwitcher
import app.sequence.SequenceIr
import app.ui.devicemgmt.setExpanded
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.DeviceMgmtDevice
import com.afollestad.materialdialogs.MaterialDialog
import com.garroro.app.service.toolbar.ExploreController
import com.garroro.app.ui.component.scrollstep.ScrollStepKind
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import org.lormerex.lormerex.core.storage.LocalStorage
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.runtime.api.augment.AugmentableProxy
import org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject
import org.lormerex.lormerex.ui.main.drawer.DrawerMenuDisposableItem
import org.lormerex.lormerex.ui.main.drawer.SocketItemHelper
import org.mozilla.javascript.ScriptableObject

/**
 * The types of target and arg1 are fixed by caseIndex at construction. A mismatch surfaces only
 * when invoke is called, as a ClassCastException.
 */
class AccessibilityNodeCollector(
    val target: Any?,
    val arg1: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Indexes 0 to 8 pick their own branch, and every other index falls through to the
        // script-selection branch at the end.
        return when (caseIndex) {
            0 -> AugmentableProxy.g(target as AugmentableProxy, arg1 as ScriptableObject, value as Array<Any?>)
            1 -> {
                val screen = value as CrawlScreen
                // The result is true only when this screen's fingerprint is already in the target
                // set. This lets callers skip screens they have seen before.
                val fingerprint = (arg1 as ScreenFingerprinter).fingerprint(screen)
                (target as Set<String>).contains(fingerprint)
            }
            2 -> {
                val idx = value as Int
                val cfg = (target as ExploreController).host.playbackSettings().normalized()
                // The step's own delayMs wins. When elementOrNull yields no step for idx, or the
                // step's delay is null, the interval from the normalized settings is used instead.
                // Either value is then passed through scaledDuration.
                val delayMs = RecordingUtils.elementOrNull(idx, (arg1 as SequenceIr).steps)?.delayMs ?: cfg.intervalMs
                cfg.scaledDuration(delayMs)
            }
            3 -> {
                (target as Function2<DeviceMgmtDevice, String, *>).invoke(arg1 as DeviceMgmtDevice, value as String)
                Unit
            }
            4 -> {
                // The expanded state is cleared before the callback runs, so the callback already
                // sees it collapsed.
                setExpanded(arg1 as MutableState<Boolean>, false)
                (target as (String) -> Unit).invoke(value as String)
            }
            5 -> StorageNativeObject.Getter.j(
                target as Ref.ObjectRef<*>,
                arg1 as Ref.ObjectRef<*>,
                value as LocalStorage,
            )
            6 -> JsTextSwitcherAttributes.m1(
                arg1 as JsTextSwitcher,
                value as String,
                target as JsTextSwitcherAttributes,
            )
            7 -> DrawerMenuDisposableItem.q(
                target as Function2<*, *, *>,
                arg1 as SocketItemHelper,
                value as MaterialDialog.Builder,
            )
            8 -> {
                val node = value as AccessibilityNodeInfo
                // Each kind either returns Unit early, which skips the node, or falls through to
                // record its bounds.
                when (target as ScrollStepKind) {
                    ScrollStepKind.TapText -> {
                        // A TapText node is kept only when it has text, or failing that a content
                        // description, that is non-empty after trimming.
                        val label = node.text?.toString()?.trim()?.takeIf(String::isNotEmpty)
                            ?: node.contentDescription?.toString()?.trim()?.takeIf(String::isNotEmpty)
                            ?: return Unit
                    }
                    ScrollStepKind.TapComponent -> {
                        // A TapComponent node is kept only if it is clickable, long-clickable or
                        // checkable.
                        if (!(node.isClickable || node.isLongClickable || node.isCheckable)) {
                            return Unit
                        }
                    }
                    // Scroll steps never collect any node.
                    ScrollStepKind.Scroll -> return Unit
                }

                // Grow the node's screen bounds by 2px on each side.
                val bounds = Rect()
                node.getBoundsInScreen(bounds)
                // The inflated rectangle is a separate copy, so the original bounds stay
                // unchanged.
                val inflater = Rect(bounds)
                // Negative insets grow the rectangle. For example, (10, 20, 110, 70) becomes (8,
                // 18, 112, 72).
                inflater.inset(-2, -2)
                (arg1 as ArrayList<Rect>).add(inflater)
                Unit
            }
            else -> {
                // The script is selected first, and only then is the boolean state cleared to
                // false.
                val scriptId = value as String
                (target as DeviceManagementViewModel).selectScript(scriptId)
                (arg1 as MutableState<Boolean>).value = false
                Unit
            }
        }
    }
}
