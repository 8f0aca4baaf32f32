/*
 * Function value that forwards each accessibility node to NodeLocatorBuilder.addUniqueTextNode.
 * With it, the call passes along the seenTexts set and the uniqueTextAnchor list this instance was
 * built with.
 */
package app.scrollstep.internal

import android.view.accessibility.AccessibilityNodeInfo
import com.garroro.app.ui.component.scrollstep.NodeLocatorBuilder
import java.util.ArrayList
import java.util.HashSet

class UniqueTextAnchorAdderB(
    private val seenTexts: HashSet<String>,
    private val uniqueTextAnchor: ArrayList<AccessibilityNodeInfo>,
) : (AccessibilityNodeInfo) -> Unit {
    override fun invoke(node: AccessibilityNodeInfo) {
        NodeLocatorBuilder.addUniqueTextNode(seenTexts, uniqueTextAnchor, node)
    }
}
