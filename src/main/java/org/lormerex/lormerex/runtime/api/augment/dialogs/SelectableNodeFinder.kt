package org.lormerex.lormerex.runtime.api.augment.dialogs

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import com.garroro.app.ui.component.scrollstep.NodeLocatorBuilder
import java.io.Serializable
import kotlin.jvm.internal.Ref
import org.lormerex.lormerex.rhino.TopLevelScope
import org.lormerex.lormerex.runtime.ScriptRuntime

/**
 * Shared callback. With [kind] 0 it forwards its arguments to [Dialogs].
 * Otherwise it visits an AccessibilityNodeInfo whose screen bounds match [context].
 * It keeps a copy of the smallest clickable, long-clickable or checkable node
 * in [values] (area in [label]). It keeps a copy of the smallest other node
 * in [scope] (area in [names]).
 */
class SelectableNodeFinder(
    val context: Any?, // ScriptRuntime, or the target Rect
    val label: Serializable?, // String, or IntRef with the smallest actionable area
    val values: Serializable?, // IntArray, or ObjectRef with the smallest actionable node
    val names: Serializable?, // Array<String>, or IntRef with the smallest other area
    val scope: Serializable?, // TopLevelScope, or ObjectRef with the smallest other node
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
            val args = p1 as Array<Any>
            Dialogs.callWithValuesAndNames(
                this.context as ScriptRuntime,
                this.label as String,
                this.values as IntArray,
                this.names as Array<String>,
                this.scope as TopLevelScope,
                args
            )
        }

            else -> {
            val node = p1 as AccessibilityNodeInfo
            val entries = Rect()
            node.getBoundsInScreen(entries)
            // Nodes whose screen bounds are not nearly equal to the target rect are skipped, and
            // this branch always returns Unit either way.
            if (!NodeLocatorBuilder.isBoundsNearlyEqual(entries, this.context as Rect)) return Unit
            val width = entries.width()
            // Area is width times height, so a 1080x200 node gives 216000 and an empty rect gives
            // 0.
            val area = width * entries.height()
            // Actionable and other nodes keep separate minima, so a smaller plain node never
            // displaces an actionable one.
            val isPreferredNode = node.isClickable || node.isLongClickable || node.isCheckable
            if (isPreferredNode) {
                val thresholdRef = this.label as Ref.IntRef
                // A strict comparison keeps the first node visited when two areas tie.
                if (area < thresholdRef.element) {
                    val valuesRef = this.values as Ref.ObjectRef<AccessibilityNodeInfo?>
                    // Each ref owns one copy at a time, and the previous copy is recycled before
                    // the new one is stored.
                    valuesRef.element?.recycle()
                    valuesRef.element = AccessibilityNodeInfo.obtain(node)
                    thresholdRef.element = area
                }
            } else {
                val minAreaRef = this.names as Ref.IntRef
                if (area < minAreaRef.element) {
                    val scopeRef = this.scope as Ref.ObjectRef<AccessibilityNodeInfo?>
                    scopeRef.element?.recycle()
                    scopeRef.element = AccessibilityNodeInfo.obtain(node)
                    minAreaRef.element = area
                }
            }
            Unit
        }
        }
    }
}
